/*
 * Binds each comment under a post to a row. The commenter's avatar is loaded through Glide and
 * cropped to a circle with GlideCircleTransform, and the commenter name, comment text and creation
 * time are written exactly as the bean returns them.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.FuboVideoCommentBean;
import com.zalmedor.yangyu.app.utils.GlideCircleTransform;

import java.util.List;

public class FuboCommentAdapter extends BaseQuickAdapter<FuboVideoCommentBean.DataBean.ListBean, BaseViewHolder> {
    public FuboCommentAdapter(int layoutResId, @Nullable List<FuboVideoCommentBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuboVideoCommentBean.DataBean.ListBean item) {
        ImageView img = (ImageView) helper.getView(R.id.comment_head);
        // No placeholder is set, so the avatar view is empty until the image loads or if the URL
        // fails.
        Glide.with(img.getContext()).load(item.getFvc_critics_avatar()).transform(new GlideCircleTransform(img.getContext())).into(img);
        helper.setText(R.id.comment_name, item.getFvc_critics())
                .setText(R.id.comment_content, item.getFvc_content())
                .setText(R.id.comment_time, item.getFvc_create_time());
    }
}
