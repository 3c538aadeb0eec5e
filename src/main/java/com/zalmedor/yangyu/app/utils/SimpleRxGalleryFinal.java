package com.zalmedor.yangyu.app.utils;

import android.app.Activity;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;

/**
 * Screens pass every activity result here: a crop screen's result (its data Uri is the cropped
 * file) goes to the gallery's crop listener, as the gallery's own crops do.
 */
public class SimpleRxGalleryFinal {
    static final int REQUEST_CROP = 69;
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
        if (listener != null) {
            listener.cropAfter(new File(data.getData().getPath()));
        }
    }
}
