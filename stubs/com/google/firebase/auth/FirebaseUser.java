package com.google.firebase.auth;

/** Stand-in for Firebase Auth's signed-in user; nothing of it is read. */
public class FirebaseUser {
}
