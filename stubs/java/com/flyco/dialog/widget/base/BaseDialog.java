/* Stand-in for the FlycoDialog BaseDialog: a small replacement written from the app's calls. */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A Dialog whose content comes from onCreateView() when it is first shown, optionally sized to a share of the screen width. */
public abstract class BaseDialog extends Dialog {
    private float widthScale;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    public BaseDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        if (widthScale > 0) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setUiBeforShow();
    }
}
