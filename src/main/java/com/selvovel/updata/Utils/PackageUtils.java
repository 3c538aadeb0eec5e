/*
 * Collects the three update settings from the application's manifest meta-data into an immutable
 * BmobConfig. AppUpdateUtils then passes it to its request.
 */
package com.selvovel.updata.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the Bmob update settings from the manifest's meta-data (BMOB_CHANNEL, BMOB_APP_KEY,
 * BMOB_REST_KEY).
 */
public class PackageUtils {

    /**
     * If the package info cannot be found or the manifest has no meta-data, an empty Bundle is
     * used instead. Each missing setting then comes back as null rather than throwing.
     */
    public static BmobConfig getBmobConfig(Context context) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (meta == null) {
            meta = new Bundle();
        }
        return new BmobConfig(meta.getString("BMOB_CHANNEL"), meta.getString("BMOB_APP_KEY"), meta.getString("BMOB_REST_KEY"));
    }

    /**
     * Read-only holder; its three values are fixed at construction and may each be null.
     */
    public static class BmobConfig {
        private final String bmobChannel;
        private final String bmobKey;
        private final String bmobRestFulKey;

        public BmobConfig(String bmobChannel, String bmobKey, String bmobRestFulKey) {
            this.bmobChannel = bmobChannel;
            this.bmobKey = bmobKey;
            this.bmobRestFulKey = bmobRestFulKey;
        }

        public String getBmobChannel() {
            return bmobChannel;
        }

        public String getBmobKey() {
            return bmobKey;
        }

        public String getBmobRestFulKey() {
            return bmobRestFulKey;
        }
    }
}
