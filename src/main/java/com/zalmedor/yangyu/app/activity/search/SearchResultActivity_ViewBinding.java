/*
 * Binds the search box, two RecyclerViews and the back view of a SearchResultActivity, and routes
 * back clicks to onViewClicked. unbind clears the fields and the listener and may run only once.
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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View backView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Binding from the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommendRv'", RecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // Debounced, so quick repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.recommendRv = null;
    target.rv = null;

    // Removing the listener stops the back view from holding the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
