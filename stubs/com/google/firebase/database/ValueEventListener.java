/* Stand-in for Firebase Realtime Database (a server, not served here): hears a node's value. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
