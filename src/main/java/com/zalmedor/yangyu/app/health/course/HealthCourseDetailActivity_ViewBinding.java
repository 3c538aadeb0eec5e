/*
 * Connects the detail activity's fields and click handlers to its layout. Each required view is
 * looked up by id under the source view and cast to its field's type. Clickable views get
 * debounced listeners that forward to the matching activity methods. Those views are also kept in
 * fields so unbind can later detach the listeners and null every reference.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the bindings as cleared.
   */
  private HealthCourseDetailActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131362100;

  private View view2131361913;

  private View view2131362042;

  private View view2131362044;

  private View view2131362428;

  private View view2131363425;

  private View view2131363493;

  @UiThread
  public HealthCourseDetailActivity_ViewBinding(HealthCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCourseDetailActivity_ViewBinding(final HealthCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.courseIv = Utils.findRequiredViewAsType(source, R.id.course_iv, "field 'courseIv'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    // The collection view serves both as the collectionTv field and as the click target for
    // onCollectionClicked, so it is looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collectionTv' and method 'onCollectionClicked'");
    target.collectionTv = Utils.castView(view, R.id.collection, "field 'collectionTv'", SelectorCheckTextView.class);
    view2131362100 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not send two
    // collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClicked();
      }
    });
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.course_num, "field 'courseNum'", TextView.class);
    target.courseLearnNum = Utils.findRequiredViewAsType(source, R.id.course_learn_num, "field 'courseLearnNum'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag_1, "field 'tag1'", TextView.class);
    target.teacherIntroduction = Utils.findRequiredViewAsType(source, R.id.teacher_introduction, "field 'teacherIntroduction'", TextView.class);
    target.courseIntroduction = Utils.findRequiredViewAsType(source, R.id.course_introduction, "field 'courseIntroduction'", TextView.class);
    target.tag2 = Utils.findRequiredView(source, R.id.tag_2, "field 'tag2'");
    target.courseMenu = Utils.findRequiredViewAsType(source, R.id.course_menu, "field 'courseMenu'", RoundTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'leftTv' and method 'onBackClicked'");
    target.leftTv = Utils.castView(view, R.id.back_ll, "field 'leftTv'", TextView.class);
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_inter, "field 'cbInter' and method 'onCbScrollClicked'");
    target.cbInter = Utils.castView(view, R.id.cb_inter, "field 'cbInter'", RadioButton.class);
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RadioButton so onCbScrollClicked can compare its id with the
        // two tab ids.
        target.onCbScrollClicked(Utils.castParam(p0, "doClick", 0, "onCbScrollClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_menu, "field 'cbMenu' and method 'onCbScrollClicked'");
    target.cbMenu = Utils.castView(view, R.id.cb_menu, "field 'cbMenu'", RadioButton.class);
    view2131362044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCbScrollClicked(Utils.castParam(p0, "doClick", 0, "onCbScrollClicked", 0, RadioButton.class));
      }
    });
    target.cbLayout = Utils.findRequiredViewAsType(source, R.id.cb_layout, "field 'cbLayout'", RadioGroup.class);
    // go_play, share and submit have no field in the activity; they are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.go_play, "method 'onListenTestClicked'");
    view2131362428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListenTestClicked(Utils.castParam(p0, "doClick", 0, "onListenTestClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClicked'");
    view2131363425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131363493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed as a TextView because onSubmitClicked reads its label.
        target.onSubmitClicked(Utils.castParam(p0, "doClick", 0, "onSubmitClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCourseDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.courseIv = null;
    target.courseTitle = null;
    target.collectionTv = null;
    target.courseNum = null;
    target.courseLearnNum = null;
    target.tag1 = null;
    target.teacherIntroduction = null;
    target.courseIntroduction = null;
    target.tag2 = null;
    target.courseMenu = null;
    target.scrollView = null;
    target.leftTv = null;
    target.titleTv = null;
    target.titleLayout = null;
    target.cbInter = null;
    target.cbMenu = null;
    target.cbLayout = null;

    // Listeners are removed before the stored views are dropped, so the views stop calling into
    // the activity.
    view2131362100.setOnClickListener(null);
    view2131362100 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
    view2131362428.setOnClickListener(null);
    view2131362428 = null;
    view2131363425.setOnClickListener(null);
    view2131363425 = null;
    view2131363493.setOnClickListener(null);
    view2131363493 = null;
  }
}
