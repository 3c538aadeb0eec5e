/* Stand-in for RxGalleryFinal's RxGalleryListener: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

/** Holds the one listener that gets each cropped image; as in the library, nothing reads it back but the gallery's own crop. */
public class RxGalleryListener {
    private static final RxGalleryListener INSTANCE = new RxGalleryListener();
    private IRadioImageCheckedListener radioImageCheckedListener;

    public static RxGalleryListener getInstance() {
        return INSTANCE;
    }

    public void setRadioImageCheckedListener(IRadioImageCheckedListener radioImageCheckedListener) {
        this.radioImageCheckedListener = radioImageCheckedListener;
    }
}
