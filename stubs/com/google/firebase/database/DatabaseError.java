/* Stand-in for Firebase Realtime Database (a server, not served here): a failed read. */
package com.google.firebase.database;

public class DatabaseError {
}
