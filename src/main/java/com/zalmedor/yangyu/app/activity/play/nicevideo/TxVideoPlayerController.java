/*
 * Overlay for a NiceVideoPlayer with a back button, a title, a play/pause button and status text.
 * The constructor inflates the layout into this view and hooks up both buttons. The player then
 * calls onPlayStateChanged on each state change, which picks the button icon and the status text.
 */
package com.zalmedor.yangyu.app.activity.play.nicevideo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;

/**
 * 播放控制：返回（默认隐藏）、标题、播放/暂停键和状态文字。
 */
public class TxVideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener {

    private final TextView mBack;
    private final TextView mTitle;
    private final ImageView mRestartPause;
    private final TextView mStateText;

    public TxVideoPlayerController(Context context) {
        super(context);
        // attachToRoot true makes the layout's views children of this controller, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.tx_video_palyer_controller, this, true);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mRestartPause = findViewById(R.id.restart_or_pause);
        mStateText = findViewById(R.id.state_text);
        mBack.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void visibilityBtnBack(int visibility) {
        mBack.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            // Back works only when the controller was built with an Activity context.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == mRestartPause) {
            // Playing pauses and paused resumes. Any other state (idle, preparing, completed or
            // error) starts the url from the beginning, so tapping after an error retries.
            if (mNiceVideoPlayer.isPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused()) {
                mNiceVideoPlayer.restart();
            } else {
                mNiceVideoPlayer.start();
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Only PLAYING shows the pause icon; every other state offers play.
        mRestartPause.setImageResource(playState == NiceVideoPlayer.STATE_PLAYING ? R.drawable.playback_pause : R.drawable.playback_play);
        String text;
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                text = "正在准备...";
                break;
            case NiceVideoPlayer.STATE_ERROR:
                text = "播放错误，点击重试";
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                text = "播放完成";
                break;
            default:
                text = "";
                break;
        }
        mStateText.setText(text);
        // States without text, such as PLAYING, PAUSED and IDLE, hide the label.
        mStateText.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
