/*
 * Holds one stored video as plain strings that are set field by field and read back by the lists.
 * Nothing here converts or checks a value, and a column that was never set reads as null.
 */
package com.meltevo.mdl;

/**
 * One row of the downloaded or liked table; every column is read as a string.
 */
public class DBVideo {
    private String ID;
    private String videoID;
    private String videoPath;
    private String imagePath;
    /**
     * Downloads, likes and views are kept as text, such as "120", so a reader must parse them
     * before comparing or adding.
     */
    private String videoDownload;
    private String videoLiked;
    private String videoView;
    private String videoTitle;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoDownload() {
        return videoDownload;
    }

    public void setVideoDownload(String videoDownload) {
        this.videoDownload = videoDownload;
    }

    public String getVideoLiked() {
        return videoLiked;
    }

    public void setVideoLiked(String videoLiked) {
        this.videoLiked = videoLiked;
    }

    public String getVideoView() {
        return videoView;
    }

    public void setVideoView(String videoView) {
        this.videoView = videoView;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
