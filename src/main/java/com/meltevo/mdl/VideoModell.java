/*
 * A plain Gson model. The field names, with their mixed case such as category_Id and video_Id,
 * must match the server's JSON keys, since Gson maps by name. Ids and counts arrive and stay as
 * strings, except language_Id, which is an int. The setters let code build a video by hand, as the
 * tests do, and they check nothing.
 */
package com.meltevo.mdl;

/**
 * One video of the feeds, as the server sends it and as the lists and the player use it.
 */
public class VideoModell {
    private String category_Id;
    private String category_logo;
    private String category_name;
    private String language;
    /**
     * As an int this field reads 0 when the key is missing, and a value that is not numeric makes
     * Gson's parse fail.
     */
    private int language_Id;
    /**
     * A string, so "8" and "08" count as different ids.
     */
    private String video_Id;
    /**
     * Downloads, likes and views are text, such as "120", and have to be parsed before any sort or
     * sum.
     */
    private String video_download;
    private String video_like;
    private String video_thumb;
    private String video_title;
    /**
     * This is what the player plays; the test harness fills it with a full address on its server.
     */
    private String video_url;
    private String video_view;

    public String getCategory_Id() {
        return category_Id;
    }

    public void setCategory_Id(String category_Id) {
        this.category_Id = category_Id;
    }

    public String getCategory_logo() {
        return category_logo;
    }

    public void setCategory_logo(String category_logo) {
        this.category_logo = category_logo;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLanguage_Id() {
        return language_Id;
    }

    public void setLanguage_Id(int language_Id) {
        this.language_Id = language_Id;
    }

    public String getVideo_Id() {
        return video_Id;
    }

    public void setVideo_Id(String video_Id) {
        this.video_Id = video_Id;
    }

    public String getVideo_download() {
        return video_download;
    }

    public void setVideo_download(String video_download) {
        this.video_download = video_download;
    }

    public String getVideo_like() {
        return video_like;
    }

    public void setVideo_like(String video_like) {
        this.video_like = video_like;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_view() {
        return video_view;
    }

    public void setVideo_view(String video_view) {
        this.video_view = video_view;
    }
}
