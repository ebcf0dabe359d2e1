package com.meltevo.mdl;

/**
 * Answer of getTrandingVideosLangauge, in the same shape as the category-wise lists.
 */
public class TrendingModel extends LanWiseVideoModel {
}
