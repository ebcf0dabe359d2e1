package com.meltevo.adt;

/**
 * Callbacks for page changes.
 */
public interface OnViewPagerListener {


    /**
     * Initialization is complete。
     * This can be used to do a video autoplay event, for example.
     */
    void onInitComplete();

    /**
     * released page。
     *
     * @param isNext is a next page，if not, is a previous page.
     * @param position when release page index。
     */
    void onPageRelease(boolean isNext, int position);


    /**
     *
     * Select page。
     * @param position selected page index。
     * @param isBottom is it the bottom one.
     */
    void onPageSelected(int position, boolean isBottom);
}
