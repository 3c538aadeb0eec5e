/*
 * Binds each car series entry to a row through the MyBaseAdapter base, writing its title into
 * type_tv and giving the checked entry a grey background while the others stay white.
 */
package com.zalmedor.yangyu.app.adapter;

import android.content.Context;

import com.nate.customlibrary.baseadapter.BaseViewHolder;
import com.nate.customlibrary.baseadapter.MyBaseAdapter;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.SerialBean;

import java.util.List;

public class CarSersAdapter extends MyBaseAdapter<SerialBean.DataBean> {

    public CarSersAdapter(Context context, int resource, List<SerialBean.DataBean> list) {
        super(context, resource, list);
    }

    @Override
    public void setConvert(BaseViewHolder viewHolder, SerialBean.DataBean item) {
        viewHolder.setTextView(R.id.type_tv, item.getTitle());
        // Both branches set a background, so a reused row that showed a checked series loses its
        // grey when it is bound to an unchecked one.
        if (item.isChecked()) {
            viewHolder.getView(R.id.type_tv).setBackgroundResource(R.color.grey_line);
        } else {
            viewHolder.getView(R.id.type_tv).setBackgroundResource(R.color.white);
        }
    }

}
