/* Stand-in for Firebase Instance ID (not served here): one random token for the installation. */
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    /**
     * New in each process; the real token outlives restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return FirebaseApp.getInstance().get(FirebaseInstanceId.class);
    }

    public String getToken() {
        return token;
    }
}
