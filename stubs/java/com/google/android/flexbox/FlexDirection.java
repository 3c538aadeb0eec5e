/* Stand-in for flexbox-layout's FlexDirection: a small replacement written from the app's calls. */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
