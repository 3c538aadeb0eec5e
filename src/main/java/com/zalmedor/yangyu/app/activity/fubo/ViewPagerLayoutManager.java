/*
 * A LinearLayoutManager that turns a RecyclerView into a pager with PagerSnapHelper and reports
 * page events to one OnViewPagerListener. The scroll overrides record the last scroll delta in
 * mDrift, which a detach event later reads to tell the listener the direction. Page selection is
 * reported when scrolling comes to rest, and the listener is added on attach and removed on
 * detach.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 整页翻动的列表：每次滑动停在一个条目上，并告诉 OnViewPagerListener 哪一页被选中、哪一页离开了屏幕。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Snaps each fling to a single item and, once idle, tells which item is in place.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Sign of the last scroll: zero or more means towards the next page.
     */
    private int mDrift;

    /**
     * Added to the RecyclerView on attach and removed on detach, so its callbacks run only while
     * attached.
     */
    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The first child to be attached (child count 1) signals that the first page is laid
            // out.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // mDrift >= 0 is passed as true for a scroll towards the next page, together with
                // the adapter position of the page that left.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    /**
     * reverseLayout is false, so items run from top or left in adapter order.
     */
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper here makes every RecyclerView that uses this manager
        // page-wise.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // The listener is removed before super runs, so detaching children during teardown reports
        // no page releases.
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Page selection is reported only when scrolling has stopped, not for each frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // The second argument is true when the snapped page is the last item.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Remembers the vertical delta so a later detach knows the direction; positive dy moves
        // towards later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the vertical case, for horizontal paging.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
