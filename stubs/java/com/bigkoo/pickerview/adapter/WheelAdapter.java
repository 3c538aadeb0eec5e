/* Stand-in for Android-PickerView's WheelAdapter: a small replacement written from the app's calls. */
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
