/*
 * Shows local image files, given as file paths, each with a delete control. The delete control
 * reports the row's position to the OnItemDelListener passed to the constructor, and removing the
 * item is left to that listener.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;

import java.io.File;
import java.util.List;

public class LifeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnItemDelListener mOnItemDelListener;

    public LifeAdapter(int layoutResId, @Nullable List<String> data, OnItemDelListener onItemDelListener) {
        super(layoutResId, data);
        this.mOnItemDelListener = onItemDelListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.item_iv);
        Glide.with(mContext).load(new File(item)).into(iv);
        // A new listener is set on every bind. The position is read with getAdapterPosition at
        // click time rather than captured at bind time, so it stays right after rows above are
        // removed, though it can be -1 while an update is pending.
        helper.getView(R.id.delete_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps on delete do nothing.
                if (mOnItemDelListener != null) {
                    mOnItemDelListener.onDel(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Receives the adapter position of the row whose delete control was tapped.
     */
    public interface OnItemDelListener {
        void onDel(int position);
    }
}
