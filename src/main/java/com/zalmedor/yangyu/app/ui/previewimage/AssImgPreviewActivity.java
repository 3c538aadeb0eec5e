/*
 * Pages through image addresses with a ViewPager, creating one ImageView per page and loading it
 * with Glide. A 1-based position label is kept beside the pager. The adapter and the label both
 * read the list and start index taken from the extras.
 */
package com.zalmedor.yangyu.app.ui.previewimage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 图片预览：左右滑动查看 "imageInfo" 中的图片，从第 "currentIndex" 张开始，点击图片关闭。
 */
public class AssImgPreviewActivity extends BaseActivity {

    @ViewInject(R.id.view_pager)
    ViewPager view_pager;
    @ViewInject(R.id.index_tv)
    TextView index_tv;
    /**
     * Replaced by the extras' list, whose size getCount reports.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int currentIndex;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ass_img_preview;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        images = extras.getStringArrayList("imageInfo");
        currentIndex = extras.getInt("currentIndex");
    }

    @Override
    protected void initViewsAndEvents() {
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is the ImageView that instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any image closes the preview.
                imageView.setOnClickListener(v -> finish());
                Glide.with(AssImgPreviewActivity.this).load(images.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager removes pages outside its range, so only a few ImageViews exist at
                // once.
                container.removeView((View) object);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is 0-based and the label 1-based; the third of 5 images, for example,
                // shows 3/5.
                index_tv.setText((position + 1) + "/" + images.size());
            }
        });
        view_pager.setCurrentItem(currentIndex);
        // Set directly because setCurrentItem does not call onPageSelected when the index is
        // already current, as happens with a start index of 0.
        index_tv.setText((currentIndex + 1) + "/" + images.size());
    }
}
