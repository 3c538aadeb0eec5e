/*
 * Provides a base activity that connects to MusicService through a MediaBrowserCompat, builds a
 * MediaControllerCompat from the session token, and shows or hides a PlaybackControlsFragment to
 * match the session's playback state. onCreate builds the browser, onStart finds the controls
 * fragment, hides it and connects, and the browser callback then runs connectToSession, which
 * registers ControllerCallBack and replays the current metadata and state to subclasses. onStop
 * unregisters the callback and disconnects, so each start connects again. Subclasses tune
 * behaviour through the boolean hooks and empty listener methods, and start playback through play,
 * which sends the queue and index as custom actions before play.
 */
package com.zalmedor.yangyu.app.health.play;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.health.upm.MusicService;
import com.zalmedor.yangyu.app.health.upm.utils.LogHelper;
import com.zalmedor.yangyu.app.health.upm.utils.NetworkHelper;
import com.zalmedor.yangyu.app.health.upm.utils.ResourceHelper;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;

import java.util.ArrayList;

public abstract class BaseMusicActivity extends BaseActivity {
    private static final String TAG = "BaseMusicActivity";
    protected PlaybackControlsFragment mControlsFragment;
    protected MediaBrowserCompat mMediaBrowser;
    protected MediaControllerCompat mediaController;
    /**
     * Created once per activity and handed to the browser in onCreate; its onConnected is what
     * drives connectToSession.
     */
    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new BrowserConnectionCallback();
    /**
     * The same instance is registered in connectToSession and unregistered in onStop and
     * onDestroy, because unregistering needs the exact object that was registered.
     */
    private MediaControllerCompat.Callback mMediaControllerCallback = new ControllerCallBack();

    @Override
    public void log(String s) {
        Log.d("xin", s);
    }

    /**
     * Does nothing when no controller is attached to the activity yet, which is the case before
     * the browser has connected. Each MusicEntity becomes a MediaDescriptionCompat, and the whole
     * list goes to the service as one custom action.
     */
    public void play(ArrayList<MusicEntity> l, int index) {
        MediaControllerCompat controllers = MediaControllerCompat.getMediaController(this);
        if (controllers != null) {
            MediaControllerCompat.TransportControls controller = controllers.getTransportControls();
            // With a null or empty list no queue is sent, so only the index action, if any, and
            // play go out.
            if (l != null && l.size() > 0) {
                Bundle bundle = new Bundle();
                ArrayList<MediaDescriptionCompat> list = new ArrayList<>();
                for (int i = 0; i < l.size(); i++) {
                    MusicEntity s = l.get(i);
                    // The media id comes from getTypeId, and FuqiUtils later reads this id back
                    // from the session metadata to pick its request.
                    MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder().setMediaId(s.getTypeId()).setTitle(s.getMusicTitle());
                    // A null album or url leaves that URI unset on the description instead of
                    // parsing it.
                    if (s.getAlbum() != null) {
                        builder.setIconUri(Uri.parse(s.getAlbum()));
                    }
                    if (s.getUrl() != null) {
                        builder.setMediaUri(Uri.parse(s.getUrl()));
                    }
                    list.add(builder.build());
                }
                // The same string serves as both the action name and the bundle key.
                bundle.putParcelableArrayList("ACTION_CMD_Play_list", list);
                controller.sendCustomAction("ACTION_CMD_Play_list", bundle);
                // Stores this activity's intent extras in a static field shared by every
                // PlaybackControlsFragment; it is set only when a new list is sent.
                PlaybackControlsFragment.playingExtras = getIntent().getExtras();
            }
            // A negative index skips the index action; for example play(list, -1) sends the list
            // and then play.
            if (index >= 0) {
                Bundle bundleListIndex = new Bundle();
                bundleListIndex.putInt("ACTION_CMD_Play_list_INDEX", index);
                controller.sendCustomAction("ACTION_CMD_Play_list_INDEX", bundleListIndex);
            }
            // play is issued after the custom actions on the same transport controls, so the queue
            // and index go out first.
            controller.play();
        }
    }

    /**
     * Stops playback and hides the controls, but only while a controller is attached; before
     * connection it does nothing.
     */
    public void stopPlay() {
        MediaControllerCompat controllers = MediaControllerCompat.getMediaController(this);
        if (controllers != null) {
            MediaControllerCompat.TransportControls controller = controllers.getTransportControls();
            controller.stop();
            hidePlaybackControls();
        }
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "Activity onCreate");
        // TaskDescription and setTaskDescription exist only from API 21, so older devices skip
        // this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(
                    getTitle().toString(),
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_white),
                    ResourceHelper.getThemeColor(this, R.attr.colorPrimary, android.R.color.darker_gray));
            setTaskDescription(taskDesc);
        }
        // The browser is only created here; connecting waits until onStart.
        mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), mConnectionCallback, null);
    }

    /**
     * Every layout id a subclass passes is inflated inside base_music_container of
     * activity_base_music rather than replacing the whole content view.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_music);
        LayoutInflater.from(this).inflate(layoutResID, ((ViewGroup) findViewById(R.id.base_music_container)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "Activity onStart");
        // The fragment is looked up again on each start, so mControlsFragment always refers to the
        // current fragment instance.
        mControlsFragment = (PlaybackControlsFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_playback_controls);
        mControlsFragment.setShowCloseBt(isShowPlayBarCloseBt());

        if (mControlsFragment == null) {
            throw new IllegalStateException("Mising fragment with id 'controls'. Cannot continue.");
        }
        // Controls start hidden and are shown only once connectToSession finds a playable state.
        hidePlaybackControls();
        // The connection completes asynchronously and lands in
        // BrowserConnectionCallback.onConnected.
        mMediaBrowser.connect();
    }

    /**
     * Passed to the controls fragment on each start to decide whether its close button is shown.
     */
    protected boolean isShowPlayBarCloseBt() {
        return false;
    }

    /**
     * Returning false keeps the controls hidden whatever the playback state.
     */
    protected boolean isShowControlFragment() {
        return true;
    }

    /**
     * Returning true keeps the controls hidden and makes connectToSession send stop as soon as it
     * connects.
     */
    protected boolean isStopPlay() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.d(TAG, "Activity onStop");
        // The controller is null when the connection never completed, so there is nothing to
        // unregister.
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(BaseMusicActivity.this);
        if (controllerCompat != null) {
            controllerCompat.unregisterCallback(mMediaControllerCallback);
        }
        // Balances the connect in onStart.
        mMediaBrowser.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(BaseMusicActivity.this);
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
    }

    /**
     * Runs last in connectToSession, after the stored metadata and state have been passed to the
     * listener methods.
     */
    protected void onMediaControllerConnected() {

    }

    /**
     * Receives each playback state change, and the current state once on connect.
     */
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    /**
     * Receives only non-null metadata.
     */
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
    }

    /**
     * On every state or metadata change it first re-evaluates whether the controls should be
     * visible, then forwards to the activity's listener method.
     */
    public class ControllerCallBack extends MediaControllerCompat.Callback {

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            log("onPlaybackStateChanged() called with: state = [" + state + "]");
            if (BaseMusicActivity.this.shouldShowControls()) {
                BaseMusicActivity.this.showPlaybackControls();
            } else {
                LogHelper.d(TAG, "mediaControllerCallback.onPlaybackStateChanged: " +
                        "hiding controls because state is ", state.getState());
                BaseMusicActivity.this.hidePlaybackControls();
            }
            BaseMusicActivity.this.onPlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            log("onPlayMetadataChanged() called with: metadata = [" + metadata + "]");
            if (shouldShowControls()) {
                showPlaybackControls();
            } else {
                LogHelper.d(TAG, "mediaControllerCallback.onPlayMetadataChanged: " +
                        "hiding controls because metadata is null");
                hidePlaybackControls();
            }
            // Null metadata only affects visibility and is not forwarded.
            if (metadata != null) {
                onPlayMetadataChanged(metadata);
            }
        }
    }

    /**
     * The controls are shown only when NetworkHelper reports the device online; offline, nothing
     * changes. commitAllowingStateLoss lets this run from session callbacks after the activity
     * state has been saved without throwing.
     */
    protected void showPlaybackControls() {
        LogHelper.d(TAG, "showPlaybackControls");
        log("showPlaybackControls() called");
        if (NetworkHelper.isOnline(this)) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom,
                            R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom)
                    .show(mControlsFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Hides without animation and without any network check.
     */
    private void hidePlaybackControls() {
        LogHelper.d(TAG, "hidePlaybackControls");
        log("hidePlaybackControls() called");
        getFragmentManager().beginTransaction()
                .hide(mControlsFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Check if the MediaSession is active and in a "playback-able" state
     * (not NONE, STOPPED or ERROR), and the controls are wanted here.
     *
     * @return true if the MediaSession's state requires playback controls to be visible.
     */
    private boolean shouldShowControls() {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController == null ||
                mediaController.getPlaybackState() == null ||
                !isShowControlFragment() ||
                isStopPlay()) {
            return false;
        }
        // Any other state falls to default, so for example STATE_PAUSED or STATE_BUFFERING returns
        // true while STATE_STOPPED returns false.
        switch (mediaController.getPlaybackState().getState()) {
            case PlaybackStateCompat.STATE_ERROR:
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                return false;
            default:
                return true;
        }
    }

    /**
     * The controller is attached to the activity before anything else, because shouldShowControls,
     * play, stopPlay and FuqiUtils all fetch it through getMediaController.
     */
    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        log("connectToSession() called with: token = [" + token + "]");
        mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);

        if (shouldShowControls()) {
            showPlaybackControls();
        } else {
            LogHelper.d(TAG, "connectionCallback.onConnected: " +
                    "hiding controls because metadata is null");
            hidePlaybackControls();
        }

        if (mControlsFragment != null) {
            mControlsFragment.onConnected();
        }
        // By this point shouldShowControls has already returned false for isStopPlay, so the
        // controls are hidden before stop is sent.
        if (isStopPlay()) {
            mediaController.getTransportControls().stop();
        }
        if (mediaController.getMetadata() != null) {
            onPlayMetadataChanged(mediaController.getMetadata());
        }
        // The current state is pushed through ControllerCallBack by hand so the controls and
        // subclass see it without waiting for the next change.
        PlaybackStateCompat playbackStateCompat = mediaController.getPlaybackState();
        if (playbackStateCompat != null) {
            mMediaControllerCallback.onPlaybackStateChanged(playbackStateCompat);
            onPlaybackStateChanged(playbackStateCompat);
        }
        onMediaControllerConnected();
    }


    /**
     * When the controller cannot be built, the controls stay hidden and no callback is registered.
     */
    public class BrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            LogHelper.d(TAG, "onConnected");
            try {
                connectToSession(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                LogHelper.e(TAG, e, "could not connect media controller");
                hidePlaybackControls();
            }
        }
    }

}
