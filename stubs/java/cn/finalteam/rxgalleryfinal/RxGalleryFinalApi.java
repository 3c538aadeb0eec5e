/* Stand-in for RxGalleryFinal's RxGalleryFinalApi: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinalApi {
    private static final RxGalleryFinalApi INSTANCE = new RxGalleryFinalApi();

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return INSTANCE;
    }

    /** Whether to crop is chosen on each RxGalleryFinal chain with crop(); this only hands back the instance. */
    public static RxGalleryFinalApi onCrop(boolean crop) {
        return INSTANCE;
    }

    /** The listener that gets each cropped image file. */
    public void onCropImageResult(IRadioImageCheckedListener listener) {
        RxGalleryListener.getInstance().setRadioImageCheckedListener(listener);
    }
}
