/*
 * Exercises the health course screens: the catalogue's tabs and sub-channel chips, the detail
 * screen whose main button depends on whether a course is free, paid or bought, trial listening,
 * buying with the order left unpaid, the listening screen, lesson comments and likes, the lesson
 * navigation bounds, the loading spinner, and collecting. Screens are reached through the app's
 * own clicks or opened directly with course(), and results are checked both on screen and in the
 * server's records.
 */
package com.zalmedor.yangyu.app.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseHomeActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseItemDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseLeaveWordActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseListenerActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseListenerTestActivity;
import com.zalmedor.yangyu.app.health.course.HealthCoursePayActivity;
import com.zalmedor.yangyu.app.health.course.HealthCoursePayResultActivity;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;
import com.zalmedor.yangyu.app.view.TabLayout;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends HealthTest {

    /**
     * The section id selects one lesson; when null the key is left out, for screens that show the
     * whole course.
     */
    private static Bundle course(String courseId, String sectionId) {
        Bundle b = new Bundle();
        b.putString(HealthCourseDetailActivity.CourseId, courseId);
        if (sectionId != null) b.putString(HealthCourseDetailActivity.SectionId, sectionId);
        return b;
    }

    /**
     * player() runs before the screen opens; a non-empty course_menu marks the course as loaded.
     */
    private static HealthCourseDetailActivity detail(String courseId) {
        player();
        HealthCourseDetailActivity d = open(HealthCourseDetailActivity.class, course(courseId, null));
        assertTrue(waitFor(() -> ((TextView) d.findViewById(R.id.course_menu)).length() > 0));
        return d;
    }

    /**
     * The main button's label: "开始听课" for a free or bought course, "立即购买" for a paid one not yet
     * bought.
     */
    private static String submit(Activity a) {
        return ((TextView) a.findViewById(R.id.submit)).getText().toString();
    }

    @Test
    public void theCatalogueHasATabPerClassAndChipsPerSubChannel() {
        Activity home = AppHost.launch();
        home.findViewById(R.id.health_course).performClick();
        HealthCourseHomeActivity cat = next(home, HealthCourseHomeActivity.class);
        see(cat, "中医养生入门");
        TabLayout tabs = cat.findViewById(R.id.vp_tab);
        assertEquals("慢病调理", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(2).select();
        ViewPager vp = cat.findViewById(R.id.vp);
        // The current page's fragment view, found through the pager's adapter, scopes the checks
        // to the selected tab.
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
        assertTrue(waitFor(() -> AppHost.texts(page).toString().contains("太极拳二十四式")));
        assertEquals("[row: 太极拳, row: 八段锦]", AppHost.texts(page.findViewById(R.id.sub_title)).toString());
        ((RecyclerView) page.findViewById(R.id.sub_title)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> AppHost.texts(page).toString().contains("八段锦十二讲")));
        assertFalse(AppHost.texts(page).toString().contains("太极拳二十四式"));
        ((RecyclerView) page.findViewById(R.id.lrv)).getChildAt(0).performClick();
        HealthCourseDetailActivity detail = next(cat, HealthCourseDetailActivity.class);
        see(detail, "站桩八式");
    }

    @Test
    public void aFreeOrBoughtCourseStartsListeningAndAPaidOneOffersTrialAndBuying() {
        // Opened before logging in, the free course offers listening, lists its lessons numbered
        // from 1 and hides the trial button.
        HealthCourseDetailActivity free = detail("1");
        assertEquals("开始听课", submit(free));
        assertTrue(shown(free).contains("1 春季养生\n2 夏季养生"));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.go_play).getVisibility());

        loginAs(1);
        // Logged in as user 1, the paid course offers buying and a trial, and is already
        // collected.
        HealthCourseDetailActivity paid = detail("2");
        assertEquals("立即购买", submit(paid));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.go_play).getVisibility());
        assertTrue(((SelectorCheckTextView) paid.findViewById(R.id.collection)).isChecked());

        HealthCourseDetailActivity bought = detail("3");
        assertEquals("开始听课", submit(bought));
        bought.findViewById(R.id.submit).performClick();
        HealthCourseListenerActivity listen = next(bought, HealthCourseListenerActivity.class);
        see(listen, "收听太极拳二十四式");
    }

    @Test
    public void trialFetchesTheAudioOfATrialLessonAndRefusesTheOthers() {
        loginAs(1);
        HealthCourseDetailActivity d = detail("2");
        d.findViewById(R.id.go_play).performClick();
        HealthCourseListenerTestActivity t = next(d, HealthCourseListenerTestActivity.class);
        see(t, "2 低盐饮食");
        assertTrue(shown(t).contains("试听:高血压的饮食调理"));
        // In the trial list only the first lesson may play; the second is refused with a toast.
        row(t, R.id.lrv, 1, R.id.play_play).performClick();
        assertTrue(waitFor(() -> "购买课程后才能收听".equals(ShadowToast.getTextOfLatestToast())));
        row(t, R.id.lrv, 0, R.id.play_play).performClick();
        plays(t, "course课程,201");
        // The play button of the playing row ends up checked.
        assertTrue(waitFor(() -> ((SelectorCheckTextView) row(t, R.id.lrv, 0, R.id.play_play)).isChecked()));
    }

    @Test
    public void buyingMakesAnOrderThatAlipayLeavesUnpaid() {
        loginAs(1);
        HealthCourseDetailActivity d = detail("2");
        d.findViewById(R.id.submit).performClick();
        // Waiting by peeking leaves the started screen for next() to take.
        assertTrue(waitFor(() -> shadowOf(d).peekNextStartedActivity() != null));
        HealthCoursePayActivity pay = next(d, HealthCoursePayActivity.class);
        see(pay, "¥19.90");
        // The order for course 2 exists as soon as the pay screen shows ¥19.90.
        Map<String, Object> order = record("course_orders", "course_order_id", 2);
        assertEquals(2, ((Number) order.get("course_id")).intValue());
        pay.findViewById(R.id.pay_alipay).performClick();
        pay.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        HealthCoursePayResultActivity result = next(pay, HealthCoursePayResultActivity.class);
        see(result, "支付失败");
        // After the failed Alipay payment the order keeps its method and status 0, and the course
        // is still offered for sale.
        assertEquals("alipay", order.get("pay_method"));
        assertEquals(0, ((Number) order.get("status")).intValue());
        assertEquals("立即购买", submit(detail("2")));
    }

    @Test
    public void aBoughtCourseQueuesItsLessonsAndCountsTheListen() {
        loginAs(1);
        HealthCourseDetailActivity d = detail("3");
        d.findViewById(R.id.submit).performClick();
        HealthCourseListenerActivity l = next(d, HealthCourseListenerActivity.class);
        see(l, "3 白鹤亮翅");
        // The second row is lesson 302; playing it checks its button and raises its learned count
        // to 701, both shown and stored.
        row(l, R.id.lrv, 1, R.id.play_play).performClick();
        plays(l, "course课程,302");
        assertTrue(waitFor(() -> ((SelectorCheckTextView) row(l, R.id.lrv, 1, R.id.play_play)).isChecked()));
        see(l, "701人学过");
        assertEquals(701, ((Number) record("course_lessons", "course_lesson_id", 302).get("num_learned")).intValue());
        see(l, "左右野马分鬃");
    }

    @Test
    public void aLessonShowsItsCommentsPlaysAndLikesACommentOnce() {
        loginAs(1);
        player();
        HealthCourseItemDetailActivity lesson = open(HealthCourseItemDetailActivity.class, course("3", "301"));
        see(lesson, "讲得很细，跟着练了一遍。");
        // The first praise of the second row's comment succeeds and sets num_favour to 5; a second
        // one is refused with a toast.
        row(lesson, R.id.lrv, 1, R.id.leave_word_item_praise).performClick();
        assertTrue(waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, ((Number) record("course_comments", "course_commit_id", 1).get("num_favour")).intValue());
        row(lesson, R.id.lrv, 1, R.id.leave_word_item_praise).performClick();
        assertTrue(waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast())));
        lesson.findViewById(R.id.play_play).performClick();
        plays(lesson, "course课程,301");
        // Lesson 301 is the first, so previous is refused, while next starts the screen for
        // section 302.
        lesson.findViewById(R.id.pre).performClick();
        assertTrue(waitFor(() -> "已经第一篇了".equals(ShadowToast.getTextOfLatestToast())));
        lesson.findViewById(R.id.next).performClick();
        assertTrue(waitFor(() -> shadowOf(lesson).peekNextStartedActivity() != null));
        assertEquals("302", shadowOf(lesson).getNextStartedActivity().getStringExtra(HealthCourseDetailActivity.SectionId));
    }

    @Test
    public void theLastLessonsNextGoesNowhere() {
        loginAs(1);
        player();
        HealthCourseItemDetailActivity lesson = open(HealthCourseItemDetailActivity.class, course("3", "303"));
        see(lesson, "跟步抱球");
        // Lesson 303 is the last, so next shows a toast and starts nothing.
        lesson.findViewById(R.id.next).performClick();
        assertTrue(waitFor(() -> "已是最后一篇了".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(lesson).getNextStartedActivity());
    }

    @Test
    public void theLessonsSpinnerGoesWhenTheNetworkFailsOrTheScreenIsDestroyed() {
        loginAs(1);
        player();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Every request through the replaced client fails with an IOException, so the lesson
        // screen's spinner must close on failure; finally puts the old client back even when the
        // check fails.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            open(HealthCourseItemDetailActivity.class, course("3", "303"));
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), HealthCourseItemDetailActivity.class).putExtras(course("3", "303"));
        // The screen is destroyed while its request is still unanswered, and the spinner must not
        // stay showing.
        StandInServer.holdingAnswers(() -> Robolectric.buildActivity(HealthCourseItemDetailActivity.class, lesson).setup().destroy());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCommentIsPostedAndShownAndAnEmptyOneIsNot() {
        loginAs(1);
        player();
        HealthCourseItemDetailActivity lesson = open(HealthCourseItemDetailActivity.class, course("3", "302"));
        see(lesson, "转体撤脚");
        lesson.findViewById(R.id.leaveword).performClick();
        // The comment screen is started for a result, and its intent is kept to hand that result
        // back.
        Intent request = shadowOf(lesson).getNextStartedActivityForResult().intent;
        HealthCourseLeaveWordActivity write = (HealthCourseLeaveWordActivity) AppHost.start(request);
        // Submitting an empty comment only shows a toast and keeps the screen open.
        write.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(() -> "请输入留言内容".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) write.findViewById(R.id.et)).setText("动作分解得很清楚");
        write.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(write::isFinishing));
        // Exactly one record must carry this text, lesson 302 and user 1, so the comment is stored
        // once, for the right lesson and user.
        assertEquals(1, records("course_comments").stream().filter(c -> "动作分解得很清楚".equals(c.get("course_commit_content"))
                && ((Number) c.get("course_lesson_id")).intValue() == 302 && ((Number) c.get("user_id")).intValue() == 1).count());
        // With the result handed back, the lesson shows the new comment with its author's name.
        shadowOf(lesson).receiveResult(request, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        see(lesson, "动作分解得很清楚");
        assertTrue(shown(lesson).contains("李华"));
    }

    @Test
    public void theCollectButtonUncollectsAndCollectsTheCourse() {
        loginAs(1);
        HealthCourseDetailActivity d = detail("2");
        SelectorCheckTextView collect = d.findViewById(R.id.collection);
        assertTrue(collect.isChecked());
        // Uncollecting removes the course_collects record of course 2; collecting again adds one
        // for user 1.
        collect.performClick();
        assertTrue(waitFor(() -> !collect.isChecked()));
        assertNull(record("course_collects", "course_id", 2));
        collect.performClick();
        assertTrue(waitFor(collect::isChecked));
        assertEquals(1, ((Number) record("course_collects", "course_id", 2).get("user_id")).intValue());
    }
}
