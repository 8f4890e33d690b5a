/* Stand-in for Firebase Auth (a sign-in service, not served here): a signed-in account. */
package com.google.firebase.auth;

public class FirebaseUser {
}
