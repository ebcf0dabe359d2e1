/*
 * Checks the SQLite helper Database under Robolectric. The liked and downloaded tables start
 * empty. Liked videos keep duplicate rows, and each removal deletes one row of an id. Removing an
 * unknown id leaves the other rows alone, a like does not count as a download, and onUpgrade keeps
 * the stored rows.
 */
package com.meltevo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void unlikeRemovesOneRowOfTheVideoAndTheTablesStartEmpty() {
        // Robolectric gives every test a fresh application and fresh storage, so the emptiness
        // checks below hold for each test.
        Database database = new Database(RuntimeEnvironment.getApplication());
        assertTrue(database.onGetLikeVideoData().isEmpty());
        assertTrue(database.onGetDownloadVideoData().isEmpty());
        assertFalse(database.CheckLikedVideo("1"));
        assertFalse(database.Checkdownload("1"));

        database.InserLikedVideo("1", "v1", "i1", "10", "20", "3", "One");
        // The same id is stored twice on purpose, giving three rows in all. One removal of "1"
        // must leave one "1" row and the "2" row, hence size 2.
        database.InserLikedVideo("1", "v1", "i1", "10", "20", "3", "One");
        database.InserLikedVideo("2", "v2", "i2", "11", "21", "4", "Two");
        database.onRemoveFavourite("1");
        assertTrue(database.CheckLikedVideo("1"));
        assertEquals(2, database.onGetLikeVideoData().size());
        database.onRemoveFavourite("1");
        assertFalse(database.CheckLikedVideo("1"));
        // Id 9 was never stored, so this call must not throw or delete the remaining "2" row
        // checked next.
        database.onRemoveFavourite("9");
        assertEquals("2", database.onGetLikeVideoData().get(0).getVideoID());
        // Liking video 2 must not make it count as downloaded; only InsertDownloadVideo below
        // does.
        assertFalse(database.Checkdownload("2"));

        database.InsertDownloadVideo("2", "v2", "i2", "11", "21", "4", "Two");
        assertTrue(database.Checkdownload("2"));
        assertEquals("v2", database.onGetDownloadVideoData().get(0).getVideoPath());
    }

    @Test
    public void anUpgradeKeepsTheTablesAndTheirRows() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        database.InserLikedVideo("1", "v1", "i1", "10", "20", "3", "One");
        // The upgrade from version 1 to 2 is called directly on the open database, and the row
        // inserted before it must still be found.
        database.onUpgrade(database.getWritableDatabase(), 1, 2);
        assertTrue(database.CheckLikedVideo("1"));
    }
}
