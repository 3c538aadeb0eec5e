/*
 * Drives the fubo tab of the home screen, a vertical RecyclerView pager, through paging, video
 * playback, image sets, likes, follows and the comment dialog, checking both the screen and the
 * records in StandInServer.data(). swipeTo settles the pager on an item and then waits out the
 * app's requests, so checks after it see loaded data.
 */
package com.zalmedor.yangyu.app.fubo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.FuboAdapter;
import com.zalmedor.yangyu.app.ui.previewimage.AssImgPreviewActivity;
import com.zalmedor.yangyu.app.video.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedTest extends FuboBase {

    private static RecyclerView pager(Activity home) {
        return home.findViewById(R.id.recycler);
    }

    /**
     * The child at index 0; swipeTo waits until its adapter position is the target, so after a
     * settled swipe it is the item on screen.
     */
    private static View page(Activity home) {
        return pager(home).getChildAt(0);
    }

    /** Swipes the vertical pager on to the item, as a fling that settles there. */
    private static void swipeTo(Activity home, int position) {
        pager(home).smoothScrollToPosition(position);
        // A smooth scroll passes through other positions, so both the idle state and the child's
        // position must hold.
        assertTrue(AppHost.waitFor(() -> pager(home).getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && pager(home).getChildAdapterPosition(page(home)) == position, 30000));
        // Settling can make the app fetch data, such as the next page, so the helper also waits
        // for every request to be answered.
        answered();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedPlaysTheTopVideoShowsImageSetsAndLoadsTheNextPagePastAThird() throws Exception {
        // copyRow has already added each copy to fubo_videos, so these puts change the stored
        // record; ids 4 to 12 add nine items that keep row 0's video, making the list longer than
        // the ten-item first page.
        for (int id = 4; id <= 12; id++) {
            Map<String, Object> copy = copyRow("fubo_videos", 0);
            copy.put("fv_id", id);
            copy.put("fv_title", "第" + id + "条");
        }
        Activity home = feed();
        assertEquals(10, pager(home).getAdapter().getItemCount());
        waitShown(home, "第12条");
        JCVideoPlayerStandard player = page(home).findViewById(R.id.video);
        assertTrue(waitFor(player::isPlaying));
        assertEquals("https://download.example/fubo/1.mp4", player.getUrl());

        // Position 3 of 10 is past a third of the loaded page, which must request page=2 and bring
        // the count from 10 to 12.
        swipeTo(home, 3);
        assertTrue(waitFor(() -> pager(home).getAdapter().getItemCount() == 12));
        assertTrue(lastRequest("fvideo-lst").contains("page=2"));

        // Position 10 exists only once page 2 has arrived; its item is an image set, whose counter
        // reads "1/2" on the first of two images.
        swipeTo(home, 10);
        waitShown(home, "周末农家乐");
        waitShown(home, "1/2");
        // The banner's first child is the ViewPager of images; clicking its first page opens the
        // preview with the whole list, whose index 1 is the second image.
        ViewPager images = (ViewPager) ((ViewGroup) page(home).findViewById(R.id.banner)).getChildAt(0);
        images.getChildAt(0).performClick();
        Activity preview = AppHost.follow(home);
        assertTrue(preview instanceof AssImgPreviewActivity);
        assertEquals("https://backend.example/uploads/fubo/2b.jpg", preview.getIntent().getStringArrayListExtra("imageInfo").get(1));
    }

    @Test
    public void likeNeedsLoginAndCountsOnce() {
        Activity home = feed();
        page(home).findViewById(R.id.collect_layout).performClick();
        assertEquals("LoginActivity", AppHost.follow(home).getClass().getSimpleName());

        loginAs(1);
        // Position 1 is the record with fv_id 2; one tap brings its like count to 6.
        swipeTo(home, 1);
        page(home).findViewById(R.id.collect_layout).performClick();
        TextView count = page(home).findViewById(R.id.collect_num);
        assertTrue(waitFor(() -> "6".contentEquals(count.getText())));
        // A second tap must not like again: after answered() the record still counts 6 and exactly
        // one fvideo-like POST was sent.
        page(home).findViewById(R.id.collect_layout).performClick();
        answered();
        assertEquals(6, row("fubo_videos", "fv_id", 2).get("fv_like_num"));
        assertEquals(1, StandInServer.requests().stream().filter(r -> r.startsWith("POST appserver.example fvideo-like")).count());
    }

    @Test
    public void unfollowAndFollowTheAuthorOfAllHisItems() {
        loginAs(1);
        Activity home = feed();
        TextView follow = page(home).findViewById(R.id.fubo_follow);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        assertTrue(waitFor(() -> "关注".contentEquals(follow.getText())));
        // The item at index 2 also drops its flag to 0, so the unfollow reaches the author's other
        // loaded items, not only the tapped one.
        FuboAdapter adapter = (FuboAdapter) pager(home).getAdapter();
        assertEquals(0, adapter.getData().get(2).getIs_collection());
        assertNull(row("follows", "user_id", 1));

        follow.performClick();
        assertTrue(waitFor(() -> "已关注".contentEquals(follow.getText())));
        assertEquals(1, adapter.getData().get(2).getIs_collection());
        assertEquals(2, row("follows", "user_id", 1).get("t_id"));
    }

    @Test
    public void commentsOfTheSelectedVideoAndAnEmptyCommentIsNotSent() {
        loginAs(1);
        Activity home = feed();
        // Waits for the first page before opening the dialog, then again for the dialog's own
        // list.
        answered();
        page(home).findViewById(R.id.msg_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.text);
        answered();
        assertEquals("1条评论", title.getText().toString());
        assertTrue(shown(dialog), shown(dialog).contains("每天坚持做，眼睛舒服多了"));

        dialog.findViewById(R.id.btn_send).performClick();
        answered();
        assertNull(lastRequest("fvc-addcom"));

        ((EditText) dialog.findViewById(R.id.edit)).setText("很实用");
        dialog.findViewById(R.id.btn_send).performClick();
        // Checked without waiting: the dialog's count rises as soon as send is tapped, while the
        // page's count and the records follow the server's answer.
        assertEquals("2条评论", title.getText().toString());
        TextView num = page(home).findViewById(R.id.msg_num);
        assertTrue(waitFor(() -> "2".contentEquals(num.getText())));
        assertEquals("很实用", rows("fubo_comments").get(1).get("fvc_content"));
        assertEquals(2, row("fubo_videos", "fv_id", 3).get("fv_comment_num"));
        assertTrue(shown(dialog).contains("row: 李华 | 很实用 | 刚刚"));
        // Swiping away and back reloads the dialog's list, which then shows the new comment above
        // the older one; (?s) lets .* span lines.
        swipeTo(home, 1);
        swipeTo(home, 0);
        String reloaded = shown(dialog);
        assertTrue(reloaded, reloaded.matches("(?s).*很实用.*每天坚持做.*"));
    }

    /**
     * Like FuboBase.shown(Activity), but over a dialog's window, whose views are outside the
     * activity's tree.
     */
    private static String shown(Dialog d) {
        return String.join("\n", AppHost.texts(d.getWindow().getDecorView()));
    }
}
