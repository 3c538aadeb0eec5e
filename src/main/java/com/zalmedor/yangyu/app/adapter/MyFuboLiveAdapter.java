/*
 * Binds entries that each show a cover image and a like counter, and lets the user like or unlike
 * an entry in place. convert draws a row from its bean, and a tap on the counter reaches
 * onItemChildClick, which calls collect to send the request. On a success reply collect updates
 * the bean and rebinds that row, so the bean keeps the like state when the row scrolls away and
 * back.
 */
package com.zalmedor.yangyu.app.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.BaseBean;
import com.zalmedor.yangyu.app.bean.MyFuboLiveListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyFuboLiveAdapter extends BaseQuickAdapter<MyFuboLiveListBean.DataBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public MyFuboLiveAdapter(int layoutResId, @Nullable List<MyFuboLiveListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        // The adapter is its own child-click listener, so another OnItemChildClickListener set
        // later would replace this one and stop the like toggle.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFuboLiveListBean.DataBean.ListBean item) {
        if (item == null) {
            return;
        }
        helper.addOnClickListener(R.id.img)
                .addOnClickListener(R.id.collect);
        ImageView img = helper.getView(R.id.img);
        Glide.with(img.getContext()).load(item.getFv_cover()).placeholder(R.drawable.zhi_bo_32).into(img);
        helper.setText(R.id.collect, StringUtils.formatNum(item.getFv_like_num()));
        SelectorCheckTextView selectorCheckTextView = helper.getView(R.id.collect);
        selectorCheckTextView.setChecked(item.getIs_like() == 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.collect:
                collect((SelectorCheckTextView) view, getData().get(position), position);
                break;
        }
    }

    private void collect(final SelectorCheckTextView view, final MyFuboLiveListBean.DataBean.ListBean item, final int position) {
        String fvideo_like_url = !view.isChecked() ? "fvideo-like" : "fvideo-dislike";
        // mContext must be an Activity, or the cast for the callback throws ClassCastException.
        HttpX.post(fvideo_like_url)
                .params("fv_id", item.getFv_id())
                .execute(new SimpleCommonCallback<BaseBean>((Activity) mContext) {
                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // The checked state at reply time decides how the bean flips: checked
                            // sets is_like 0 and removes a like, unchecked sets 1 and adds one.
                            // Example: an unchecked entry with 5 likes sends fvideo-like, then
                            // stores is_like 1 and a count of 6.
                            item.setIs_like(view.isChecked() ? 0 : 1);
                            item.setFv_like_num(item.getFv_like_num() + (view.isChecked() ? -1 : 1));
                            // The rebind redraws the count and checked state from the updated
                            // bean, while a non-zero error changes nothing.
                            notifyItemChanged(position);
                        }
                    }
                }.setShowProgress(false));
    }
}
