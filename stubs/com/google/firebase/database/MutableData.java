/* Stand-in for Firebase Realtime Database (a server, not served here): a value a transaction changes. */
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return new DataSnapshot(null, value).getValue(type);
    }

    public void setValue(Object value) {
        this.value = DatabaseReference.toTree(value);
    }
}
