/*
 * Stand-in for Firebase Realtime Database (a server, not served here): a place in the tree.
 * Values are kept as the real database keeps them: numbers as Long or Double, lists as children
 * "0", "1", ..., other objects by their public fields and getters, with nulls left out.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /** pathString may hold several keys split by '/'; a key holds none of '.', '#', '$', '[', ']'. */
    public DatabaseReference child(String pathString) {
        if (pathString.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid path " + pathString + ": a key may not hold '.', '#', '$', '[' or ']'");
        }
        List<String> childPath = new ArrayList<String>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, toTree(value));
        return new Task<Void>(true);
    }

    public Task<Void> updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            // Each child is written and announced to listeners on its own, whereas the real client
            // applies the whole update at once.
            child(child.getKey()).setValue(child.getValue());
        }
        return new Task<Void>(true);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The handler's change is made to the value that is stored now, with no write between. */
    public void runTransaction(final Transaction.Handler handler) {
        final boolean committed;
        final DataSnapshot snapshot;
        synchronized (database) {
            MutableData data = new MutableData(database.read(path));
            // The handler runs once, on the caller's thread, against the stored value, whereas the
            // real client may call doTransaction several times, first with a cached or null value.
            committed = handler.doTransaction(data).success;
            if (committed) {
                database.write(path, data.value);
            }
            snapshot = snapshot();
        }
        database.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The error is always null in this stub, unlike the real client, which reports
                // failed or aborted transactions.
                handler.onComplete(null, committed, snapshot);
            }
        });
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> node = new TreeMap<String, Object>(FirebaseDatabase.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(child.getKey()), child.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), item);
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        putChild(node, field.getName(), field.get(value));
                    }
                }
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && getter.getParameterTypes().length == 0
                            && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                        String key = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                        putChild(node, key, getter.invoke(value));
                    }
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            node.put(key, tree);
        }
    }
}
