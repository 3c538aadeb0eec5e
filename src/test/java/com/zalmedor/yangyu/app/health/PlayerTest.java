package com.zalmedor.yangyu.app.health;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseItemDetailActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsDetailActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsHomeActivity;
import com.zalmedor.yangyu.app.health.play.FuQiActivity;
import com.zalmedor.yangyu.app.health.play.HealthPlayActivity;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayerTest extends HealthTest {

    private static int views(int newsId) {
        return ((Number) record("health_news", "id", newsId).get("views")).intValue();
    }

    /**
     * Position in milliseconds as the media controller last reported it; it assumes the screen
     * already has a controller and a playback state.
     */
    private static long position(Activity a) {
        PlaybackStateCompat s = MediaControllerCompat.getMediaController(a).getPlaybackState();
        return s.getPosition();
    }

    /** The news list, playing from its first row, and the full player opened from its mini player bar. */
    private static HealthPlayActivity fullPlayer() {
        player();
        HealthNewsHomeActivity list = openPlaying(new Intent(RuntimeEnvironment.getApplication(), HealthNewsHomeActivity.class));
        // news,3 is the media id of the list's first row, which must start playing without a tap.
        plays(list, "news,3");
        // The mini player bar is the root view of the playback controls fragment; clicking it must
        // start the full player.
        list.getFragmentManager().findFragmentById(R.id.fragment_playback_controls).getView().performClick();
        HealthPlayActivity p = next(list, HealthPlayActivity.class);
        see(p, "老年人补钙的正确方法");
        return p;
    }

    /** A finger put down and lifted at that fraction of the seek bar's track (which ends a thumb's radius, 7 dp, inside its padding). */
    private static void drag(View bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float r = 7 * bar.getResources().getDisplayMetrics().density;
        // Maps the fraction onto the track between both thumb radii. With density 1, width 200 and
        // padding 10 on each side: r = 7, track = 200 - 20 - 14 = 166, so 0.5 gives x = 10 + 7 +
        // 83 = 100.
        float x = bar.getPaddingLeft() + r + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r);
        // Down and up at the same x with no move between them, so the bar jumps straight to that
        // point; the up is timed 50 ms after the down.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void theNewsListPlaysFromItsFirstRowAndANewsPageCountsAListen() {
        Activity home = AppHost.launch();
        // Only registers the seeded mp3 lengths; the play-all tap below then starts the list
        // screen.
        audio();
        home.findViewById(R.id.health_news_play_all).performClick();
        // The list is built from the intent the play-all tap started, through openPlaying, so its
        // browser connects before its data arrives.
        HealthNewsHomeActivity list = openPlaying(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        see(list, "row: 老年人补钙的正确方法");
        plays(list, "news,3");
        assertTrue(waitFor(() -> ((SelectorCheckTextView) row(list, R.id.lrv, 0, R.id.play_play)).isChecked()));
        // Row 2 holds news 1; playing it must bring its stored views to 121.
        row(list, R.id.lrv, 2, R.id.play_play).performClick();
        plays(list, "news,1");
        assertTrue(waitFor(() -> views(1) == 121));
        row(list, R.id.lrv, 1, R.id.left_layout).performClick();
        HealthNewsDetailActivity page = next(list, HealthNewsDetailActivity.class);
        see(page, "因人而异，循序渐进。");
        // The news page opened from row 1 shows 86 listens before its own play, and playing it
        // from there must store 87.
        assertTrue(shown(page).contains("86次收听"));
        page.findViewById(R.id.play_play).performClick();
        plays(page, "news,2");
        assertTrue(waitFor(() -> views(2) == 87));
    }

    @Test
    public void theFullPlayerPausesSkipsSeeksAndCollectsTheNews() {
        loginAs(1);
        HealthPlayActivity p = fullPlayer();
        SelectorCheckTextView play = p.findViewById(R.id.play_play);
        assertTrue(waitFor(play::isChecked));
        play.performClick();
        assertTrue(waitFor(() -> !play.isChecked()));
        // A pause must leave the controller in STATE_PAUSED, not stopped, so the next tap resumes
        // news 3.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MediaControllerCompat.getMediaController(p).getPlaybackState().getState());
        play.performClick();
        plays(p, "news,3");
        p.findViewById(R.id.play_next_15).performClick();
        // Skipping forward 15 s from near the start must put the position at 15000 ms or later.
        assertTrue(waitFor(() -> position(p) >= 15000));
        drag(p.findViewById(R.id.play_seekbar), 0.5f);
        // Half the bar must land in 105000 to 110000 ms, which fits a track of about 210 s: 0.5 ×
        // 210000 = 105000.
        assertTrue(waitFor(() -> position(p) >= 105000 && position(p) < 110000));
        p.findViewById(R.id.play_pre_15).performClick();
        // Back 15 s from at least 105000 gives at most about 95000, so the position must fall
        // under 100000.
        assertTrue(waitFor(() -> position(p) < 100000));
        p.findViewById(R.id.play_next).performClick();
        plays(p, "news,2");
        see(p, "每天走多少步最健康");
        p.findViewById(R.id.play_pre).performClick();
        plays(p, "news,3");
        p.findViewById(R.id.play_love).performClick();
        assertTrue(waitFor(() -> ((SelectorCheckTextView) p.findViewById(R.id.play_love)).isChecked()));
        // Love must store a news_collects record for ref_id 3 with type "2".
        assertEquals("2", record("news_collects", "ref_id", 3).get("type"));
        p.findViewById(R.id.play_content).performClick();
        // The content button must open the page of the news playing, with its id as a string extra
        // under that key.
        assertEquals("3", next(p, HealthNewsDetailActivity.class).getIntent().getStringExtra("HealthNewsHomeActivity_NewsId"));
    }

    @Test
    public void theMiniPlayerAnywhereOpensThePlayerOfTheCoursePlaying() {
        loginAs(1);
        Activity home = AppHost.launch();
        audio();
        // The lesson screen takes both course id and section id as strings; section 301 must show
        // up in the media id course课程,301.
        Intent lessonScreen = new Intent(RuntimeEnvironment.getApplication(), HealthCourseItemDetailActivity.class)
                .putExtra(HealthCourseDetailActivity.CourseId, "3").putExtra(HealthCourseDetailActivity.SectionId, "301");
        HealthCourseItemDetailActivity lesson = openPlaying(lessonScreen);
        see(lesson, "讲得很细，跟着练了一遍。");
        lesson.findViewById(R.id.play_play).performClick();
        plays(lesson, "course课程,301");
        // The home screen, opened earlier, must see the same playing item through its own
        // controller.
        plays(home, "course课程,301");
        // The mini player bar on home opens the full player; its love button must store a
        // course_collects record for course 3.
        home.getFragmentManager().findFragmentById(R.id.fragment_playback_controls).getView().performClick();
        HealthPlayActivity p = next(home, HealthPlayActivity.class);
        p.findViewById(R.id.play_love).performClick();
        assertTrue(waitFor(() -> record("course_collects", "course_id", 3) != null));
    }

    @Test
    public void listeningToTheEndInThePlayerEarnsTheNewsPointsOnce() {
        loginAs(1);
        HealthPlayActivity p = fullPlayer();
        // The points come only after ten seconds of listening.
        AppHost.waitFor(() -> false, 10500);
        // 209400 / 210000 seeks to 600 ms before the end of a 210 s track, so playback reaches its
        // end quickly.
        drag(p.findViewById(R.id.play_seekbar), 209400f / 210000);
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(p).peekNextStartedActivity() != null));
        FuQiActivity fuqi = next(p, FuQiActivity.class);
        // Reaching the end must start FuQiActivity showing 5 points and raise user 1's stored
        // score to 125.
        assertEquals("5", ((android.widget.TextView) fuqi.findViewById(R.id.fuqi_value)).getText().toString());
        assertEquals(125, ((Number) record("users", "id", 1).get("score")).intValue());
        assertTrue(lastRequest("POST appserver.example healthnews-sadd").contains("news_id=3"));
    }
}
