/*
 * Binds the back button of FuqiActivity for ButterKnife. The constructor finds back_ll under the
 * given root view and attaches a debouncing listener that calls onViewBackClicked. unbind detaches
 * that listener and drops the held references, and a second call throws.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class FuqiActivity_ViewBinding implements Unbinder {
    private FuqiActivity target;

    private View backLl;

    @UiThread
    public FuqiActivity_ViewBinding(FuqiActivity target) {
        // The activity's window decor view is used as the root that back_ll is searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FuqiActivity_ViewBinding(final FuqiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails immediately if back_ll is absent from the layout, and the message
        // names the bound method.
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewBackClicked'");
        backLl = view;
        // DebouncingOnClickListener ignores repeated taps arriving in quick succession, so finish
        // is not queued twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FuqiActivity target = this.target;
        // target doubles as the bound flag, so calling unbind twice throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backLl.setOnClickListener(null);
        backLl = null;
    }
}
