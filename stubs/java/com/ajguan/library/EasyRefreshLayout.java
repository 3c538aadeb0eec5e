/* Stand-in for com.ajguan.library EasyRefreshLayout: a small replacement written from the app's calls. */
package com.ajguan.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one content view (from XML). Pulling down while the content is at its top shows a header;
 * released past the header's height it refreshes: every EasyEvent gets onRefreshing() until
 * refreshComplete(). With COMMON_MODEL a pull up at the content's end calls onLoadMore().
 */
public class EasyRefreshLayout extends ViewGroup {
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private LoadModel loadMoreModel = LoadModel.COMMON_MODEL;
    private boolean enablePullToRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private boolean loadMoreCalled;
    private float downY;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header is a plain TextView with fixed texts, whereas the library draws its own
        // refresh header view.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != header) content = child;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadMoreModel = model;
    }

    public void setEnablePullToRefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh) {
            startRefresh();
        } else {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        // The header and content jump straight back to offset 0, whereas the library scrolls them
        // back with an animation.
        setOffset(0);
    }

    private void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        header.setText("正在刷新...");
        setOffset(headerHeight);
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onRefreshing();
        }
    }

    private void setOffset(float offset) {
        header.setTranslationY(offset);
        if (content != null) content.setTranslationY(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        header.layout(left, top - headerHeight, left + header.getMeasuredWidth(), top);
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (dragging) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                float offset = Math.max(0, (ev.getY() - downY) / 2);
                header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                setOffset(offset);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                if (header.getTranslationY() >= headerHeight) {
                    startRefresh();
                } else {
                    refreshComplete();
                }
            }
        }
        return true;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            loadMoreCalled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enablePullToRefresh && !refreshing && !content.canScrollVertically(-1)) {
                dragging = true;
            } else if (dy < -touchSlop && !loadMoreCalled && loadMoreModel != LoadModel.NONE && !content.canScrollVertically(1)) {
                loadMoreCalled = true;
                for (EasyEvent event : new ArrayList<>(events)) {
                    event.onLoadMore();
                }
            }
        }
    }
}
