/*
 * RecyclerView decoration for grid and staggered-grid lists backed by a BaseQuickAdapter.
 * getItemOffsets spaces the data items so that the columns share the horizontal gap evenly, and
 * onDraw paints a solid background behind each data item. Header and other non-data rows are found
 * by subtracting the adapter's header count, and they get no spacing and no background. Spacing
 * values are multiplied by screen density when set, so later setter calls replace the
 * constructor's value in pixels.
 */
package com.zalmedor.yangyu.app.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.xutils.common.util.LogUtil;

/**
 * RecyclerView的框内容的分割线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 上下距离
     */
    private int verticalSpan;   // vertical 垂直的;纵向的,竖直的

    /**
     * 左右距离
     */
    private int horizontalSpan;

    /**
     * 上下文
     */
    private final Activity context;

    /**
     * 跟边界的View，是否显示边界距离，默认是true
     */
    private boolean edgeViewShowSpace = true;

    /**
     * 空出的头部位置长度
     */
    private int firstOffsetItem =0;

    /**
     * 条目的背景色
     */
    private int contentBgColor; // 背景颜色

    //大于0时按2列计算
    private int mSpanCount;

    /**
     * constructor
     * @param context 上下文
     */
    public GridItemDecoration(Activity context){
        // Defaults the spacing to 12 before density scaling.
        this(context,12);
    }

    /**
     * constructor
     * @param context 上下文
     * @param spanPx  sp
     */
    public GridItemDecoration(Activity context,int spanPx){
        this.context=context;
        final DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both spans start out equal: with spanPx 12 and density 3.0, each becomes 36 pixels.
        horizontalSpan=verticalSpan= (int) (spanPx*dm.density);
        // The background is white by default.
        contentBgColor= Color.WHITE;    // 背景为白色
    }

    /**
     * 大于0时按2列计算
     * @param mSpanCount
     * @return
     */
    public GridItemDecoration setSpanCount(int mSpanCount) {
        // Any positive value makes getItemOffsets treat the grid as two columns, whatever the
        // value or the layout manager's own count.
        this.mSpanCount = mSpanCount;
        return this;
    }

    /**
     * 设置条目的背景色
     * @param contentBgColor
     * @return
     */
    public GridItemDecoration setContentBgColor(int contentBgColor) {
        this.contentBgColor = contentBgColor;
        return this;
    }

    /**
     * 设置 水平的 居间距
     * @param horizontalSpan
     * @return
     */
    public GridItemDecoration setHorizontalSpan(int horizontalSpan) {
        final DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scaled by density like the constructor argument, so 8 at density 2.0 stores 16 pixels;
        // the vertical span is left unchanged.
        this.horizontalSpan = (int) (horizontalSpan*dm.density);
        return this;
    }

    /**
     * 设置 垂直的 居间距
     * @param verticalSpan
     * @return
     */
    public GridItemDecoration setVerticalSpan(int verticalSpan) {
        final DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.verticalSpan = (int) (verticalSpan*dm.density);
        return this;
    }

    /**
     * 跟边界的View，是否显示边界距离
     * @param edgeViewShowSpace
     * @return
     */
    public GridItemDecoration setEdgeViewShowSpace(boolean edgeViewShowSpace) {
        this.edgeViewShowSpace = edgeViewShowSpace;
        return this;
    }

    /**
     * 空出第一个位置
     * @param firstOffsetItem
     * @return
     */
    public GridItemDecoration setFirstOffsetItem(int firstOffsetItem) {
        // Number of data items skipped when deciding which items form the first row and receive
        // top spacing.
        this.firstOffsetItem = firstOffsetItem;
        return this;
    }

    /**
     * 画背景
     * @param canvas
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, final RecyclerView.State state) {
        super.onDraw(canvas,parent,state);
        // save and restore bracket the drawing, including the early return for other adapter
        // types.
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(contentBgColor);  // 背景颜色
        final int childCount = parent.getChildCount();
        RecyclerView.Adapter rawAdapter = parent.getAdapter();
        if(!(rawAdapter instanceof BaseQuickAdapter)){
            canvas.restore();
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter)rawAdapter;
        for(int i = 0; i < childCount; i ++){
            View view = parent.getChildAt(i);
            int mPosition =parent.getChildAdapterPosition(view);
            // Subtracting the headers lines the index up with adapter.getData(); rows outside that
            // range are not painted.
            int beanItemPosition = mPosition - adapter.getHeaderLayoutCount();
            if(adapter.getData().size()>0 && beanItemPosition >= 0 && beanItemPosition < adapter.getData().size()){
                Rect mBounds = new Rect();
                // The bounds include decoration offsets and margins, so the gaps are painted too;
                // the right edge is stretched to the parent's right.
                parent.getDecoratedBoundsWithMargins(view,mBounds);
                mBounds.right=parent.getRight();
                canvas.drawRect(mBounds,paint);
            }

        }
        canvas.restore();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LogUtil.d("getItemOffsets() called with: outRect = [" + outRect + "], view = [" + view + "], parent = [" + parent + "], state = [" + state + "]");
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Any other adapter gets the default zero offsets.
        if(adapter == null || !(adapter instanceof BaseQuickAdapter)){
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        BaseQuickAdapter mAdapter = (BaseQuickAdapter)adapter;
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int mPosition =parent.getChildAdapterPosition(view);
        int beanItemPosition = mPosition - mAdapter.getHeaderLayoutCount();
        if(mAdapter.getData().size() <= 0){
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // Rows outside the data list, such as headers, also get zero offsets.
        if(beanItemPosition < 0 || beanItemPosition >= mAdapter.getData().size()){
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        int spanCount = 0;  // 纵向的
        int spanIndex =0;// 跨度索引  横向的

        // 普通的
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            int spanSize = lookup.getSpanSize(mPosition);
            // Items that span more than one column are laid out with no spacing.
            if(spanSize != 1){ // 全排列
                super.getItemOffsets(outRect, view, parent, state);
                return;
            }
            spanCount = gridLayoutManager.getSpanCount();
            lookup.getSpanGroupIndex(mPosition, spanCount);
            spanIndex = lookup.getSpanIndex(mPosition, spanCount);
        }


        // 交错的
        if (manager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
            spanCount = layoutManager.getSpanCount();// spanCount == 列数

            // Full-span staggered items likewise get no spacing.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            boolean fullSpan = params.isFullSpan();
            if(fullSpan){
                super.getItemOffsets(outRect, view, parent, state);
                return;
            }
            spanIndex = params.getSpanIndex();

        }
        if(mSpanCount>0){
            spanCount=2;
        }
        // A layout manager of neither grid type leaves spanCount at 0, and so the item gets no
        // spacing.
        if(spanCount < 1 || spanIndex < 0){
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // (spanCount - spanIndex) : spanCount = x : horizontalSpan
        if(edgeViewShowSpace){        //  边界的View显示边界距离
            // Each edge column gets the full span on its outer side, and each inner gap adds up to
            // one span. With 3 columns and horizontalSpan 36, columns 0, 1 and 2 get left/right of
            // 36/12, 24/24 and 12/36, so every gap is 12+24=36. Top spacing goes only to the first
            // row after firstOffsetItem; every item gets bottom spacing.
            outRect.set(
                    // 横向间距(弹性的)
                    horizontalSpan * (spanCount - spanIndex) / spanCount, // left,
                    (beanItemPosition - firstOffsetItem) < spanCount ? verticalSpan : 0,      // top
                   (spanIndex+1) * horizontalSpan / spanCount,     // right
                        verticalSpan
            );
        }else{
            // Without edge spacing, the outer sides get 0 and x =
            // horizontalSpan*(spanCount-1)/spanCount is shared across the inner gaps. With 3
            // columns and 36, x is 24: column 0 gets right 24, column 2 gets left 24, and the
            // middle column gets 12 on each side, so each gap is 36. Top and bottom get x/2 each;
            // a single column gives x = 0.
            int left=0,top=0,right=0,bottom=0;
            // 横向间距(弹性的)
            int x=horizontalSpan* (spanCount-1)/spanCount;

            if(spanIndex == 0){             // 最左边的边界
                right=x;
            }else if((spanCount - 1) == spanIndex){ // 最右边的边界
                left=x;
            }else{
                right=x/2;
                left=x/2;
            }
            top=bottom=x/2;
            outRect.set(
                    left,       // left,
                    top,      // top
                    right,     // right
                    bottom    // bottom
            );
        }

    }
}
