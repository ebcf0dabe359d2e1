/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
 * served: only the members that the app calls. It reads a node over HTTP in the database's REST
 * form, GET <base><path>.json, and answers on the main thread. The system property
 * firebase.database.url, when set, replaces the base that the app names.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

/**
 * The JSON value of a node as it was read.
 */
public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    /**
     * The value as the given type; null when the node is absent (JSON null).
     */
    public <T> T getValue(Class<T> type) {
        // Gson binds by field name here, while the SDK maps bean properties and public fields.
        return new Gson().fromJson(json, type);
    }
}
