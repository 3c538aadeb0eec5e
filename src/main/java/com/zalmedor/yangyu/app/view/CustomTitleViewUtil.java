/*
 * Sets up the shared title bar. Each constructor resolves the title text, binds the four bar views
 * from a View or an Activity with ButterKnife, stores the Activity and calls init. init shows the
 * title and makes the back view call onBackPressed. Callers use the getters to change the
 * right-side text or image.
 */
package com.zalmedor.yangyu.app.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmedor.yangyu.app.R;

/**
 * 公共标题栏
 */

public class CustomTitleViewUtil {
    @BindView(R.id.title_tv)
    TextView title_tv;//标题
    @BindView(R.id.back_ll)
    TextView back_ll;//返回
    @BindView(R.id.right_tv)
    TextView right_tv;//右侧文字控件
    @BindView(R.id.right_img)
    ImageView right_img;//右侧图片控件
    private Activity activity;
    private String title;//标题文字

    public CustomTitleViewUtil(View view, String title) {
        this.title = title;//标题
        ButterKnife.bind(this, view);
        // The view's context must itself be an Activity, otherwise this cast throws
        // ClassCastException.
        this.activity = (Activity) view.getContext();
        init();
    }

    public CustomTitleViewUtil(Activity activity, String title) {
        this.title = title;//标题
        ButterKnife.bind(this, activity);
        this.activity = activity;
        init();
    }

    public CustomTitleViewUtil(View view, int title) {
        // Here title is a string resource id, resolved before binding.
        this.title = view.getContext().getString(title);//标题
        ButterKnife.bind(this, view);
        this.activity = (Activity) view.getContext();
        init();
    }

    public CustomTitleViewUtil(Activity activity, int title) {
        this.title = activity.getString(title);//标题
        ButterKnife.bind(this, activity);
        this.activity = activity;
        init();
    }

    /**
     * Needs the bound views and the title set first, which is why every constructor calls it last.
     */
    private void init() {
        title_tv.setText(title);
        back_ll.setOnClickListener(v-> activity.onBackPressed());
    }

    public TextView getTitle_tv() {
        return title_tv;
    }

    public TextView getBack_ll() {
        return back_ll;
    }

    public TextView getRight_tv() {
        return right_tv;
    }

    public ImageView getRight_img() {
        return right_img;
    }
}
