/*
 * Lets the user pick a vehicle color from a list supplied by the caller and returns the choice.
 * getBundleExtras copies the Parcelable list stored under "data" into datas, which
 * CarColorSelectAdapter displays. A tap puts the chosen ColorBean back under the same "data" key
 * in the result Intent, sets RESULT_OK and finishes. Back closes the screen without calling
 * setResult.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.CarColorSelectAdapter;
import com.zalmedor.yangyu.app.bean.ShopInitBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CarColorSelectActivity extends BaseActivity {
    @ViewInject(R.id.rcv)
    RecyclerView rcv;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    /**
     * The adapter is built on this same list instance, and clicks index into it by position, so
     * the rows and the lookup stay aligned.
     */
    private List<ShopInitBean.DataBean.ColorBean> datas = new ArrayList<>();
    private CarColorSelectAdapter mCarColorSelectAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_car_color_select;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        ArrayList<ShopInitBean.DataBean.ColorBean> temp = extras.getParcelableArrayList("data");
        // If the extra is missing, datas stays empty and no rows are shown.
        if (temp!=null){
            // Clearing first stops a repeated call from showing duplicate colors.
            datas.clear();
            datas.addAll(temp);
        }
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
        title_tv.setText("选择车辆颜色");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        mCarColorSelectAdapter = new CarColorSelectAdapter(R.layout.item_car_color, datas);
        rcv.setAdapter(mCarColorSelectAdapter);
        mCarColorSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from datas at the tapped position, which matches the adapter's
                // row because both use the same list.
                ShopInitBean.DataBean.ColorBean bean = datas.get(position);
                Bundle b = new Bundle();
                b.putParcelable("data", bean);
                Intent intent = new Intent();
                intent.putExtras(b);
                // The caller reads the result from the "data" key, the same key it used to pass
                // the list in.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Back only finishes the screen, so no color is returned.
     */
    @Event(R.id.back_ll)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
