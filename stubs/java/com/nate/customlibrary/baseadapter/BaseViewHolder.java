/* Stand-in for com.nate.customlibrary BaseViewHolder: a small replacement written from the app's calls. */
package com.nate.customlibrary.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Row holder for MyBaseAdapter: caches the row's views by id. */
public class BaseViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;

    BaseViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setTextView(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
