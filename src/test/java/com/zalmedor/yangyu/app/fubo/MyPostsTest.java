/*
 * Covers the grid of the logged-in user's own posts and the single-post screen MyFuboActivity:
 * toggling a like from the grid, commenting on and deleting one's own post, and, on another user's
 * post, commenting, liking, unfollowing and a refused delete. Each action is checked on screen and
 * in the records read with row(); clicks on xUtils-handled views go through tap(), which spaces
 * them out.
 */
package com.zalmedor.yangyu.app.fubo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.fubo.MyFuboActivity;
import com.zalmedor.yangyu.app.video.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPostsTest extends FuboBase {

    /** "我的福播" from the my tab, after the feed was shown. */
    private static Activity myPosts(Activity home) {
        // The my tab is opened first, then its entry is tapped; the grid is ready once its row
        // shows the like count "5".
        home.findViewById(R.id.school_ll).performClick();
        tap(home.findViewById(R.id.real_fubo_ll));
        Activity mine = AppHost.follow(home);
        waitShown(mine, "row: 5");
        return mine;
    }

    @Test
    public void theHeartOfMyPostTogglesItsLike() {
        loginAs(1);
        Activity mine = myPosts(AppHost.launch());
        RecyclerView grid = mine.findViewById(R.id.recyclerview);
        // The heart of the first cell likes and unlikes the post with fv_id 2, moving the count
        // between 5 and 6 and adding then removing its fubo_likes record, without opening the
        // post.
        grid.getChildAt(0).findViewById(R.id.collect).performClick();
        waitShown(mine, "row: 6");
        assertTrue(row("fubo_likes", "fv_id", 2) != null);
        grid.getChildAt(0).findViewById(R.id.collect).performClick();
        waitShown(mine, "row: 5");
        assertNull(row("fubo_likes", "fv_id", 2));
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void myPostIsCommentedThenDeletedFromTheGridAndTheFeed() {
        loginAs(1);
        Activity home = feed();
        Activity mine = myPosts(home);
        ((RecyclerView) mine.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.img).performClick();
        // The intent is kept so the post screen's result can be handed back to the grid later.
        Intent open = shadowOf(mine).getNextStartedActivity();
        Activity post = AppHost.start(open);
        waitShown(post, "周末农家乐");
        assertEquals("1/2", text(post, R.id.page_num));

        tap(post.findViewById(R.id.fubo_msg));
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.edit)).setText("好地方");
        comments.findViewById(R.id.btn_send).performClick();
        // Read without waiting: the count rises when send is tapped, while the stored comment
        // appears once the server answers.
        assertEquals("1", text(post, R.id.msg_num));
        assertTrue(waitFor(() -> row("fubo_comments", "fvc_content", "好地方") != null));

        tap(post.findViewById(R.id.fubo_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该条视频?", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        // Confirming deletes the post together with its comment and closes the screen.
        confirm.findViewById(R.id.positive).performClick();
        assertTrue(waitFor(post::isFinishing));
        assertNull(row("fubo_videos", "fv_id", 2));
        assertNull(row("fubo_comments", "fvc_content", "好地方"));
        // Passing the result back makes the grid drop the deleted post, leaving it empty.
        shadowOf(mine).receiveResult(open, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.recyclerview)).getAdapter()).getData().isEmpty());

        // Going back to the fubo tab reloads the feed, which now holds two items.
        home.findViewById(R.id.order_ll).performClick();
        answered();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersPostIsLikedAndFollowedButNotDeleted() {
        loginAs(1);
        // The post with fv_id 3, by another user, is opened directly by its id.
        android.os.Bundle id = new android.os.Bundle();
        id.putInt("id", 3);
        Activity post = open(MyFuboActivity.class, id);
        waitShown(post, "一分钟学会护眼操");
        JCVideoPlayerStandard player = post.findViewById(R.id.video);
        assertTrue(waitFor(player::isPlaying));
        assertEquals("已关注", text(post, R.id.fubo_follow));

        tap(post.findViewById(R.id.fubo_msg));
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.edit)).setText("学会了");
        RecyclerView list = comments.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // Send is tapped inside holdingAnswers, so the check runs while the reply to it is held
        // back.
        StandInServer.holdingAnswers(() -> {
            comments.findViewById(R.id.btn_send).performClick();
            // Before the server answers, the new comment is on top of the one already there.
            assertTrue(waitFor(() -> list.getChildCount() == 2 && AppHost.texts(list.getChildAt(0)).contains("学会了")
                    && AppHost.texts(list.getChildAt(1)).contains("每天坚持做，眼睛舒服多了")));
        });
        comments.dismiss();

        // After the tap its like count reads 29 and no fubo_likes record for it exists.
        tap(post.findViewById(R.id.fubo_collect));
        assertTrue(waitFor(() -> "29".equals(text(post, R.id.collect_num))));
        assertNull(row("fubo_likes", "fv_id", 3));
        tap(post.findViewById(R.id.fubo_follow));
        assertTrue(waitFor(() -> "关注".equals(text(post, R.id.fubo_follow))));
        assertNull(row("follows", "user_id", 1));

        // Deleting another user's post is refused with a toast; the screen stays open and the
        // record stays.
        tap(post.findViewById(R.id.fubo_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(waitFor(() -> "只能删除自己的福播".equals(toast())));
        assertTrue(!post.isFinishing() && row("fubo_videos", "fv_id", 3) != null);
    }
}
