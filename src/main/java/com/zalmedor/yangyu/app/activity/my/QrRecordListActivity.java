/*
 * Shows the list of incoming payment records. initViewsAndEvents binds the RecyclerView to a
 * QrRecordListAdapter over the datas list and then calls getData. getData GETs /api/qrcode/record
 * with type "in" and, when status is 0, replaces the list's contents and notifies the adapter. Any
 * other status leaves the list as it was.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.QrRecordListAdapter;
import com.zalmedor.yangyu.app.bean.QrRecordListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class QrRecordListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.rcv)
    RecyclerView rcv;

    /**
     * The adapter is built over this same list object, so it must be changed in place and never
     * reassigned.
     */
    private List<QrRecordListBean.DataBean.ListBean> datas = new ArrayList<>();
    private QrRecordListAdapter mQrRecordListAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qr_record_list;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("收账记录");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        mQrRecordListAdapter = new QrRecordListAdapter(R.layout.item_qr_record_list, datas);
        rcv.setAdapter(mQrRecordListAdapter);
        getData();
    }

    private void getData() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<QrRecordListBean>(this) {
            @Override
            public void onSuccess(QrRecordListBean bean, Call call, Response response) {
                if (bean.getStatus() == 0) {
                    // Clearing before addAll makes the list exactly match the latest response
                    // rather than appending duplicates.
                    datas.clear();
                    datas.addAll(bean.getData().getList());
                    mQrRecordListAdapter.notifyDataSetChanged();
                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/qrcode/record")
                .params("type", "in")
                .execute(simpleCallBack);
    }

    @Event({R.id.back_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
