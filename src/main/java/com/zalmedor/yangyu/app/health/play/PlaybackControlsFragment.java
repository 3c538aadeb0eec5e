/*
 * Shows the media session's current item and play state in a bar and sends its buttons to the
 * session through the activity's MediaControllerCompat. Title, cover and button stay at their
 * layout defaults until the host activity has set its controller and calls onConnected. That call
 * fills the bar from the controller and then follows changes through the callback. onStop removes
 * the callback, and only onConnected adds it back. Taps on the bar start HealthPlayActivity with
 * playingExtras, a static field shared by every instance.
 */
package com.zalmedor.yangyu.app.health.play;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmedor.yangyu.app.R;

/**
 * Mini player bar at the bottom of the music screens: title and cover of what plays, play/pause,
 * an optional close button that stops playback, and a tap on the bar opens the full player.
 */
public class PlaybackControlsFragment extends Fragment {

    private ImageView albumIv;
    private TextView titleTv;
    private ImageView playPauseIv;
    private View closeBt;
    /**
     * Kept so that a value set before the view exists is applied in onCreateView.
     */
    private boolean showCloseBt;
    /**
     * The extras of the screen that started what plays (a course screen's course id and bought
     * state), set by BaseMusicActivity.play.
     */
    static Bundle playingExtras;

    /**
     * Both handlers redraw from the data the session pushes; the callback is added only in
     * onConnected and removed in onStop.
     */
    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            showState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            showMetadata(metadata);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playback_controls, container, false);
        albumIv = (ImageView) root.findViewById(R.id.playback_album_iv);
        titleTv = (TextView) root.findViewById(R.id.playback_title_tv);
        playPauseIv = (ImageView) root.findViewById(R.id.playback_play_pause);
        closeBt = root.findViewById(R.id.playback_close);
        closeBt.setVisibility(showCloseBt ? View.VISIBLE : View.GONE);
        // The choice follows isPlaying, so BUFFERING counts as playing: a tap while a track loads
        // sends pause, not play.
        playPauseIv.setOnClickListener(v -> {
            MediaControllerCompat controller = getController();
            if (controller != null) {
                if (isPlaying(controller.getPlaybackState())) {
                    controller.getTransportControls().pause();
                } else {
                    controller.getTransportControls().play();
                }
            }
        });
        // Sends stop to the session, and does nothing while the activity has no controller.
        closeBt.setOnClickListener(v -> {
            MediaControllerCompat controller = getController();
            if (controller != null) {
                controller.getTransportControls().stop();
            }
        });
        root.setOnClickListener(v -> {
            // The full player gets the extras of the screen that started what plays, wherever
            // the bar is tapped.
            Intent intent = new Intent(getActivity(), HealthPlayActivity.class);
            if (playingExtras != null) {
                intent.putExtras(playingExtras);
            }
            startActivity(intent);
        });
        return root;
    }

    public void setShowCloseBt(boolean showCloseBt) {
        this.showCloseBt = showCloseBt;
        // Before onCreateView the view is null, so only the field is stored and onCreateView
        // applies it.
        if (closeBt != null) {
            closeBt.setVisibility(showCloseBt ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called by the activity once its media controller is set.
     */
    public void onConnected() {
        MediaControllerCompat controller = getController();
        if (controller != null) {
            showMetadata(controller.getMetadata());
            showState(controller.getPlaybackState());
            // Unregistering first means repeated onConnected calls leave the callback registered
            // once.
            controller.unregisterCallback(callback);
            controller.registerCallback(callback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaControllerCompat controller = getController();
        if (controller != null) {
            controller.unregisterCallback(callback);
        }
    }

    private MediaControllerCompat getController() {
        // Null before attach, after detach, and while the activity has no controller set.
        return getActivity() == null ? null : MediaControllerCompat.getMediaController(getActivity());
    }

    private void showMetadata(MediaMetadataCompat metadata) {
        // Metadata can be null before anything is queued; the activity check keeps Glide from
        // getting the null activity of a detached fragment.
        if (metadata == null || getActivity() == null) {
            return;
        }
        titleTv.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // The album field is treated as the cover image address, not as an album name; with none,
        // the default drawable is shown.
        String album = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        if (TextUtils.isEmpty(album)) {
            albumIv.setImageResource(R.drawable.zhi_bo_32);
        } else {
            Glide.with(getActivity()).load(album).placeholder(R.drawable.zhi_bo_32).into(albumIv);
        }
    }

    private void showState(PlaybackStateCompat state) {
        playPauseIv.setImageResource(isPlaying(state) ? R.drawable.playback_pause : R.drawable.playback_play);
    }

    private static boolean isPlaying(PlaybackStateCompat state) {
        // For example, a track still loading (BUFFERING) shows the pause icon, while a null state
        // shows play.
        return state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING);
    }
}
