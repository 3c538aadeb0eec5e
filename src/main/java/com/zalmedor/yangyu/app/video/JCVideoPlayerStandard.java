/*
 * Player whose controller lays a centre-cropped picture over the video and turns taps into play,
 * pause or resume. The constructor builds that controller and installs it with setController.
 * setThumbImage writes into its ImageView. The player's state changes then decide whether the
 * picture shows.
 */
package com.zalmedor.yangyu.app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayer;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayerController;

/**
 * Shows a picture of the video (setThumbImage) until it plays; a tap plays, pauses or goes on.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    private final ThumbController thumbController;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller is built here, after super, so setThumbImage and every state change
        // depend on this constructor having run.
        thumbController = new ThumbController(context);
        setController(thumbController);
    }

    public void setThumbImage(Bitmap bitmap) {
        thumbController.thumb.setImageBitmap(bitmap);
    }

    private static class ThumbController extends NiceVideoPlayerController implements View.OnClickListener {
        final ImageView thumb;

        ThumbController(Context context) {
            super(context);
            thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The listener is on the whole controller, so a tap anywhere over the video counts.
            setOnClickListener(this);
        }

        @Override
        protected void onPlayStateChanged(int playState) {
            // The picture hides only while playing or paused. Any other state brings it back over
            // the video.
            boolean showing = playState == NiceVideoPlayer.STATE_PLAYING || playState == NiceVideoPlayer.STATE_PAUSED;
            thumb.setVisibility(showing ? GONE : VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Checked in this order: a playing video pauses, a paused one resumes with restart,
            // and any other state calls start.
            if (mNiceVideoPlayer.isPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused()) {
                mNiceVideoPlayer.restart();
            } else {
                mNiceVideoPlayer.start();
            }
        }
    }
}
