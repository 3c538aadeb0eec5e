/*
 * Grid adapter for gifts. getView inflates gift_item once for each new cell, caches its views in a
 * ViewHolder stored as the cell's tag, and fills them from the data list passed to the
 * constructor. getCount and getView read that list, while getItem reads the separate allData list
 * filled by setAllData, so both lists must hold the gifts in the same order for getItem to return
 * the gift that is shown.
 */
package com.zalmedor.yangyu.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LiveGiftBean;
import com.zalmedor.yangyu.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一步：为自定义的gridview建立一个适配器，和普通listview使用相同
 **/
public class LiveGiftAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list from the constructor is kept as given, not copied, so later changes the caller
     * makes to it are shown once the grid redraws.
     */
    private List<LiveGiftBean.DataBean> data;
    /**
     * Owned list whose contents setAllData replaces; only getItem reads it.
     */
    private List<LiveGiftBean.DataBean> allData = new ArrayList<>();

    public LiveGiftAdapter(Context context, List<LiveGiftBean.DataBean> data) {
        super();
        // 上下文
        mContext = context;
        // 通过LayoutInflater加载视图
        inflater = LayoutInflater.from(mContext);
        this.data = data;
    }

    /**
     * Clears allData and copies the given entries into it; the passed list itself is not kept.
     */
    public void setAllData(List<LiveGiftBean.DataBean> data) {
        allData.clear();
        allData.addAll(data);
    }

    /**
     * 返回总个数
     **/
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 对选中的item适配
     **/
    @Override
    public Object getItem(int position) {
        // Indexes allData, not data; until setAllData has been called allData is empty and any
        // position throws IndexOutOfBoundsException.
        return allData.get(position);
    }

    /**
     * 适配选中的itemid
     **/
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items move.
        return position;
    }

    /**
     * 对View的适配和设置监听
     **/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // holder对每一个item加载的layout对象进行缓存,
        // 防止每次进去convertView都为空,都需要重新加载layout
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout_ attributes on gift_item's root.
            convertView = inflater.inflate(R.layout.gift_item, null);
            holder.gift_item_ll = (FrameLayout) convertView.findViewById(R.id.gift_item_ll);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.name = (TextView) convertView.findViewById(R.id.gift_name);
            holder.price = (TextView) convertView.findViewById(R.id.gift_price);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Bound from data, the same list getCount sizes, so position is always in range here.
        LiveGiftBean.DataBean dataBean = data.get(position);

        Glide.with(mContext).load(StringUtils.verifyURL(dataBean.getImg()))
                .into(holder.icon);

        //设置第一个item的背景特殊(与其他item的点击背景显示不同)
        if (position == 0) {
            holder.gift_item_ll.setBackgroundResource(R.drawable.gift_grid_item_selected);
        } else {
            // Without this reset, a cell reused from position 0 would keep the selected
            // background.
            holder.gift_item_ll.setBackgroundResource(R.color.transparent);
        }

        holder.name.setText(dataBean.getTitle());
        String s = "";
        // An exchange_type of "1" labels the price with 金币; any other value labels it with 积分. A
        // null exchange_type throws NullPointerException here.
        if (dataBean.getExchange_type().equals("1")) {
            s = "金币";
        } else {
            s = "积分";
        }
        // Example: amount 50 with exchange_type "1" shows "50金币" as the price and "金币" as the
        // type.
        holder.price.setText(dataBean.getAmount() + s);
        holder.type.setText(s);

        return convertView;
    }

    /**
     * Holds the five views looked up once per inflated cell, so reused cells skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView name, price, type;
        FrameLayout gift_item_ll;
    }
}
