/*
 * Extends JCUserAction with two more action codes, 101 and 102.
 */
package com.zalmedor.yangyu.app.video;

/**
 * 带xx事件的回调
 */

public interface JCUserActionStandard extends JCUserAction {
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
}
