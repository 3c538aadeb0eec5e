/*
 * Binds views of a SearchHistoryActivity by id and hooks up two click handlers; unbind undoes
 * both. The constructor fills the activity's fields from a root view and keeps the clickable
 * views, so unbind can remove their listeners again. unbind may run only once per binding.
 */
package com.zalmedor.yangyu.app.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  private SearchHistoryActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View icDelView;

  private View ivBackView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    // Uses the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, with a message naming the field.
    target.historyTFL = Utils.findRequiredViewAsType(source, R.id.search_tag_history, "field 'historyTFL'", TagFlowLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_del, "method 'onDeleteViewClicked'");
    icDelView = view;
    // The listener is debounced, so quick repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.hotTFL = Utils.findRequiredViewAsType(source, R.id.search_tag_hot, "field 'hotTFL'", TagFlowLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTFL = null;
    target.search = null;
    target.hotTFL = null;
    target.rv = null;

    // Removing the listeners stops these views from holding the activity through the click
    // handlers.
    icDelView.setOnClickListener(null);
    icDelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
