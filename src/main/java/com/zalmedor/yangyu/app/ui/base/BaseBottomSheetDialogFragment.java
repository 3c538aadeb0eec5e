/*
 * Subclasses supply mainLayout() and may override initVoid(). onCreateView inflates the layout
 * without attaching it, binds the annotated fields and then calls initVoid.
 */
package com.zalmedor.yangyu.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Bottom sheet base: inflates mainLayout(), binds its ButterKnife views, then runs initVoid().
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private Unbinder unbinder;

    protected abstract int mainLayout();

    protected void initVoid() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mainLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so the bound views are ready inside initVoid.
        initVoid();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references when the view goes away; unbinder is set only in
        // onCreateView.
        unbinder.unbind();
    }
}
