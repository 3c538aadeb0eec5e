/*
 * Connects HealthPlayActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view under the given root, stores it in the activity field as
 * the declared type and attaches a DebouncingOnClickListener that calls the matching handler. Each
 * clickable view is also kept in a private field. unbind undoes all of this. It clears the
 * activity fields, removes every listener and drops the stored views, and it can succeed only
 * once.
 */
package com.zalmedor.yangyu.app.health.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.IndicatorSeekBar.IndicatorSeekBar;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private HealthPlayActivity target;

  /**
   * This field and the nine below keep the ten views that get click listeners, in binding order,
   * only so unbind can remove those listeners.
   */
  private View view2131362992;

  private View view2131362987;

  private View view2131362993;

  private View view2131362999;

  private View view2131362998;

  private View view2131362997;

  private View view2131362994;

  private View view2131362995;

  private View view2131361913;

  private View view2131363001;

  @UiThread
  public HealthPlayActivity_ViewBinding(HealthPlayActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthPlayActivity_ViewBinding(final HealthPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the quoted field if the id is missing
    // or the view has a different type.
    target.playIvBlur = Utils.findRequiredViewAsType(source, R.id.play_iv_blur, "field 'playIvBlur'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
    target.playTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'playTitle'", TextView.class);
    target.playPb = Utils.findRequiredViewAsType(source, R.id.play_seekbar, "field 'playPb'", IndicatorSeekBar.class);
    // A view that has both a field and a handler is looked up once and then cast, so the field and
    // the listener share one instance.
    view = Utils.findRequiredView(source, R.id.play_list, "field 'playList' and method 'onPlayListClicked'");
    target.playList = Utils.castView(view, R.id.play_list, "field 'playList'", TextView.class);
    view2131362992 = view;
    // DebouncingOnClickListener merges clicks that arrive in quick succession, so a rapid double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_content, "field 'playContent' and method 'onPlayContentClicked'");
    target.playContent = Utils.castView(view, R.id.play_content, "field 'playContent'", TextView.class);
    view2131362987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayContentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_love, "field 'playLove' and method 'onPlayLoveClicked'");
    target.playLove = Utils.castView(view, R.id.play_love, "field 'playLove'", SelectorCheckTextView.class);
    view2131362993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayLoveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pre_15, "field 'playPre15' and method 'onPlayPre15Clicked'");
    target.playPre15 = Utils.castView(view, R.id.play_pre_15, "field 'playPre15'", SelectorCheckTextView.class);
    view2131362999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPre15Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pre, "field 'playPre' and method 'onPlayPreClicked'");
    target.playPre = Utils.castView(view, R.id.play_pre, "field 'playPre'", SelectorCheckTextView.class);
    view2131362998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_play, "field 'playPlay' and method 'onPlayPauseClicked'");
    target.playPlay = Utils.castView(view, R.id.play_play, "field 'playPlay'", SelectorCheckTextView.class);
    view2131362997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "field 'playNext' and method 'onPlayNextClicked'");
    target.playNext = Utils.castView(view, R.id.play_next, "field 'playNext'", SelectorCheckTextView.class);
    view2131362994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next_15, "field 'playNext15' and method 'onPlayNext15Clicked'");
    target.playNext15 = Utils.castView(view, R.id.play_next_15, "field 'playNext15'", SelectorCheckTextView.class);
    view2131362995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNext15Clicked();
      }
    });
    // back_ll and play_share have only handlers and no activity fields, so only their listener
    // holders are set.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_share, "method 'onPlayShareClicked'");
    view2131363001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPlayActivity target = this.target;
    // A second call finds target null and fails, instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the check above trips on any later call.
    this.target = null;

    // Nulling the view fields drops the activity's references to views from its layout.
    target.playIvBlur = null;
    target.playIv = null;
    target.playTitle = null;
    target.playPb = null;
    target.playList = null;
    target.playContent = null;
    target.playLove = null;
    target.playPre15 = null;
    target.playPre = null;
    target.playPlay = null;
    target.playNext = null;
    target.playNext15 = null;

    // Listeners are removed from the stored views so later clicks no longer call into the released
    // activity.
    view2131362992.setOnClickListener(null);
    view2131362992 = null;
    view2131362987.setOnClickListener(null);
    view2131362987 = null;
    view2131362993.setOnClickListener(null);
    view2131362993 = null;
    view2131362999.setOnClickListener(null);
    view2131362999 = null;
    view2131362998.setOnClickListener(null);
    view2131362998 = null;
    view2131362997.setOnClickListener(null);
    view2131362997 = null;
    view2131362994.setOnClickListener(null);
    view2131362994 = null;
    view2131362995.setOnClickListener(null);
    view2131362995 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131363001.setOnClickListener(null);
    view2131363001 = null;
  }
}
