package com.zalmedor.yangyu.app.video;

/**
 * 播放器用户操作的回调
 */
public interface JCUserAction {

    /**
     * @param type   the action's code
     * @param url    the video
     * @param screen where the player is shown
     */
    void onEvent(int type, String url, int screen, Object... objects);
}
