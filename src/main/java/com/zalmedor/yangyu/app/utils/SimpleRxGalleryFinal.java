package com.zalmedor.yangyu.app.utils;

import android.content.Intent;

/**
 * Screens pass every activity result here. The gallery hands each of its crops to the listener set
 * on RxGalleryListener itself, so no result needs anything more here.
 */
public class SimpleRxGalleryFinal {
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
