/*
 * Adds a PagerSnapHelper to a LinearLayoutManager so that a fling always comes to rest on one
 * whole item. It turns RecyclerView events into listener calls: onInitComplete after the first
 * layout that has children, onPageSelected when scrolling settles, and onPageRelease when an
 * item's view is detached. The last scroll delta is remembered so that a release can tell which
 * way the list was moving. The listener is optional and is checked for null before every call.
 */
package com.meltevo.adt;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one full page at a time and reports page changes to an OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private boolean initComplete;
    /**
     * Direction of the last scroll: positive towards the next page.
     */
    private int lastScroll;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the child listener need the RecyclerView, and the manager gets it
        // only once attached, so both are hooked up here.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing this manager as child listener stops a detached list from reporting releases
        // through it.
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View child) {
    }

    /**
     * A page that leaves the list is released.
     */
    @Override
    public void onChildViewDetachedFromWindow(View child) {
        if (listener != null) {
            // Zero or a forward scroll counts as true: after dy 120 a detaching page reports true,
            // and after dy -120 it reports false.
            listener.onPageRelease(lastScroll >= 0, getPosition(child));
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // initComplete makes this fire once per manager. If the listener is set only after the
        // first layout with children, the call comes on the next layout instead.
        if (!initComplete && listener != null && getChildCount() > 0) {
            initComplete = true;
            listener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // The flag is true only for the last item: with 10 items, settling on position 9
                // passes true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before super, so it keeps the requested delta even when super scrolls less at
        // an edge.
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
