package com.selvovel.updata;

/**
 * Result of an update check: 0 = this version is the newest, &gt; 0 = a newer version (its
 * version_i, data = its AppVersion row), &lt; 0 = the check failed (-2 = network error).
 */
public interface BmobUpdateListener {
    void onUpdateReturned(int code, Object data);
}
