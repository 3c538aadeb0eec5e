/*
 * Plays a queue of audio items for MediaBrowser clients through one MediaSessionCompat. A client
 * first sends the list as a custom action, optionally followed by a start index, and then uses the
 * transport controls. SessionCallback moves the queue position, and playCurrent either resumes the
 * loaded MediaPlayer or builds a new one and prepares it asynchronously. The prepared and
 * playWhenPrepared flags carry state between those calls and the MediaPlayer callbacks, and each
 * change is published through updateState. The service starts itself on play, so it outlives
 * unbinding, and calls stopSelf when playback stops.
 */
package com.zalmedor.yangyu.app.health.upm;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalmedor.yangyu.app.health.upm.utils.LogHelper;
import com.zalmedor.yangyu.app.health.upm.utils.PlaySessionListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio player behind the screens' MediaBrowser: holds the queue sent with the
 * "ACTION_CMD_Play_list" / "ACTION_CMD_Play_list_INDEX" custom actions and plays its items with a
 * MediaPlayer. Each playback state carries the track length in ms as extra "DurationTime".
 */
public class MusicService extends MediaBrowserServiceCompat
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "MusicService";
    private static final String ACTION_PLAY_LIST = "ACTION_CMD_Play_list";
    private static final String ACTION_PLAY_LIST_INDEX = "ACTION_CMD_Play_list_INDEX";
    /**
     * Every published state advertises this mask, which tells clients which controls the session
     * accepts.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

    private MediaSessionCompat session;
    /**
     * Holds the current index. getNext and getPre are called before playCurrent, which then plays
     * whatever getCurrent returns.
     */
    private final PlaySessionListUtils queue = new PlaySessionListUtils();
    /**
     * This same list goes to the queue, to session.setQueue and to onLoadChildren; it starts
     * empty, so browsing before any list arrives returns nothing.
     */
    private List<MediaSessionCompat.QueueItem> items = new ArrayList<>();
    /**
     * Null when nothing is loaded, which is the case after stop, after an error and after each
     * release.
     */
    private MediaPlayer player;
    /** Media id of the item the player holds. */
    private String loadedMediaId;
    /**
     * True only between onPrepared and the next releasePlayer; duration, position, seek and pause
     * use the player only while it holds.
     */
    private boolean prepared;
    /**
     * Decides in onPrepared whether a freshly prepared player starts or only reports paused; pause
     * clears it so that a pause during buffering is kept.
     */
    private boolean playWhenPrepared;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, TAG);
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new SessionCallback());
        setSessionToken(session.getSessionToken());
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every caller gets the same root, and onLoadChildren does not check the parent id either.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : items) {
            list.add(new MediaBrowserCompat.MediaItem(item.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(list);
    }

    private class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onCustomAction(String action, Bundle extras) {
            if (ACTION_PLAY_LIST.equals(action)) {
                ArrayList<MediaDescriptionCompat> list = extras.getParcelableArrayList(ACTION_PLAY_LIST);
                items = new ArrayList<>();
                // A missing list gives an empty queue; item ids are the list positions 0, 1, 2 and
                // so on.
                for (int i = 0; list != null && i < list.size(); i++) {
                    items.add(new MediaSessionCompat.QueueItem(list.get(i), i));
                }
                queue.setListQueueItem(items);
                // A new list starts at its first item, and an INDEX action sent afterwards
                // replaces that position.
                queue.setIndex(0);
                session.setQueue(items);
            } else if (ACTION_PLAY_LIST_INDEX.equals(action)) {
                // Only the position changes; nothing plays until onPlay.
                queue.setIndex(extras.getInt(ACTION_PLAY_LIST_INDEX));
            }
        }

        @Override
        public void onPlay() {
            // Started as well as bound, so playback goes on when the screens unbind.
            if (queue.getCurrent() != null) {
                startService(new Intent(getApplicationContext(), MusicService.class));
            }
            playCurrent();
        }

        @Override
        public void onPause() {
            playWhenPrepared = false;
            // prepared implies a non-null player; a player still preparing is not touched here,
            // and clearing playWhenPrepared keeps it from starting.
            if (prepared && player.isPlaying()) {
                player.pause();
            }
            if (player != null) {
                // The paused state is published whenever a player exists, including while it is
                // still buffering.
                updateState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            stopPlayback();
        }

        @Override
        public void onSkipToNext() {
            // When getNext gives null nothing changes, and the current track goes on.
            if (queue.getNext() != null) {
                playCurrent();
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (queue.getPre() != null) {
                playCurrent();
            }
        }

        @Override
        public void onSeekTo(long pos) {
            // A seek sent before preparation is dropped; onSeekComplete publishes the state again
            // once the player reaches the new position.
            if (prepared) {
                player.seekTo((int) pos);
                updateState(player.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
            }
        }
    }

    /**
     * Resumes the current queue item when the player already holds it, else loads and plays it.
     */
    private void playCurrent() {
        MediaSessionCompat.QueueItem item = queue.getCurrent();
        if (item == null) {
            return;
        }
        session.setActive(true);
        // Set before either branch, so that a player still preparing starts as soon as onPrepared
        // runs.
        playWhenPrepared = true;
        String mediaId = item.getDescription().getMediaId();
        // Same item as loaded: resume instead of reloading, so play after pause continues from the
        // paused position.
        if (player != null && mediaId != null && mediaId.equals(loadedMediaId)) {
            // When not yet prepared, the pending prepareAsync ends in onPrepared, which starts
            // playback because playWhenPrepared is now true.
            if (prepared) {
                player.start();
                updateState(PlaybackStateCompat.STATE_PLAYING);
            }
            return;
        }
        // A different item: the old player is released first, so only one MediaPlayer is held at a
        // time.
        releasePlayer();
        loadedMediaId = mediaId;
        // Metadata is published before loading, so clients show the new item while it buffers.
        session.setMetadata(queue.getCurrentMetadata(true));
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        try {
            player.setDataSource(this, item.getDescription().getMediaUri());
            // prepareAsync returns at once, and onPrepared continues the work through the listener
            // set above.
            player.prepareAsync();
            updateState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (Exception e) {
            LogHelper.e(TAG, e, "cannot play ", mediaId);
            // A failing data source is handled like a player error, which publishes the error
            // state.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void stopPlayback() {
        releasePlayer();
        // Clearing the loaded id makes the next play reload the item from its URI.
        loadedMediaId = null;
        updateState(PlaybackStateCompat.STATE_STOPPED);
        session.setMetadata(queue.getCurrentMetadata(false));
        session.setActive(false);
        // Ends the started state begun in onPlay; the service stays alive while clients are still
        // bound.
        stopSelf();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even when there is no player, so updateState never reads a released one.
        prepared = false;
    }

    private void updateState(int state) {
        Bundle extras = new Bundle();
        // Duration in ms, and 0 until prepared; a state published during buffering, for example,
        // carries 0.
        extras.putLong("DurationTime", prepared ? player.getDuration() : 0);
        // The position plus the elapsedRealtime timestamp let clients extrapolate the current
        // position at speed 1.0 between updates.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setExtras(extras)
                .setState(state, prepared ? player.getCurrentPosition() : 0, 1.0f, SystemClock.elapsedRealtime());
        if (state == PlaybackStateCompat.STATE_ERROR) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, "播放出错");
        }
        session.setPlaybackState(builder.build());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // This is false after a pause during buffering, so the prepared track waits paused at
        // position 0.
        if (playWhenPrepared) {
            mp.start();
            updateState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            updateState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /** The position reached by a seek. */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        updateState(mp.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
    }

    /**
     * Goes on with the next queue item; after the last one playback stops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (queue.getNext() != null) {
            playCurrent();
        } else {
            stopPlayback();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogHelper.d(TAG, "player error ", what, " ", extra);
        // The failed player is discarded and the loaded id cleared, so the next play builds a new
        // player for the current item.
        releasePlayer();
        loadedMediaId = null;
        updateState(PlaybackStateCompat.STATE_ERROR);
        session.setMetadata(queue.getCurrentMetadata(false));
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion and
        // the queue does not advance.
        return true;
    }
}
