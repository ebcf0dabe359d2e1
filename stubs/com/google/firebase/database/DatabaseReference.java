/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which is not
 * served: only the members that the app calls. It reads a node over HTTP in the database's REST
 * form, GET <base><path>.json, and answers on the main thread. The system property
 * firebase.database.url, when set, replaces the base that the app names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A node of the database: the base URL and the path below it.
 */
public class DatabaseReference {
    private final String base;
    private final String path;

    DatabaseReference(String base, String path) {
        this.base = base.endsWith("/") ? base : base + "/";
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // Names are not checked here; the SDK throws for a name containing '.', '#', '$', '[' or
        // ']'.
        return new DatabaseReference(base, path.isEmpty() ? name : path + "/" + name);
    }

    /**
     * Reads the node once on a background thread, then calls the listener on the main thread.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + path + ".json").openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                DataSnapshot snapshot = new DataSnapshot(body.toString(StandardCharsets.UTF_8));
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                // Any failed fetch ends in onCancelled here. The SDK waits for a connection
                // instead and cancels only a refused read.
                main.post(() -> listener.onCancelled(new DatabaseError()));
            }
        }).start();
    }
}
