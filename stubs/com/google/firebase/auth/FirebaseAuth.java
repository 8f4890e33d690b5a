/*
 * Stand-in for Firebase Auth (a sign-in service, not served here). Accounts live in memory for
 * the process: creating one fails for an address already taken, signing in succeeds only for a
 * matching address and password, a reset mail goes only to a registered address.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private final Map<String, String> passwords = new HashMap<String, String>();
    private String currentEmail;

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    /**
     * Accepts empty arguments and short passwords, which the real client refuses.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return new Task<AuthResult>(false);
        }
        passwords.put(email, password);
        currentEmail = email;
        return new Task<AuthResult>(true);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        boolean matches = password.equals(passwords.get(email));
        if (matches) {
            currentEmail = email;
        }
        return new Task<AuthResult>(matches);
    }

    /** An empty address is refused before any task is made, as the real client refuses it. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email.isEmpty()) {
            throw new IllegalArgumentException("An empty email address gets no mail");
        }
        return new Task<Void>(passwords.containsKey(email));
    }

    public synchronized void signOut() {
        currentEmail = null;
    }

    public interface AuthStateListener {
    }
}
