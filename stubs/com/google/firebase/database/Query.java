/*
 * Stand-in for Firebase Realtime Database (a server, not served here): a node, or its children
 * whose child orderByChild equals the value given to equalTo.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderBy != null && value instanceof Map) {
            TreeMap<String, Object> matching = new TreeMap<String, Object>(FirebaseDatabase.KEY_ORDER);
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
                // With orderByChild but no equalTo no child matches here, so the snapshot's value
                // is null in this stub, unlike Firebase, which returns every child ordered by that
                // child.
                if (field != null && field.equals(equalTo)) {
                    matching.put((String) child.getKey(), child.getValue());
                }
            }
            value = matching.isEmpty() ? null : matching;
        }
        return new DataSnapshot(new DatabaseReference(database, path), value);
    }
}
