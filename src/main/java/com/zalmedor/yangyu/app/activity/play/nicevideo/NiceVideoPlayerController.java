package com.zalmedor.yangyu.app.activity.play.nicevideo;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The views laid over a NiceVideoPlayer (buttons, title, state). The player tells it every change of state.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /**
     * @param playState one of NiceVideoPlayer.STATE_*
     */
    protected abstract void onPlayStateChanged(int playState);
}
