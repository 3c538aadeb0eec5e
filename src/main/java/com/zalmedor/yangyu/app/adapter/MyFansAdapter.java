/*
 * Binds each follow relation to a row that shows the member's avatar and nick name, and registers
 * the follow button with the adapter's item-child click listener.
 */
package com.zalmedor.yangyu.app.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.FocusBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFansAdapter extends BaseQuickAdapter<FocusBean.DataEntity.ListEntity, BaseViewHolder> {
    public MyFansAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean.DataEntity.ListEntity item) {
        CircleImageView head_iv = (CircleImageView) helper.getView(R.id.focus_img);
        // The avatar loads only when there is a member with a non-empty avatar URL.
        if (item.getMember() != null && !TextUtils.isEmpty(item.getMember().getAvatar())) {
            Glide.with(mContext)
                    .load(item.getMember().getAvatar())
                    .into(head_iv);
        } else {
            // Clearing cancels any pending load into this reused view before the placeholder is
            // set.
            Glide.clear(head_iv);
            // The placeholder is set as the background, not the image, and a later bind that loads
            // an avatar does not remove it.
            head_iv.setBackgroundResource(R.drawable.user_head_portrait_small_);
        }
        // A null member shows "未知"; a member whose nick name is null passes that null to setText.
        helper.setText(R.id.focus_name, item.getMember() == null ? "未知" : item.getMember().getNick_name());
        helper.addOnClickListener(R.id.focus_btn);
    }
}
