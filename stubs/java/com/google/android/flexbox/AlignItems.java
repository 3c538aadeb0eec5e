/* Stand-in for flexbox-layout's AlignItems: a small replacement written from the app's calls. */
package com.google.android.flexbox;

public final class AlignItems {
    public static final int FLEX_START = 0;

    private AlignItems() {
    }
}
