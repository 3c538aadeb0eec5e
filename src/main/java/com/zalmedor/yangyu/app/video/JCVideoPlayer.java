package com.zalmedor.yangyu.app.video;

import android.content.Context;
import android.util.AttributeSet;

import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayer;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayerManager;

/**
 * The list video player of the short-video screens, over the app's NiceVideoPlayer, so that
 * NiceVideoPlayerManager pauses, resumes and frees it with the screens' lifecycle.
 */
public class JCVideoPlayer extends NiceVideoPlayer {

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops and frees the video that plays now.
     */
    public static void releaseAllVideos() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * A new url stops what this player played before. screen and objs only say where the player is shown.
     *
     * @return false when the player already holds this url
     */
    public boolean setUp(String url, int screen, Object... objs) {
        if (url.equals(getUrl()) && !isIdle()) {
            return false;
        }
        release();
        setUp(url, null);
        return true;
    }

    public void startVideo() {
        start();
    }
}
