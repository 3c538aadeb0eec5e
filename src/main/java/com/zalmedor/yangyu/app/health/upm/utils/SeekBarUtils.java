/*
 * Moves a seek bar from the last known PlaybackStateCompat, extrapolating the position while the
 * state is playing. doStart stores the state and reschedules a fixed-rate task on a single-thread
 * scheduler. Each tick posts updateProgress to the Handler of the constructing thread, so the seek
 * bar is only touched there. doStop cancels the task, and onDestory also shuts the executor down,
 * after which doStart schedules nothing. Subclasses override onComplete to react as playback nears
 * the end.
 */
package com.zalmedor.yangyu.app.health.upm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalmedor.yangyu.app.activity.play.nicevideo.LogUtil;
import com.zalmedor.yangyu.app.view.IndicatorSeekBar.IndicatorSeekBarImpi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SeekBarUtils {

    /**
     * Ticks come every 1000 ms, and the first one arrives 100 ms after scheduling.
     */
    private static final long PROGRESS_UPDATE_INTERNAL = 1000;
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100;
    private final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    private PlaybackStateCompat mLastPlaybackState;
    private ScheduledFuture<?> mScheduleFuture;
    /**
     * This flag keeps onComplete to one call per approach to the end.
     */
    private boolean mCompleteNotified;
    IndicatorSeekBarImpi mSeekbar;
    Context context;
    private final Handler mHandler;

    public SeekBarUtils(Context context, IndicatorSeekBarImpi playPb) {
        this.context = context;
        mSeekbar = playPb;
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        mHandler = new Handler();
    }

    public void doStart(PlaybackStateCompat data) {
        // A null state keeps the previous one, so updates resume from the last known position.
        if (data != null) {
            mLastPlaybackState = data;
        }
        scheduleSeekbarUpdate();
    }

    public void doStop() {
        stopSeekbarUpdate();
    }

    public void onDestory() {
        stopSeekbarUpdate();
        mExecutorService.shutdown();
    }

    private void scheduleSeekbarUpdate() {
        // The earlier future is cancelled first so that only one repeating task runs.
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(() -> mHandler.post(this::updateProgress), PROGRESS_UPDATE_INITIAL_INTERVAL, PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 按播放状态定时刷新进度
     */
    private void updateProgress() {
        if (mLastPlaybackState != null) {
            long currentPosition = mLastPlaybackState.getPosition();
            if (mLastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // While playing, the time since the last position update is added at playback
                // speed. Example: position 30000, updated 2000 ms ago at speed 1.0, gives 32000.
                long timeDelta = SystemClock.elapsedRealtime() -
                        mLastPlaybackState.getLastPositionUpdateTime();
                currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
            }
            mSeekbar.setProgress((int) currentPosition);
            int max = (int) mSeekbar.getMax();
            LogUtil.d("updateProgress() called " + currentPosition + " " + max);
            // Fires once each time progress comes within 1000 ms of a known max (from 179000 for
            // max 180000); it can fire again after progress drops back below that point.
            if (max > 0 && currentPosition + PROGRESS_UPDATE_INTERNAL >= max) {
                //快播完时刷新状态
                if (!mCompleteNotified) {
                    mCompleteNotified = true;
                    onComplete();
                }
            } else {
                mCompleteNotified = false;
            }
        }
    }

    /**
     * This is an empty hook, called on the handler thread from updateProgress.
     */
    protected void onComplete() {

    }

    private void stopSeekbarUpdate() {
        if (mScheduleFuture != null) {
            // cancel(false) lets a running tick finish, and a post already queued on the handler
            // can still run.
            mScheduleFuture.cancel(false);
        }
    }

}
