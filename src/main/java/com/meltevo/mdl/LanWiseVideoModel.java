/*
 * Gson fills this from the keys success and data. TrendingModel extends it, so changing these
 * fields changes that answer too.
 */
package com.meltevo.mdl;

import java.util.List;

/**
 * Answer of the language and category video lists: success is 1 with the videos in data.
 */
public class LanWiseVideoModel {
    private int success;
    private List<VideoModell> data;

    public int getSuccess() {
        return success;
    }

    public List<VideoModell> getData() {
        return data;
    }
}
