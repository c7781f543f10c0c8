package com.google.firebase.database;

/** Stand-in for the Firebase client's listener of a node's value. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
