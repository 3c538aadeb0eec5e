/* Stand-in for Android-PickerView's OnItemSelectedListener: a small replacement written from the app's calls. */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
