/*
 * Moves a video between screens as a Parcelable. writeToParcel writes type, title, image and video
 * in that order, and the Parcel constructor reads them back in the same order, so the two must
 * always change together.
 */
package com.meltevo.mdl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the popular and recent feeds. The type "Load" marks the loading row of the grid.
 */
public class VideoModel implements Parcelable {
    private String type;
    private String title;
    private String image;
    private String video;

    /**
     * Only the type is set; title, image and video stay null. A marker row such as "Load" needs
     * nothing more.
     */
    public VideoModel(String type) {
        this.type = type;
    }

    protected VideoModel(Parcel in) {
        type = in.readString();
        title = in.readString();
        image = in.readString();
        video = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild the list, for example in
     * getParcelableArrayListExtra in ActivityPlayer.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(video);
    }
}
