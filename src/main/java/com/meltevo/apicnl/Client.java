/*
 * Builds a new Retrofit on every call from whatever Config.URL holds at that moment. Config.URL
 * must therefore be set before the first request, and calls made later pick up a changed URL.
 */
package com.meltevo.apicnl;

import android.os.Handler;
import android.os.Looper;

import com.meltevo.utl.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server at Config.URL, with Gson, answering on the main thread.
 */
public class Client {

    public static Retrofit getClient() {
        // Callbacks are posted to the main looper, so onResponse and onFailure can update views
        // directly.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Config.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
