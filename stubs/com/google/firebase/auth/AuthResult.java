package com.google.firebase.auth;

/** Stand-in for Firebase Auth's sign-in result; nothing of it is read. */
public interface AuthResult {
}
