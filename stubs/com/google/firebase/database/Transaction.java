/*
 * Stand-in for Firebase Realtime Database (a server, not served here): a change computed from the
 * stored value and written in the same step (DatabaseReference.runTransaction).
 */
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;

        Result(boolean success) {
            this.success = success;
        }
    }

    public static Result success(MutableData currentData) {
        return new Result(true);
    }
}
