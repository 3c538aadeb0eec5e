/* Stand-in for com.nate.customlibrary MyBaseAdapter: a small replacement written from the app's calls. */
package com.nate.customlibrary.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A ListView adapter that inflates one row layout and hands each row to setConvert. */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private final int layoutRes;

    public MyBaseAdapter(Context context, int layoutRes, List<T> list) {
        this.mContext = context;
        this.layoutRes = layoutRes;
        this.mList = list;
    }

    public abstract void setConvert(BaseViewHolder viewHolder, T item);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = convertView == null
                ? new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false))
                : (BaseViewHolder) convertView.getTag();
        setConvert(holder, getItem(position));
        return holder.convertView;
    }
}
