/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not built here: only the members
 * that the app calls. Every ad load answers no fill, so no ad ever shows.
 */
package com.facebook.ads;

/**
 * addTestDevice keeps nothing, whereas the SDK records the hash.
 */
public class AdSettings {
    /**
     * Test devices only matter for real ads, which never load here.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
