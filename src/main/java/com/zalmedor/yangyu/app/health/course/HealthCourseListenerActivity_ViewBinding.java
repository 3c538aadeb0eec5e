/*
 * Connects HealthCourseListenerActivity's list, refresh layout and title fields to views found
 * under a root view, and routes back_ll clicks to onViewClickedClose. A one-argument constructor
 * uses the activity's decor view as the root. unbind nulls the three fields and detaches the click
 * listener, and calling it a second time throws.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;

public class HealthCourseListenerActivity_ViewBinding implements Unbinder {
    private HealthCourseListenerActivity target;

    /**
     * The only view kept, because back_ll is the only view given a listener that unbind must
     * remove.
     */
    private View backLlView;

    @UiThread
    public HealthCourseListenerActivity_ViewBinding(HealthCourseListenerActivity target) {
        // The decor view as root covers the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthCourseListenerActivity_ViewBinding(final HealthCourseListenerActivity target, View source) {
        this.target = target;

        View view;
        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // back_ll is looked up only for its click; it is not stored into any field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClickedClose'");
        backLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCourseListenerActivity target = this.target;
        // Having target null means unbind already ran, so a repeat call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.lrl = null;
        target.titleTv = null;

        // Detaching the listener releases the anonymous class's hold on the activity.
        backLlView.setOnClickListener(null);
        backLlView = null;
    }
}
