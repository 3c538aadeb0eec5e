/*
 * Reports the current media item to the server once playback has run for a while, then shows the
 * returned fuqi value in FuQiActivity. setContext stores the activity weakly and starts a thread
 * that clears mediaFuqiGet after ten seconds; doFuqiCheck proceeds only when that flag is clear
 * and the stored activity is on top, and sets the flag again. The media id from the controller's
 * metadata picks a news or course request, and its response opens FuQiActivity.
 */
package com.zalmedor.yangyu.app.health.play;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.zalmedor.yangyu.app.bean.FuqiBean;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.lang.ref.WeakReference;

public class FuqiUtils {
    WeakReference<Activity> context;
    /**
     * Starts true, so checks do nothing until the timer thread clears it; volatile makes the
     * thread's write visible to the caller's thread.
     */
    volatile boolean mediaFuqiGet = true;

    public void setContext(Activity context) {
        this.context = new WeakReference<>(context);
        // Even when the sleep is interrupted the flag is still cleared, only sooner.
        new Thread(() -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mediaFuqiGet = false;
        }).start();
    }

    public void doFuqiCheck() {
        log("doFuqiCheck() called");
        // If the weak reference has been cleared, get() returns null and the identity check fails
        // unless the top activity is also null.
        if (!mediaFuqiGet && context != null && ActivityUtils.getTopActivity() == context.get()) {
            // The flag is set before any request, so later calls do nothing until setContext
            // starts another timer.
            mediaFuqiGet = true;
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(context.get());
            if (controller != null) {
                MediaMetadataCompat metadata = controller.getMetadata();
                if (metadata != null) {
                    String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                    // Ids below 1 send no request.
                    int id = MusicEntity.getTypeIdStr(mediaId);
                    if (id >= 1) {
                        if (MusicEntity.TypeNews.equals(MusicEntity.getTypeStr(mediaId)))
                            doFuQiNews(id);
                        else
                            doFuQiCourse(id);
                    }
                }
            }
        }
    }

    private void log(String s) {
        // Objects.hashCode gives 0 for a null reference, otherwise the reference's hash, which
        // tells instances apart in the log tag.
        Log.d("FuqiUtils &" + java.util.Objects.hashCode(context), s);
    }

    private void doFuQiCourse(int mediaId) {
        log("doFuQi() called with: mediaId = [" + mediaId + "]");
        HttpX.post("course/collect")
                .params("type", "learned")
                .params("origin_id", mediaId)
                .execute(new SimpleCommonCallback<FuqiBean>() {
                    @Override
                    public void onSuccess(FuqiBean s) {
                        super.onSuccess(s);
                        // A non-zero error shows nothing for a course item.
                        if (s.getError() == 0) {
                            showFuQi(s.getData().getScore());
                        }
                    }
                });
    }

    private void doFuQiNews(int mediaId) {
        log("doFuQi() called with: mediaId = [" + mediaId + "]");
        HttpX.post("healthnews-sadd")
                .params("news_id", mediaId)
                .execute(new SimpleCommonCallback<FuqiBean>() {
                    @Override
                    public void onSuccess(FuqiBean s) {
                        super.onSuccess(s);
                        if (s.getError() == 0) {
                            showFuQi(s.getData().getScore());
                        } else {
                            // A failed news request still opens FuQiActivity, but without a value,
                            // so it shows the fixed message instead.
                            showFuQi(null);
                        }
                    }
                });
    }

    /**
     * Does nothing when no activity was set or it has been collected. With
     * FLAG_ACTIVITY_SINGLE_TOP, no new instance is created when FuQiActivity is already on top.
     */
    public void showFuQi(String fuqiValue) {
        if (context != null) {
            Activity _context = context.get();
            if (_context == null) {
                return;
            }
            Intent intent = new Intent(_context, FuQiActivity.class);
            if (fuqiValue != null) {
                intent.putExtra(FuQiActivity.ExtraFuqiValue, fuqiValue);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            _context.startActivity(intent);
        }
    }

}
