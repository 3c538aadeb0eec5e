/* Stand-in for Android-PickerView's OptionsPickerView: a small replacement written from the app's calls (only its listener is used). */
package com.bigkoo.pickerview;

import android.view.View;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
