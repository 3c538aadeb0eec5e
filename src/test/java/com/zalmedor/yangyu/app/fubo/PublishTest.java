/*
 * Publishes a photo, gallery pictures and a video through the feed's photo button: the camera
 * screen returns a result to the feed, the feed uploads the files and opens FuboPublishActivity,
 * and publishing stores a fubo_videos record and reloads the feed. The request field links the
 * steps, so calls must go camera, answer, publishScreen, publish, answer.
 */
package com.zalmedor.yangyu.app.fubo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.fubo.FuboPublishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends FuboBase {

    /**
     * The intent last taken from the feed's started screens, which answer() needs to return a
     * result for it.
     */
    private Intent request;

    /** The camera screen that the feed's photo button opens. */
    private Activity camera(Activity home) {
        tap(home.findViewById(R.id.img_photo));
        return AppHost.start(request = shadowOf(home).getNextStartedActivity());
    }

    /** What the screen started by the last request answered goes back to the feed. */
    private void answer(Activity home, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The publish screen the feed opens once the files are uploaded. */
    private Activity publishScreen(Activity home) {
        // Peeking while polling leaves the intent in place; it is then taken off so the next wait
        // sees only later starts.
        assertTrue(waitFor(() -> (request = shadowOf(home).peekNextStartedActivity()) != null));
        shadowOf(home).getNextStartedActivity();
        assertEquals(FuboPublishActivity.class.getName(), request.getComponent().getClassName());
        return AppHost.start(request);
    }

    private static Map<String, Object> publish(Activity publish, String title, int uploads) {
        // uploads is the total so far in the test: a photo and its cover make 2, two pictures and
        // a cover 3, and the last test's video 2 plus photo 2 make 4; the last upload is the
        // cover.
        assertTrue(waitFor(() -> rows("uploads").size() == uploads));
        answered();
        ((EditText) publish.findViewById(R.id.et_publish)).setText(title);
        publish.findViewById(R.id.btn_publish).performClick();
        assertTrue(waitFor(publish::isFinishing));
        Map<String, Object> post = row("fubo_videos", "fv_title", title);
        assertEquals(1, post.get("fv_mid"));
        assertEquals(rows("uploads").get(uploads - 1).get("url"), post.get("fv_cover"));
        return post;
    }

    @Test
    public void aPhotoFromTheCameraIsPublishedAndTheFeedReloads() {
        loginAs(1);
        Activity home = feed();
        Activity camera = camera(home);
        tap(camera.findViewById(R.id.take_photo));
        // The camera finishes with code 101 after a photo and 102 after a video, and answer()
        // passes that code on to the feed.
        assertEquals(101, shadowOf(camera).getResultCode());
        answer(home, camera);
        Activity publish = publishScreen(home);
        Map<String, Object> post = publish(publish, "今天的早餐", 2);
        assertEquals(1, post.get("fv_type"));
        // A photo becomes a one-entry fv_url list holding the first upload.
        assertEquals(Arrays.asList(rows("uploads").get(0).get("url")), post.get("fv_url"));
        answer(home, publish);
        waitShown(home, "今天的早餐");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picturesFromTheGalleryArePublishedAsOneImageSet() throws Exception {
        loginAs(1);
        Activity home = feed();
        Activity camera = camera(home);
        // The gallery opened by pick_images returns these two files at once.
        RxGalleryFinal.pendingSelection.addAll(Arrays.asList(picture("a.jpg"), picture("b.jpg")));
        tap(camera.findViewById(R.id.pick_images));
        assertTrue(waitFor(camera::isFinishing));
        answer(home, camera);
        Activity publish = publishScreen(home);
        Map<String, Object> post = publish(publish, "田园风光", 3);
        assertEquals(1, post.get("fv_type"));
        assertEquals(2, ((List<String>) post.get("fv_url")).size());
        answer(home, publish);
        waitShown(home, "田园风光");
    }

    @Test
    public void aPickedVideoIsPublishedWithItsLengthSizeAndCoverAndBackAsksToDiscard() throws Exception {
        loginAs(1);
        Activity home = feed();
        Activity camera = camera(home);
        File video = new File(picture("v.mp4"));
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            // 3 × 1024 = 3072 bytes is stored as fv_size 3; the 60000 ms duration FuboBase gives
            // every source is stored as fv_time 60.
            f.setLength(3 * 1024);
        }
        // A frame for the file lets a cover be taken from the video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        tap(camera.findViewById(R.id.pick_video));
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The system picker's answer is handed back as the chosen file's Uri.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(102, shadowOf(camera).getResultCode());
        answer(home, camera);
        Activity publish = publishScreen(home);

        // Back asks before discarding; the negative button keeps the screen, so the same video is
        // published below.
        publish.findViewById(R.id.back).performClick();
        Dialog discard = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃当前视频", ((TextView) discard.findViewById(R.id.text)).getText().toString());
        discard.findViewById(R.id.negative).performClick();

        Map<String, Object> post = publish(publish, "八段锦第二式", 2);
        assertEquals(0, post.get("fv_type"));
        assertEquals(60, post.get("fv_time"));
        assertEquals(3, post.get("fv_size"));

        // A photo after a video must again be published with fv_type 1.
        answer(home, publish);
        camera = camera(home);
        tap(camera.findViewById(R.id.take_photo));
        answer(home, camera);
        post = publish(publishScreen(home), "今天的早餐", 4);
        assertEquals(1, post.get("fv_type"));
    }
}
