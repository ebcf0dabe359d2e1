/*
 * Keeps downloaded and liked videos in a local SQLite database with two tables of identical shape,
 * one row per saved video. The insert methods add rows without checking for an existing videoid,
 * so callers use the Check methods first when they need each id only once. The read methods return
 * every row of a table as DBVideo objects. The read, check and remove methods each open the
 * database and close it before returning.
 */
package com.meltevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltevo.mdl.DBVideo;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {

    /**
     * Name of the database file that SQLiteOpenHelper creates in the app's private storage.
     */
    private static final String DATABASE_NAME = "MarathiVideoStatus";

    /**
     * Only records the name and version; the file is opened, and created if needed, on the first
     * getWritableDatabase call.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Raising this makes the framework call onUpgrade, which only reruns onCreate; that creates
     * the tables that are missing and keeps the rows of those already there.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Column names shared by both tables; the counts, the liked value and the paths are all stored
     * as TEXT.
     */
    private static final String TABLE_DOWNLOAD_VIDEO = "tbl_download";//Table name
    private static final String ID = "id";
    private static final String VIDEOID = "videoid";
    private static final String VIDEOPATH = "videopath";
    private static final String IMAGEPATH = "imagepath";
    private static final String VIDEOLIKED = "liked";
    private static final String VIDEOVIEW = "views";
    private static final String VIDEODOWNLOAD = "download";
    private static final String VIDEOTITLE = "videotitle";


    /**
     * Holds liked videos, with the same columns as the download table.
     */
    private static final String TABLE_LIKE_VIDEO = "tbl_liked";//Table name


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // INTEGER PRIMARY KEY makes id an alias of the SQLite rowid, so an insert that leaves id
        // out gets the next number, starting at 1 in an empty table. IF NOT EXISTS lets onUpgrade
        // run this method again without failing on tables that already exist.
        final String CREATE_TABLE_DOWNLOAD_VIDEO = "CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD_VIDEO + "(" +
                ID + " INTEGER PRIMARY KEY," + VIDEOID
                + " TEXT," + VIDEOPATH + " TEXT," +
                VIDEOLIKED + " TEXT," + VIDEOVIEW + " TEXT," + VIDEODOWNLOAD + " TEXT,"
                + VIDEOTITLE + " TEXT," + IMAGEPATH + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_DOWNLOAD_VIDEO);

        final String CREATE_LIKE_DOWNLOAD_VIDEO = "CREATE TABLE IF NOT EXISTS " + TABLE_LIKE_VIDEO + "(" +
                ID + " INTEGER PRIMARY KEY," + VIDEOID
                + " TEXT," + VIDEOPATH + " TEXT," +
                VIDEOLIKED + " TEXT," + VIDEOVIEW + " TEXT," + VIDEODOWNLOAD + " TEXT,"
                + VIDEOTITLE + " TEXT," + IMAGEPATH + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_LIKE_DOWNLOAD_VIDEO);


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns all rows of the download table in storage order, or an empty list when there are
     * none.
     */
    public ArrayList<DBVideo> onGetDownloadVideoData() {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_DOWNLOAD_VIDEO, null);
        ArrayList<DBVideo> itemList = new ArrayList<DBVideo>();
        if (cursor.getCount() > 0) {
            // The cursor starts before the first row, so the moveToNext at the top of each pass
            // lands on row i; with three rows, the loop reads rows 0, 1 and 2.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                DBVideo dbVideo = new DBVideo();
                // id is an INTEGER column read through getString, so DBVideo receives it as text
                // such as "1".
                dbVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                dbVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                dbVideo.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                dbVideo.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                dbVideo.setVideoDownload(cursor.getString(cursor.getColumnIndex(VIDEODOWNLOAD)));
                dbVideo.setVideoLiked(cursor.getString(cursor.getColumnIndex(VIDEOLIKED)));
                dbVideo.setVideoView(cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                dbVideo.setVideoTitle(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));
                itemList.add(dbVideo);
            }
        }
        cursor.close();
        database.close();

        return itemList;
    }

    /**
     * Same row mapping as onGetDownloadVideoData, reading the liked table instead.
     */
    public ArrayList<DBVideo> onGetLikeVideoData() {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO, null);
        ArrayList<DBVideo> itemList = new ArrayList<DBVideo>();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                DBVideo dbVideo = new DBVideo();
                dbVideo.setID(cursor.getString(cursor.getColumnIndex(ID)));
                dbVideo.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                dbVideo.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                dbVideo.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                dbVideo.setVideoDownload(cursor.getString(cursor.getColumnIndex(VIDEODOWNLOAD)));
                dbVideo.setVideoLiked(cursor.getString(cursor.getColumnIndex(VIDEOLIKED)));
                dbVideo.setVideoView(cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                dbVideo.setVideoTitle(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));

                itemList.add(dbVideo);
            }
        }
        cursor.close();
        database.close();

        return itemList;
    }

    /**
     * Adds one row to the download table; calling it twice with the same id gives two rows.
     * Arguments are matched to columns by name, not by their order in the table definition, and a
     * null argument stores NULL.
     */
    public void InsertDownloadVideo(String ivideoid, String videopath, String imagepath, String videoview, String videodownload,
                                    String videolike, String videotitle) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, ivideoid);
        contentValues.put(VIDEOPATH, videopath);
        contentValues.put(IMAGEPATH, imagepath);
        contentValues.put(VIDEOVIEW, videoview);
        contentValues.put(VIDEODOWNLOAD, videodownload);
        contentValues.put(VIDEOLIKED, videolike);
        contentValues.put(VIDEOTITLE, videotitle);
        database.insert(TABLE_DOWNLOAD_VIDEO, null, contentValues);
    }

    /**
     * Same as InsertDownloadVideo, but for the liked table.
     */
    public void InserLikedVideo(String ivideoid, String videopath, String imagepath, String videoview, String videodownload,
                                String videolike, String videotitle) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, ivideoid);
        contentValues.put(VIDEOPATH, videopath);
        contentValues.put(IMAGEPATH, imagepath);
        contentValues.put(VIDEOVIEW, videoview);
        contentValues.put(VIDEODOWNLOAD, videodownload);
        contentValues.put(VIDEOLIKED, videolike);
        contentValues.put(VIDEOTITLE, videotitle);
        database.insert(TABLE_LIKE_VIDEO, null, contentValues);
    }

    /**
     * Deletes the first liked row whose videoid matches, by looking up that row's id and then
     * deleting by id.
     */
    public void onRemoveFavourite(String videoid) {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO + " WHERE " + VIDEOID + " = ?", new String[]{String.valueOf(videoid)});
        // Kept when nothing matches; the rowid numbering never hands out 0, so the delete then
        // removes no row.
        String id = "0";
        cursor.moveToNext();
        // moveToFirst sets the position by itself, so the first matching row is read whatever
        // moveToNext did.
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex(ID));
        }
        cursor.close();
        String query = "DELETE FROM " + TABLE_LIKE_VIDEO + " WHERE " + ID + "=?";
        database.execSQL(query, new Object[]{String.valueOf(id)});
        database.close();
    }

    /**
     * True when at least one download row has this videoid. String.valueOf turns a null id into
     * the text "null", and that text is what gets matched.
     */
    public boolean Checkdownload(String videoid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_DOWNLOAD_VIDEO + "  WHERE videoid = ? ", new String[]{String.valueOf(videoid)});
        if (cursor.getCount() > 0) {
            cursor.close();
            sqLiteDatabase.close();
            return true;
        } else {
            cursor.close();
            sqLiteDatabase.close();
            return false;
        }
    }

    /**
     * Same check as Checkdownload, against the liked table.
     */
    public boolean CheckLikedVideo(String videoid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_LIKE_VIDEO + "  WHERE videoid = ? ", new String[]{String.valueOf(videoid)});
        if (cursor.getCount() > 0) {
            cursor.close();
            sqLiteDatabase.close();
            return true;
        } else {
            cursor.close();
            sqLiteDatabase.close();
            return false;
        }
    }
}
