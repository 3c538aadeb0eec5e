/*
 * Labels each transfer record as incoming or outgoing relative to the logged-in user and shows its
 * amount and update time.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.QrRecordListBean;

import java.util.List;

public class QrRecordListAdapter extends BaseQuickAdapter<QrRecordListBean.DataBean.ListBean, BaseViewHolder> {
    public QrRecordListAdapter(int layoutResId, @Nullable List<QrRecordListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrRecordListBean.DataBean.ListBean item) {
        // A record is incoming when its recipient id equals the current user's id, and outgoing
        // otherwise. TextUtils.equals counts two nulls as equal, so a record where both are null
        // shows as incoming.
        if (TextUtils.equals(LoginUserBean.getInstance().getUserId(), item.getTo_user_id())) {
            helper.setText(R.id.item_tv, "转入¥：" + item.getMoney());
        } else {
            helper.setText(R.id.item_tv, "转出¥：" + item.getMoney());
        }
        helper.setText(R.id.time_tv, item.getUpdated_at());
    }
}
