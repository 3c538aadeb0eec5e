/*
 * Plays one url through a MediaPlayer drawn on a child SurfaceView, tracked by a small state
 * machine: IDLE, PREPARING, PLAYING, PAUSED, COMPLETED and ERROR. Callers call setUp, then
 * optionally setController, then start; pause, restart and release act according to the current
 * state. Every state change goes through setState, which tells the controller. The SurfaceHolder
 * callbacks attach or detach the display when the surface appears or goes, because it may come
 * before or after the MediaPlayer exists.
 */
package com.zalmedor.yangyu.app.activity.play.nicevideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * 视频播放器：android.media.MediaPlayer 画在 SurfaceView 上，控制器盖在上面。
 * Only one player plays at a time: start() makes this one NiceVideoPlayerManager's current player.
 */
public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * IjkPlayer is not part of this build; either type plays through android.media.MediaPlayer.
     */
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private int mPlayerType = TYPE_NATIVE;
    private int mCurrentState = STATE_IDLE;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private String mUrl;
    private Map<String, String> mHeaders;
    private NiceVideoPlayerController mController;
    /**
     * MediaPlayer cannot be paused before it is prepared, so a pause during PREPARING sets this
     * flag and onPrepared stops short of playing.
     */
    private boolean mPauseOnPrepared;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // Added first, so a controller added later draws above the picture.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The old controller is removed, and the new one gets the current state at once instead of
     * waiting for the next change.
     */
    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mCurrentState);
    }

    /**
     * Opens the url from the beginning and plays it as soon as it is prepared.
     */
    public void start() {
        // The manager releases the player that played before, unless it is this one.
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // Each start drops this view's previous MediaPlayer, so playback always begins again from
        // the start of the url.
        releasePlayer();
        mPauseOnPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // With no surface yet, surfaceCreated attaches the display later.
        if (mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            LogUtil.e("打开播放器发生错误", e);
            setState(STATE_ERROR);
        }
    }

    /**
     * Goes on from where pause() stopped.
     */
    public void restart() {
        // Idle, completed and error states are left alone; they need a new start.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_PREPARING) {
            mPauseOnPrepared = false;
        }
    }

    /**
     * Only a playing or preparing player is affected.
     */
    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_PREPARING) {
            mPauseOnPrepared = true;
        }
    }

    public void release() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public int getState() {
        return mCurrentState;
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    private void setState(int state) {
        mCurrentState = state;
        LogUtil.d("state " + state + " " + mUrl);
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A pause asked for during preparation lands here: the player is ready but stays stopped
        // in STATE_PAUSED, so restart can start it.
        if (mPauseOnPrepared) {
            mPauseOnPrepared = false;
            setState(STATE_PAUSED);
            return;
        }
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.d("onError what=" + what + " extra=" + extra);
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // MediaPlayer scales the picture to the surface by itself.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            // Detaching keeps the player from drawing to a surface that is gone; the state is not
            // changed.
            mMediaPlayer.setDisplay(null);
        }
    }
}
