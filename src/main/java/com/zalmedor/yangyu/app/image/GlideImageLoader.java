/*
 * Fills each banner page by loading its path with Glide, center-cropped, with the default drawable
 * shown until the image arrives.
 */
package com.zalmedor.yangyu.app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.zalmedor.yangyu.app.R;

/**
 * 轮播图的图片加载器,用 Glide 加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).placeholder(R.drawable.zhi_bo_32).into(imageView);
    }
}
