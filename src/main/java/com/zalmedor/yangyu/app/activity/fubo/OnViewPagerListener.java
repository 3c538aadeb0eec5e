package com.zalmedor.yangyu.app.activity.fubo;

/**
 * These are callbacks for a paged video list: setup done, a page released, and a page selected.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放位置
     *
     * @param isNext   下一个视频
     * @param position 视频的position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的布局
     *
     * @param position 位置
     * @param isBottom 是否是底部
     */
    void onPageSelected(int position, boolean isBottom);
}
