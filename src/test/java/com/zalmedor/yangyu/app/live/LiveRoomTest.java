/*
 * Drives the live-streaming screens end to end through Robolectric. liveList and enterLiveRoom
 * walk from the feed into the list and then into a room, and each test acts on the views before
 * checking both the screen and the rows it reads back with row and rows. Some tests change those
 * rows in place, such as ending room 1 or making user 2 an expert, so the app's next request sees
 * the new state. Screens are reached by following the activity a tap started, so each step assumes
 * the previous screen has already launched its successor.
 */
package com.zalmedor.yangyu.app.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayer;
import com.zalmedor.yangyu.app.fubo.FuboBase;
import com.zalmedor.yangyu.app.view.RedPacketDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import io.rong.imlib.StandInServer;
import io.rong.imlib.model.Conversation;
import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveRoomTest extends FuboBase {

    /** The live list that the feed's live button opens. */
    static Activity liveList() {
        Activity home = feed();
        tap(home.findViewById(R.id.img_live));
        Activity list = AppHost.follow(home);
        // Waiting for a known title makes sure the list has loaded its rows before any caller
        // looks one up by position.
        waitShown(list, "护眼操教学");
        return list;
    }

    /**
     * Clicks the cover image inside the index-th child of the recycler. getChildAt counts only the
     * children currently laid out, so index is a position among the visible rows, and an index
     * past them ends in a NullPointerException.
     */
    static void tapRoom(Activity list, int index) {
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(index).findViewById(R.id.img).performClick();
    }

    /**
     * Opens the first room in the list, taking the activity that the tap started as the room.
     */
    private static Activity enterLiveRoom() {
        Activity list = liveList();
        tapRoom(list, 0);
        return next(list);
    }

    /**
     * Sets the text directly rather than typing it, so no input method is involved, though text
     * watchers on the field still see the change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aViewerEntersALiveRoomChatsAndSendsAGift() {
        loginAs(1);
        Activity room = enterLiveRoom();
        // The viewer count on screen and the stored views column of room 1 must both read 121.
        assertEquals("八段锦晨练直播", text(room, R.id.live_title));
        assertEquals("主播ID：2", text(room, R.id.anchor_tv));
        assertEquals("121人观看", text(room, R.id.members_tv));
        assertEquals(121, row("live_rooms", "id", 1).get("views"));
        NiceVideoPlayer player = room.findViewById(R.id.video_player);
        // Playback is polled with isPlaying rather than checked at once, and only then is the
        // stream address compared.
        assertTrue(waitFor(player::isPlaying));
        assertEquals("https://live.example/live/1.flv", player.getUrl());

        // The line the user sends comes back prefixed with the logged-in user's nickname, while
        // the line received from another user is checked only for its text.
        type(room, R.id.chat_et, "老师早上好");
        tap(room.findViewById(R.id.btn_send));
        waitShown(room, "李华：老师早上好");
        // receive injects an incoming chat-room message into room "1" from sender "2", as another
        // viewer would send it.
        StandInServer.receive(Conversation.ConversationType.CHATROOM, "1", "2", "大家好");
        waitShown(room, "大家好");

        tap(room.findViewById(R.id.btn_gift));
        waitShown(room, "掌声");
        GridView gifts = room.findViewById(R.id.gift_grid);
        // Position 0 picks the first gift in the grid, and the chat then shows the sender's gift
        // line.
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        waitShown(room, "李华：送出了鲜花");
    }

    @Test
    public void aPastLivePlaysItsReplayAndARoomThatEndedCannotBeEntered() {
        loginAs(1);
        Activity list = liveList();
        // Row 1 of the list is a past broadcast, so it opens PlayActivity with its recorded file
        // instead of a live room.
        tapRoom(list, 1);
        Activity play = AppHost.follow(list);
        assertTrue(play instanceof PlayActivity);
        assertEquals("https://download.example/live/2.mp4", play.getIntent().getStringExtra("url"));

        // Setting room 1's status to 2 before tapping it makes the app refuse entry: a toast
        // appears and follow returns null because nothing was started.
        row("live_rooms", "id", 1).put("status", 2);
        tapRoom(list, 0);
        assertTrue(waitFor(() -> "直播已结束".equals(toast())));
        assertNull(AppHost.follow(list));
    }

    @Test
    public void aReplayPausesAndGoesOnAndHomeKeepsItsPlace() {
        // The replay screen is built directly from the url and title extras it reads, skipping the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("url", "https://download.example/live/2.mp4").putExtra("title", "护眼操教学");
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity play = screen.get();
        NiceVideoPlayer player = play.findViewById(R.id.video_player);
        waitShown(play, "护眼操教学");
        assertTrue(waitFor(player::isPlaying));
        // restart_or_pause toggles: the first click pauses and the second resumes.
        play.findViewById(R.id.restart_or_pause).performClick();
        assertTrue(player.isPaused());
        play.findViewById(R.id.restart_or_pause).performClick();
        assertTrue(player.isPlaying());

        // A close-system-dialogs broadcast with reason homekey imitates pressing Home. The stop
        // that follows leaves the player paused, and restarting the screen resumes playback.
        play.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        answered();
        screen.pause().stop();
        assertTrue(player.isPaused());
        screen.restart().resume();
        assertTrue(player.isPlaying());
        // This second stop has no Home broadcast before it and leaves the player idle, not paused.
        screen.pause().stop();
        assertTrue(player.isIdle());
    }

    @Test
    public void anAnchorStartsALiveWithASquareCoverAndHostsIt() throws Exception {
        // Marking user 2 as an expert before login gives the My tab its entry for starting a live.
        row("users", "id", 2).put("is_expert", 1);
        loginAs(2);
        Activity home = AppHost.launch();
        home.findViewById(R.id.school_ll).performClick();
        tap(home.findViewById(R.id.my_start_tv));
        Activity publish = AppHost.follow(home);
        // The picture is queued in RxGalleryFinal.pendingSelection before the cover click that
        // opens the gallery.
        RxGalleryFinal.pendingSelection.add(picture("cover.jpg"));
        publish.findViewById(R.id.cover).performClick();
        // The upload is taken as done once a row exists in uploads. Its url must later appear as
        // the new room's cover_image.
        assertTrue(waitFor(() -> rows("uploads") != null && !rows("uploads").isEmpty()));
        answered();
        type(publish, R.id.live_title, "午间养生课");
        publish.findViewById(R.id.btn_publish).performClick();
        Activity host = next(publish);
        assertEquals("午间养生课", text(host, R.id.live_title));
        assertEquals("主播ID：2", text(host, R.id.anchor_tv));
        assertEquals("0人观看", text(host, R.id.members_tv));
        Map<String, Object> room = row("live_rooms", "title", "午间养生课");
        assertEquals(rows("uploads").get(0).get("url"), room.get("cover_image"));
        // The host screen plays the room's push_url, and the new room starts with 0 viewers.
        assertEquals(room.get("push_url"), ((NiceVideoPlayer) host.findViewById(R.id.video_player)).getUrl());
        // Publishing also leaves room 1 with status 2, the same value the replay test writes to
        // end a room.
        assertEquals(2, row("live_rooms", "id", 1).get("status"));
    }

    @Test
    public void aRedPacketIsPaidFromTheBalanceMustExceedItsCountAndIsGrabbedInTheRoom() {
        loginAs(1);
        Activity room = enterLiveRoom();
        tap(room.findViewById(R.id.btn_red_packet));
        Activity send = AppHost.follow(room);
        // The send screen first shows user 1's balance of 88.
        assertEquals("88", text(send, R.id.text1));
        type(send, R.id.edit1, "5");
        type(send, R.id.edit2, "5");
        tap(send.findViewById(R.id.btn_send));
        // An amount of 5 over 5 packets is refused with no wait, so the amount must be strictly
        // greater than the count.
        assertEquals("红包金额要大于红包个数", toast());
        type(send, R.id.edit1, "100");
        tap(send.findViewById(R.id.btn_send));
        // 100 passes the count check but exceeds the balance of 88. That refusal is polled for
        // rather than read at once.
        assertTrue(waitFor(() -> "余额不足，请先充值".equals(toast())));

        type(send, R.id.edit1, "10");
        type(send, R.id.edit2, "3");
        tap(send.findViewById(R.id.btn_send));
        assertTrue(waitFor(send::isFinishing));
        // Sending 10 in 3 packets closes the screen and takes the amount off the balance: 88 - 10
        // = 78.00, stored as a two-decimal string.
        assertEquals("78.00", row("users", "id", 1).get("balance"));
        waitShown(room, "李华：发了一个红包，点击领取");

        ListView chat = room.findViewById(R.id.chat_list);
        int last = chat.getCount() - 1;
        // The packet is the newest chat line, so the last item is clicked. getChildAt indexes only
        // visible children, which is why getFirstVisiblePosition is subtracted.
        chat.performItemClick(chat.getChildAt(last - chat.getFirstVisiblePosition()), last, 0);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog));
        Dialog grabbed = ShadowDialog.getLatestDialog();
        answered();
        String shown = String.join("|", AppHost.texts(grabbed.getWindow().getDecorView()));
        // The grab dialog names the sender and shows 1 of 3 taken with an amount of 3.00. That
        // amount returns to the balance, giving 78.00 + 3.00 = 81.00.
        assertTrue(shown, shown.contains("李华的红包") && shown.contains("已领取1/3个") && shown.contains("¥3.00"));
        assertEquals("81.00", row("users", "id", 1).get("balance"));
    }
}
