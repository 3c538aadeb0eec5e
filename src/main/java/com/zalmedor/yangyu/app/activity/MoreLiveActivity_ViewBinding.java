/*
 * Attaches the back row's click to MoreLiveActivity.onBackClick through a debouncing listener and
 * detaches it on unbind. The binding keeps the target and the bound view until unbind clears both.
 */
package com.zalmedor.yangyu.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class MoreLiveActivity_ViewBinding implements Unbinder {
    private MoreLiveActivity target;

    private View view2131361913;

    @UiThread
    public MoreLiveActivity_ViewBinding(MoreLiveActivity target) {
        // With one argument, the window's decor view becomes the search root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreLiveActivity_ViewBinding(final MoreLiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if back_ll is absent from source; the text names the method being
        // bound.
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onBackClick'");
        view2131361913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the view's reference to the activity.
        view2131361913.setOnClickListener(null);
        view2131361913 = null;
    }
}
