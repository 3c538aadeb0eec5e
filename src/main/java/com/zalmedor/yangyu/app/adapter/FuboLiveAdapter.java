/*
 * Binds each live stream entry to a tile that shows its cover, the anchor's avatar, the like count
 * and, where the layout has one, a title. Taps on the cover go to the adapter's item-child click
 * listener.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.FuboLiveListBean;

import java.util.List;

public class FuboLiveAdapter extends BaseQuickAdapter<FuboLiveListBean.DataBean.ListBean, BaseViewHolder> {
    public FuboLiveAdapter(int layoutResId, @Nullable List<FuboLiveListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuboLiveListBean.DataBean.ListBean item) {
        // A null item leaves the reused tile exactly as it was.
        if (item != null) {
            helper.addOnClickListener(R.id.img);
            ImageView img = (ImageView) helper.getView(R.id.img);
            Glide.with(img.getContext()).load(item.getCover_image()).into(img);
            if (item.getAnchor() != null) {
                ImageView head = (ImageView) helper.getView(R.id.head);
                Glide.with(img.getContext()).load(item.getAnchor().getAvatar()).into(head);
            } else {
                // Without an anchor, any pending avatar request on this view is cleared, so a
                // reused tile does not show the previous anchor's image.
                Glide.clear((ImageView) helper.getView(R.id.head));
            }
            // Adding "" makes the value a String whatever its type, so the CharSequence form of
            // setText is used.
            helper.setText(R.id.num, item.getLikes()+"");
            // The title view is optional; with layouts that lack it, the lookup returns null and
            // the title is skipped.
            if (helper.itemView.findViewById(R.id.title)!=null){
                helper.setText(R.id.title, item.getTitle());
            }

        }

    }
}
