/*
 * Static fields that one screen sets and another reads. They live only as long as the process, so
 * the screens that set them must run before the screens that read them. video_folder_path is
 * computed once, when Config is first used, from the external storage of that moment.
 */
package com.meltevo.utl;

import android.content.Context;
import android.os.Environment;

import com.meltevo.mdl.VideoModell;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared between the screens of one run.
 */
public class Config {
    /**
     * Base URL of the app's server, read from the remote config by SplashActivity.
     */
    public static String URL;
    /**
     * Id of the chosen category; null until one is chosen.
     */
    public static String CategoryID;
    /**
     * The list that PlayingActivity pages through, set by the screen that opens it.
     */
    public static ArrayList<VideoModell> HomeVideoList = new ArrayList<>();
    /**
     * Set by the first tap on the category strip, from then on the strip colours its rows.
     */
    public static boolean isSelected = false;
    /**
     * The app's folder that DashActivity makes (app_name under external storage); downloads go
     * here.
     */
    public static String video_folder_path = new File(Environment.getExternalStorageDirectory(), "Video Status").getPath();

    /**
     * The share counter stored under "ALL" in the "PREFRENCE" preferences, "" when unset.
     */
    public static String getALLState(Context context) {
        // Reads the same "PREFRENCE" file that Preference writes. When "ALL" is unset it returns
        // "", not null.
        return context.getSharedPreferences("PREFRENCE", Context.MODE_PRIVATE).getString("ALL", "");
    }
}
