/* Stand-in for EasyRefreshLayout's LoadModel: a small replacement written from the app's calls. */
package com.ajguan.library;

/** COMMON_MODEL: a pull up at the end of the content calls onLoadMore(); NONE: never. */
public enum LoadModel {
    COMMON_MODEL, NONE
}
