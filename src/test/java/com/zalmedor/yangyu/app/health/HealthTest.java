package com.zalmedor.yangyu.app.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmedor.yangyu.app.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the health tests: the player service bound, the seeded audio known to the media player, rows, the stand-in's records. */
abstract class HealthTest extends AppTest {

    /** Binds the screens' media browser to the music service and gives the player each seeded mp3 (its length, ready after 100 ms). */
    static void player() {
        AppHost.bindMediaBrowserServices(RuntimeEnvironment.getApplication().getPackageManager());
        audio();
    }

    /** Gives the media player each seeded mp3 (its length, ready after 100 ms). */
    static void audio() {
        for (Map<String, Object> l : records("course_lessons")) {
            media((String) l.get("course_lesson_mp3"), ((Number) l.get("course_lesson_mp3_time")).intValue());
        }
        for (Map<String, Object> n : records("health_news")) media((String) n.get("voice_url"), ((Number) n.get("voice_time")).intValue());
    }

    /**
     * A screen that plays what it loads, opened as on a device: its media browser connects right after its start, before the
     * answer to what it asked the network for in its creation (the stand-in answers faster than the host lays a screen out).
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openPlaying(Intent intent) {
        List<ActivityController<T>> c = new ArrayList<>();
        StandInServer.holdingAnswers(() -> {
            try {
                c.add(Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).create().start());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(MediaControllerCompat.getMediaController(c.get(0).get()));
        });
        return c.get(0).postCreate(null).resume().visible().get();
    }

    private static void media(String url, int seconds) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 100));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records(String list) {
        return (List<Map<String, Object>>) StandInServer.data().get(list);
    }

    static Map<String, Object> record(String list, String key, Object value) {
        for (Map<String, Object> r : records(list)) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    static String shown(Activity a) {
        return String.join("\n", AppHost.texts(a.getWindow().getDecorView()));
    }

    /** Waits until the screen shows the text. */
    static void see(Activity a, String text) {
        assertTrue(shown(a), waitFor(() -> shown(a).contains(text)));
    }

    /** The view of that id in the list's row at the adapter position. */
    static View row(Activity a, int list, int position, int id) {
        RecyclerView rv = a.findViewById(list);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    /** The screen the activity started, once started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Activity next = AppHost.follow(from);
        assertTrue(String.valueOf(next), screen.isInstance(next));
        return (T) next;
    }

    static MediaMetadataCompat playing(Activity a) {
        MediaControllerCompat c = MediaControllerCompat.getMediaController(a);
        return c == null ? null : c.getMetadata();
    }

    /** Waits until the music service plays the item of that media id ("course课程,301", "news,2"). */
    static void plays(Activity a, String mediaId) {
        MediaControllerCompat mc = MediaControllerCompat.getMediaController(a);
        assertTrue(mediaId + " " + (mc == null ? "no controller" : mc.getPlaybackState() + " " + (mc.getMetadata() == null ? null : mc.getMetadata().getDescription())), waitFor(() -> {
            MediaControllerCompat c = MediaControllerCompat.getMediaController(a);
            return c != null && c.getPlaybackState() != null && c.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                    && mediaId.equals(c.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        }));
    }
}
