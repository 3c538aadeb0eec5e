/*
 * Looks up the newest app version row through HttpBmob on a background thread and reduces the
 * answer to a result code. That code is handed to the main thread, where an UpdateAppDialog is
 * shown for a newer version and the optional listener is called. Settings come from PackageUtils,
 * and all results pass through one main-thread wrapper, so the dialog and listener never run on
 * the worker thread.
 */
package com.selvovel.updata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvovel.updata.Utils.HttpBmob;
import com.selvovel.updata.Utils.PackageUtils;
import com.zalmedor.yangyu.app.view.UpdateAppDialog;

/**
 * Checks the Bmob AppVersion table for a version newer than this one and offers it in an
 * UpdateAppDialog.
 */
public class AppUpdateUtils {

    /**
     * Same check without a listener: only the dialog is shown when a newer version exists.
     */
    public static void update(Activity activity) {
        update(activity, null);
    }

    /**
     * The request runs on a background thread; the listener and the dialog are served on the main
     * thread.
     */
    public static void update(final Activity activity, final BmobUpdateListener listener) {
        final PackageUtils.BmobConfig config = PackageUtils.getBmobConfig(activity);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Wraps every result in a post to the main looper. A dialog is shown only for a positive
        // code, and only while the activity is not finishing.
        final BmobUpdateListener onMain = (code, data) -> handler.post(() -> {
            if (code > 0 && !activity.isFinishing()) {
                JSONObject row = (JSONObject) data;
                String url = row.getString("android_url");
                // The download URL is android_url, or else the url inside the row's path object.
                // If both are missing, the dialog gets null.
                if (url == null && row.getJSONObject("path") != null) {
                    url = row.getJSONObject("path").getString("url");
                }
                new UpdateAppDialog(activity).setExplain(row.getString("update_log")).setUrl(url).show();
            }
            if (listener != null) {
                listener.onUpdateReturned(code, data);
            }
        });
        new Thread(() -> {
            try {
                // A one-element array because the lambda may only capture effectively final
                // locals. It records whether findRow already reported a result itself.
                final boolean[] reported = {false};
                JSONObject result = HttpBmob.findRow(config, (code, data) -> {
                    reported[0] = true;
                    onMain.onUpdateReturned(code, data);
                });
                // A null result whose callback was never invoked is reported as -1, so the caller
                // always gets exactly one answer.
                if (result == null) {
                    if (!reported[0]) {
                        onMain.onUpdateReturned(-1, null);
                    }
                    return;
                }
                JSONArray rows = result.getJSONArray("results");
                if (rows == null) {
                    onMain.onUpdateReturned(-1, result);
                } else if (rows.isEmpty()) {
                    onMain.onUpdateReturned(0, null);
                } else {
                    JSONObject row = rows.getJSONObject(0);
                    // The first row is taken as the newest. Its version_i is forced to at least 1,
                    // because 0 means "newest already": a row whose version_i is 0 or missing
                    // (getIntValue gives 0) still yields code 1.
                    onMain.onUpdateReturned(Math.max(1, row.getIntValue("version_i")), row);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                onMain.onUpdateReturned(-1, null);
            }
        }).start();
    }
}
