/* Stand-in for Firebase Realtime Database (a server, not served here): a path or value it refuses. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
