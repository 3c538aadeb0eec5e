/*
 * Full-screen image viewer that loads the "url" extra with Glide and closes on a tap of the image.
 */
package com.zalmedor.yangyu.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 查看大图：整屏显示 "url" 这张图片，点击关闭。
 */
public class PhotoViewActivity extends BaseActivity {

    @ViewInject(R.id.photo_iv)
    ImageView photo_iv;
    private String url;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "url" extra leaves url null; no check is made before loading.
        url = extras.getString("url");
    }

    @Override
    protected void initViewsAndEvents() {
        // The grey head placeholder is shown while the image loads.
        Glide.with(this).load(url).placeholder(R.drawable.my_head_portrait_gray_).into(photo_iv);
    }

    @Event(R.id.photo_iv)
    private void onClick(View view) {
        finish();
    }
}
