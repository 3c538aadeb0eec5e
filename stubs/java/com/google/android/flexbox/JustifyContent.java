/* Stand-in for flexbox-layout's JustifyContent: a small replacement written from the app's calls. */
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
