/*
 * Stand-in for Firebase Realtime Database (a server, not served here): one in-memory tree per
 * process. A node is a sorted map of children (numeric keys first, then keys in text order, as
 * the real database orders them); a leaf is a String, Long, Double or Boolean. Listeners hear a
 * node's value on the main looper now and after every change at, above or below it, until removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean aIndex = a.matches("\\d{1,9}");
            boolean bIndex = b.matches("\\d{1,9}");
            if (aIndex && bIndex) {
                return Integer.valueOf(a).compareTo(Integer.valueOf(b));
            }
            return aIndex ? -1 : bIndex ? 1 : a.compareTo(b);
        }
    };

    private TreeMap<String, Object> root = new TreeMap<String, Object>(KEY_ORDER);
    private final List<Listening> listenings = new ArrayList<Listening>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long pushCount;

    public static FirebaseDatabase getInstance() {
        return FirebaseApp.getInstance().get(FirebaseDatabase.class);
    }

    /** Accepted: the tree already lasts as long as the process. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** A key that sorts after every key made before it: the time, then a running count. */
    synchronized String pushKey() {
        // The real database ends its keys with 12 random characters rather than a running count.
        return encode(System.currentTimeMillis(), 8) + encode(pushCount++, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(chars);
    }

    /** A copy of the value at path, or null where there is none. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<String, Object>(KEY_ORDER);
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }

    /** Puts value (already a tree, or null to remove) at path, then tells the listeners. */
    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        synchronized (this) {
            Object tree = put(root, path, 0, value);
            root = tree instanceof TreeMap ? (TreeMap<String, Object>) tree : new TreeMap<String, Object>(KEY_ORDER);
        }
        for (Listening listening : listeningsAt(path)) {
            deliver(listening);
        }
    }

    /** The node with value put below it; empty nodes are dropped, as the real database drops them. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = node instanceof TreeMap
                ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(children.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            children.remove(path.get(depth));
        } else {
            children.put(path.get(depth), child);
        }
        return children.isEmpty() ? null : children;
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        Listening listening = new Listening(query, listener);
        if (keep) {
            listenings.add(listening);
        }
        deliver(listening);
    }

    /** Stops every listening of listener at query's place; values it has not heard yet are dropped. */
    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (Listening listening : new ArrayList<Listening>(listenings)) {
            if (listening.listener == listener && listening.query.path.equals(query.path)) {
                listenings.remove(listening);
                listening.removed = true;
            }
        }
    }

    private synchronized List<Listening> listeningsAt(List<String> path) {
        List<Listening> found = new ArrayList<Listening>();
        for (Listening listening : listenings) {
            List<String> other = listening.query.path;
            int shorter = Math.min(path.size(), other.size());
            if (path.subList(0, shorter).equals(other.subList(0, shorter))) {
                found.add(listening);
            }
        }
        return found;
    }

    private void deliver(final Listening listening) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!listening.removed) {
                    listening.listener.onDataChange(listening.query.snapshot());
                }
            }
        });
    }

    private static class Listening {
        final Query query;
        final ValueEventListener listener;
        volatile boolean removed;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
