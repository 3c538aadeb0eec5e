/* Stand-in for RxGalleryFinal's IRadioImageCheckedListener: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /** t is the cropped image File. */
    void cropAfter(Object t);

    boolean isActivityFinish();
}
