/* Stand-in for Android's media session service under Robolectric: links each MediaSession to the MediaControllers made on its token. */
package standin;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Robolectric's sessions and controllers don't reach each other: here (shadows named in robolectric.properties) a controller's
 * transport controls reach the session's callback on the session's handler, and the session's playback state and metadata
 * reach its controllers and their callbacks, as the system service does.
 */
public class MediaSessions {
    /** The session of each token, by the token's controller binder. */
    private static final Map<Object, Session> SESSIONS = new IdentityHashMap<>();
    private static final List<WeakReference<Controller>> CONTROLLERS = new ArrayList<>();

    private static Object key(MediaSession.Token token) {
        return token == null ? null : ReflectionHelpers.getField(token, "mBinder");
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession session;
        private MediaSession.Callback callback;
        private Handler handler;
        private PlaybackState state;
        private MediaMetadata metadata;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler != null ? handler : new Handler();
            SESSIONS.put(key(session.getSessionToken()), this);
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
            for (Controller c : controllers()) c.executeOnPlaybackStateChanged(state);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            for (Controller c : controllers()) c.executeOnMetadataChanged(metadata);
        }

        @Implementation
        protected void release() {
            // Release only drops the session from SESSIONS. Unlike Android, its controllers get no
            // onSessionDestroyed, and later setPlaybackState or setMetadata calls on the released
            // session still reach them.
            SESSIONS.remove(key(session.getSessionToken()));
        }

        private List<Controller> controllers() {
            List<Controller> out = new ArrayList<>();
            for (WeakReference<Controller> ref : CONTROLLERS) {
                Controller c = ref.get();
                if (c != null && c.key == key(session.getSessionToken())) out.add(c);
            }
            return out;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        private Object key;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            key = key(token);
            CONTROLLERS.removeIf(ref -> ref.get() == null);
            CONTROLLERS.add(new WeakReference<>(this));
            // Sessions enter SESSIONS only in setCallback, so a controller made on a session that
            // never set a callback starts without the state and metadata set earlier. On Android,
            // a controller reads these from the session at any time.
            Session s = SESSIONS.get(key);
            if (s != null) {
                setPlaybackState(s.state);
                setMetadata(s.metadata);
            }
        }
    }

    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class Controls {
        @RealObject
        private Object controls;

        private void send(Consumer<MediaSession.Callback> command) {
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            Session s = SESSIONS.get(key(controller.getSessionToken()));
            if (s != null && s.callback != null) s.handler.post(() -> command.accept(s.callback));
        }

        @Implementation
        protected void play() {
            send(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            send(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            send(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void skipToNext() {
            send(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            send(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void seekTo(long pos) {
            send(c -> c.onSeekTo(pos));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            send(c -> c.onCustomAction(action, args));
        }
    }
}
