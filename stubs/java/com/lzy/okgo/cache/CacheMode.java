/* Stand-in for OkGo 3.x CacheMode: a small replacement written from the app's calls. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
