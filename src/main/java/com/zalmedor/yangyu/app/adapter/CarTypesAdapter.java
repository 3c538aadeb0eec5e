/*
 * Binds each car type entry to a row through the MyBaseAdapter base, showing its subject in
 * type_tv with a fixed small text size.
 */
package com.zalmedor.yangyu.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nate.customlibrary.baseadapter.BaseViewHolder;
import com.nate.customlibrary.baseadapter.MyBaseAdapter;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CarTypeBean;

import java.util.List;

public class CarTypesAdapter extends MyBaseAdapter<CarTypeBean.DataBean> {

    public CarTypesAdapter(Context context, int resource, List<CarTypeBean.DataBean> list) {
        super(context, resource, list);
    }

    @Override
    public void setConvert(BaseViewHolder viewHolder, CarTypeBean.DataBean item) {
        // The setTextSize(12) call that follows overrides the layout's size with 12 scaled pixels
        // on every bind.
        viewHolder.setTextView(R.id.type_tv, item.getSubject());
        ((TextView) viewHolder.getView(R.id.type_tv)).setTextSize(12);
    }

}
