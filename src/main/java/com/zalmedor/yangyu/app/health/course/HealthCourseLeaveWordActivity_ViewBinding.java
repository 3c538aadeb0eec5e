/*
 * Connects HealthCourseLeaveWordActivity's view fields and click methods to the views found under
 * a root view, and undoes that in unbind. The back control and the confirm control each get a
 * DebouncingOnClickListener that calls onViewClicked and onViewSumbitClicked. The title and the
 * text field are only assigned to fields. The binding must happen before the activity touches
 * these fields. After unbind they are null again.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class HealthCourseLeaveWordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which doubles as the marker that the bindings are already cleared.
     */
    private HealthCourseLeaveWordActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the target's fields are nulled.
     */
    private View backLlView;
    private View rightTvView;

    @UiThread
    public HealthCourseLeaveWordActivity_ViewBinding(HealthCourseLeaveWordActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthCourseLeaveWordActivity_ViewBinding(final HealthCourseLeaveWordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if back_ll is absent; the description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
        target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", TextView.class);
        backLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewSumbitClicked'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewSumbitClicked();
            }
        });
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCourseLeaveWordActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backLl = null;
        target.titleTv = null;
        target.rightTv = null;
        target.et = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        backLlView.setOnClickListener(null);
        backLlView = null;

        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
