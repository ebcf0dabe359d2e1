/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
 * served: only the members that the app calls. It reads a node over HTTP in the database's REST
 * form, GET <base><path>.json, and answers on the main thread. The system property
 * firebase.database.url, when set, replaces the base that the app names.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        // Any URL is accepted; the SDK rejects one outside this instance's database.
        return new DatabaseReference(System.getProperty("firebase.database.url", url), "");
    }
}
