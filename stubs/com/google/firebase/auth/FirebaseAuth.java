package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt here. It holds no accounts: an
 * email with an @ and a non-empty password sign in, and a user is then signed in until
 * signOut().
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!email.contains("@")) {
            return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
        }
        if (password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The password is empty."));
        }
        currentUser = new FirebaseUser();
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }
}
