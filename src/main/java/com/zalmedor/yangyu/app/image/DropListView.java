/*
 * Builds a white ListView from SelectBean entries; the adapter shows only their titles, and clicks
 * report the matching bean with its position.
 */
package com.zalmedor.yangyu.app.image;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list panel of a drop-down menu: one row per SelectBean title; a tap reports the item.
 */
public class DropListView extends ListView {

    public DropListView(Context context) {
        super(context);
    }

    public static DropListView getInstance(Context context, List<SelectBean> list, OnItemClick onItemClick) {
        DropListView listView = new DropListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // Titles keep the order of list, so each row position is also an index into list.
        List<String> titles = new ArrayList<>();
        for (SelectBean bean : list) {
            titles.add(bean.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        // The lambda reads the given list when clicked; for example, row 0 reports list.get(0)
        // with position 0.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick.onItemClick(list.get(position), position));
        return listView;
    }

    public interface OnItemClick {
        void onItemClick(SelectBean item, int position);
    }
}
