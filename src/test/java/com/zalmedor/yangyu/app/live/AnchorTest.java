/*
 * Tests the live-streaming side of the app against seeded server rows. It covers the live home
 * page and where its items lead, and the anchor application form from refused input through the
 * pending, rejected and approved states. It also covers a user's own past lives with
 * swipe-to-delete, an anchor's page with follow, chat and share, and the replay list. Some tests
 * change rows before logging in, and several change them mid-test so the next screen sees a new
 * state. liveHome hosts the live home fragment on its own, item scrolls a list until a row is
 * bound, started checks the exact class of the next started screen, and find walks a view tree
 * depth-first.
 */
package com.zalmedor.yangyu.app.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.AnchorActivity;
import com.zalmedor.yangyu.app.activity.AuditResultActivity;
import com.zalmedor.yangyu.app.activity.MoreLiveActivity;
import com.zalmedor.yangyu.app.activity.anchor.ApplyAnchorActivity;
import com.zalmedor.yangyu.app.activity.my.ActorRecordListActivity;
import com.zalmedor.yangyu.app.activity.play.LiveActivity;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.activity.play.PublishLiveActivity;
import com.zalmedor.yangyu.app.fragment.LiveHomeFragment;
import com.zalmedor.yangyu.app.fubo.FuboBase;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnchorTest extends FuboBase {

    /** The live home page, which no screen of the app shows, in a plain screen of its own. */
    private static FragmentActivity liveHome() {
        // setupActivity creates and resumes a blank FragmentActivity; commitNow then attaches the
        // fragment at once, so the wait for the ranking header starts with it in place.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveHomeFragment()).commitNow();
        waitShown(host, "-- 排行榜 --");
        return host;
    }

    private static View item(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Scrolls first because a RecyclerView binds only rows near its visible window;
        // findViewHolderForAdapterPosition gives null for an unbound row, so the wait polls until
        // the scroll has been laid out.
        rv.scrollToPosition(position);
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String textOf(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Activity started(Activity from, Class<?> screen) {
        // Stricter than instanceof: the class of the next started screen must equal screen
        // exactly.
        Activity next = next(from);
        assertEquals(screen, next.getClass());
        return next;
    }

    @Test
    public void theLiveHomePageShowsAnchorsLivesAndTheRankingAndOpensThem() {
        // Points the first ad at an in-app link before the page loads, so the banner tap at the
        // end must open anchor 2's page.
        rows("live_ads").get(0).put("link", "lsopennative://anchorHome?id=2");
        loginAs(1);
        FragmentActivity home = liveHome();
        assertTrue(shown(home), shown(home).contains("row: 王芳"));
        // List positions: 0 is the header with hot anchors and banner, 1 a section tag, 2 a live,
        // 3 an item with its heat that opens the player, and 5 an anchor with a follower count.
        assertEquals("-- 最新主播 --", textOf(item(home, R.id.rv, 1), R.id.tv_tag));
        assertEquals("八段锦晨练直播", textOf(item(home, R.id.rv, 2), R.id.tv_content));
        assertEquals("860热度", textOf(item(home, R.id.rv, 3), R.id.tv_hot));
        assertEquals("八段锦和护眼操老师", textOf(item(home, R.id.rv, 5), R.id.tv_content));
        assertEquals("1\n粉丝数", textOf(item(home, R.id.rv, 5), R.id.tv_funs));

        item(home, R.id.rv, 2).performClick();
        assertEquals("八段锦晨练直播", text(started(home, LiveActivity.class), R.id.live_title));
        item(home, R.id.rv, 3).performClick();
        assertEquals("https://download.example/live/2.mp4", started(home, PlayActivity.class).getIntent().getStringExtra("url"));
        View head = item(home, R.id.rv, 0);
        ((RecyclerView) head.findViewById(R.id.hot_anchor)).getChildAt(0).performClick();
        assertEquals("2", started(home, AnchorActivity.class).getIntent().getStringExtra("id"));
        ((ViewGroup) ((ViewGroup) head.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("2", started(home, AnchorActivity.class).getIntent().getStringExtra("id"));
    }

    private static View find(View v, java.util.function.Predicate<View> wanted) {
        // Pre-order and depth-first, so the first match wins and the root itself is tested first;
        // it returns null when nothing matches.
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    private static View inDialog(java.util.function.Predicate<View> wanted) {
        // Searches only the window of the dialog shown most recently, so call it right after the
        // tap that opens the dialog.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wanted);
    }

    @Test
    public void anAnchorApplicationWithABadIdNumberIsRefusedThenSentThenPendingThenRejectedAndRetried() throws Exception {
        loginAs(1);
        FragmentActivity home = liveHome();
        tap(home.findViewById(R.id.ll_apply));
        Activity apply = started(home, ApplyAnchorActivity.class);
        type(apply, R.id.mobi_et, "13800000001");
        type(apply, R.id.email_et, "lihua@example.com");
        type(apply, R.id.nickname_et, "华华");
        type(apply, R.id.realname_et, "李华");
        tap(apply.findViewById(R.id.sex_ll));
        ((ListView) inDialog(v -> v instanceof ListView)).performItemClick(null, 1, 1);
        tap(apply.findViewById(R.id.birth_ll));
        // Confirms the date picker with its default date through the button labelled 确定.
        inDialog(v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        // pendingSelection queues the picture the gallery hands back on the next pick, one per
        // tap.
        RxGalleryFinal.pendingSelection.add(picture("id.jpg"));
        tap(apply.findViewById(R.id.chooseCerIvBtn));
        RxGalleryFinal.pendingSelection.add(picture("life.jpg"));
        apply.findViewById(R.id.root_add_ll).performClick();
        type(apply, R.id.desc_et, "中医养生讲师");
        type(apply, R.id.other_desc_et, "周末直播");
        tap(apply.findViewById(R.id.check_ll));

        type(apply, R.id.cer_et, "1101051949123");
        tap(apply.findViewById(R.id.commit_btn));
        // The 13-digit number is refused at once with a toast, so no wait is needed.
        assertEquals("证件号格式不对", toast());
        type(apply, R.id.cer_et, "110105194912310021");
        tap(apply.findViewById(R.id.commit_btn));
        // The 18-digit number passes the length check, but its refusal comes later, hence the
        // wait.
        assertTrue(waitFor(() -> "身份证号码不正确".equals(toast())));
        RxGalleryFinal.pendingSelection.add(picture("id2.jpg"));
        tap(apply.findViewById(R.id.chooseCerIvBtn));
        // After a new certificate picture and a number ending in X, the form must submit, finish
        // the screen and toast success.
        type(apply, R.id.cer_et, "11010519491231002X");
        tap(apply.findViewById(R.id.commit_btn));
        assertTrue(waitFor(apply::isFinishing));
        assertEquals("申请成功", toast());
        Map<String, Object> sent = row("anchor_applications", "user_id", 1);
        // Status "1" is what the next tap must show as pending review.
        assertEquals("1", sent.get("status"));
        assertEquals("2", sent.get("sex"));
        // The last upload must be the anchor photo and the one before it the certificate photo.
        assertEquals(rows("uploads").get(rows("uploads").size() - 1).get("url"), sent.get("anchor_photo"));
        assertEquals(rows("uploads").get(rows("uploads").size() - 2).get("url"), sent.get("certificate_photo"));

        tap(home.findViewById(R.id.ll_apply));
        Activity pending = started(home, AuditResultActivity.class);
        assertEquals("审核中...", text(pending, R.id.status));
        assertEquals("华华", text(pending, R.id.name));
        // Changing the stored row to status "3" with a reason makes the next tap open the rejected
        // result, which shows the reason in its name field.
        sent.put("status", "3");
        sent.put("reason", "照片不清晰");
        tap(home.findViewById(R.id.ll_apply));
        Activity rejected = started(home, AuditResultActivity.class);
        assertEquals("审核失败", text(rejected, R.id.status));
        assertEquals("照片不清晰", text(rejected, R.id.name));
        rejected.findViewById(R.id.submit).performClick();
        started(rejected, ApplyAnchorActivity.class);
        // With status "2", the tap must open the publish-live screen and change the home label to
        // start a live.
        sent.put("status", "2");
        tap(home.findViewById(R.id.ll_apply));
        started(home, PublishLiveActivity.class);
        assertEquals("开始直播 >", text(home, R.id.live_anchor_status));
    }

    @Test
    public void myPastLivesPlayAndASwipedRowIsDeleted() {
        // Changed before loginAs, so user 2 already has is_expert 1 when logged in.
        row("users", "id", 2).put("is_expert", 1);
        loginAs(2);
        Activity home = AppHost.launch();
        home.findViewById(R.id.school_ll).performClick();
        tap(home.findViewById(R.id.my_livin_tv));
        Activity mine = started(home, com.zalmedor.yangyu.app.activity.my.MyLiveActivity.class);
        waitShown(mine, "八段锦晨练直播");
        item(mine, R.id.recyclerview, 0).findViewById(R.id.live_item).performClick();
        assertEquals("https://download.example/live/2.mp4", started(mine, PlayActivity.class).getIntent().getStringExtra("url"));

        RecyclerView list = mine.findViewById(R.id.recyclerview);
        View row = item(mine, R.id.recyclerview, 1), content = row.findViewById(R.id.live_item);
        // The swipe goes to the list in raw pixels at the row's vertical middle: down at x 600, a
        // move to 560, then to 300, so 300 px to the left in all, then up.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 560, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, y, 0));
        // The row's content must settle shifted left by exactly the delete button's width.
        assertTrue(waitFor(() -> content.getTranslationX() == -row.findViewById(R.id.tv_delete).getWidth()));
        row.findViewById(R.id.tv_delete).performClick();
        // Deleting must remove live room 1 from the server rows and leave one item in the list.
        assertTrue(waitFor(() -> row("live_rooms", "id", 1) == null));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anAnchorsPageEntersTheirLiveShowsTheirPastLivesChatsAndShares() {
        loginAs(1);
        Bundle id = new Bundle();
        // The anchor page reads the anchor id as a string extra.
        id.putString("id", "2");
        Activity page = open(AnchorActivity.class, id);
        waitShown(page, "ID:100002");
        assertEquals("王芳", text(page, R.id.anchor_name));
        assertEquals("1", text(page, R.id.fans_count));
        assertEquals("取消关注", text(page, R.id.tv_follow));
        assertEquals("八段锦晨练直播", text(page, R.id.live_summary));
        assertEquals("直播列表(1)", text(page, R.id.live_list_count));
        // The first tap unfollows (count 1 to 0, follow record gone); the second follows again and
        // stores user 1 as a follower of anchor 2.
        page.findViewById(R.id.anchor_follow).performClick();
        assertTrue(waitFor(() -> "关注".equals(text(page, R.id.tv_follow))));
        assertEquals("0", text(page, R.id.fans_count));
        assertNull(row("follows", "t_id", 2));
        page.findViewById(R.id.anchor_follow).performClick();
        assertTrue(waitFor(() -> "取消关注".equals(text(page, R.id.tv_follow))));
        assertEquals("1", text(page, R.id.fans_count));
        assertEquals(1, row("follows", "t_id", 2).get("user_id"));

        page.findViewById(R.id.ll_anchor_live).performClick();
        assertEquals("八段锦晨练直播", text(started(page, LiveActivity.class), R.id.live_title));
        item(page, R.id.rv_live, 0).performClick();
        assertEquals("https://download.example/live/2.mp4", started(page, PlayActivity.class).getIntent().getStringExtra("url"));
        page.findViewById(R.id.live_list_more).performClick();
        waitShown(started(page, MoreLiveActivity.class), "护眼操教学");
        page.findViewById(R.id.anchor_msg).performClick();
        // The chat button must open a conversation whose target id is anchor 2.
        assertEquals("2", started(page, io.rong.imkit.ConversationActivity.class).getIntent().getStringExtra(io.rong.imkit.ConversationActivity.EXTRA_TARGET_ID));

        page.findViewById(R.id.anchor_share).performClick();
        // Share opens a popup window; its QQ option must send a share whose targetUrl ends with
        // inviter uid 1 and type 2.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_qq_layout).performClick();
        assertTrue(Tencent.lastShare.getString("targetUrl").endsWith("invite_uid=1&type=2"));
    }

    @Test
    public void replaysAreListedPlayedAndDeleted() throws Exception {
        // Copies live room 1 as room 3 before login, so user 2's replay list holds two rows.
        copyRow("live_rooms", 1).put("id", 3);
        loginAs(2);
        Activity replays = open(ActorRecordListActivity.class, null);
        waitShown(replays, "护眼操教学");
        assertEquals("860", textOf(item(replays, R.id.lrv, 1), R.id.views_txt));
        item(replays, R.id.lrv, 1).performClick();
        assertEquals("https://download.example/live/2.mp4", started(replays, PlayActivity.class).getIntent().getStringExtra("url"));
        item(replays, R.id.lrv, 1).findViewById(R.id.delete_img).performClick();
        // Deleting row 1 must drop live room 2 from the server and leave one row.
        assertTrue(waitFor(() -> ((RecyclerView) replays.findViewById(R.id.lrv)).getAdapter().getItemCount() == 1));
        assertNull(row("live_rooms", "id", 2));
        item(replays, R.id.lrv, 0).findViewById(R.id.delete_img).performClick();
        // Deleting the last row must leave the empty-list text and none of the titles.
        waitShown(replays, "暂无数据");
        assertFalse(shown(replays).contains("护眼操教学"));
    }
}
