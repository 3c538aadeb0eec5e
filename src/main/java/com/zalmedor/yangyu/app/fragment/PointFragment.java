/*
 * Shows a list of point records in a RecyclerView with five fixed rows. The position given through
 * setPosition decides whether each row's amount reads as a gain or a deduction. The adapter and
 * holder are inner classes, so they read the fragment's index and context directly.
 */
package com.zalmedor.yangyu.app.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;

import org.xutils.view.annotation.ViewInject;

public class PointFragment extends BaseFragment {


    @ViewInject(R.id.point_recycler)
    private RecyclerView point_recycler;
    private LinearLayoutManager mLinearLayoutManager;
    private PointAdapter mPointAdapter;
    private int index;
    private SparseArray<String> datas = new SparseArray<>();

    /**
     * Returns this so it can be chained after construction. It must be called before the rows
     * bind, because onBindViewHolder reads index at bind time.
     */
    public PointFragment setPosition(int index) {
        this.index = index;
        return this;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_point;
    }


    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Runs after view injection, so point_recycler is already set when the layout manager and
     * adapter are attached.
     */
    @Override
    protected void initViewsAndEvents() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mPointAdapter = new PointAdapter();
        point_recycler.setLayoutManager(mLinearLayoutManager);
        point_recycler.setAdapter(mPointAdapter);


    }

    class PointViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item;
        private TextView point_title;
        private TextView point_content;
        private TextView point_price;
        private ImageView image;


        /**
         * Looks up the row views once so that binding does not search the layout again.
         */
        public PointViewHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);
            point_title = itemView.findViewById(R.id.point_title);
            point_content = itemView.findViewById(R.id.point_content);
            point_price = itemView.findViewById(R.id.point_price);


        }


    }

    class PointAdapter extends RecyclerView.Adapter<PointViewHolder> {


        @Override
        public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.point_item, parent, false);
            PointViewHolder viewHolder = new PointViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PointViewHolder holder, int position) {

            // For example, index 2 gives "-10积分" and index 0 gives "+10积分". Only the price text is
            // set, so the title and content keep their layout values.
            if (index != 2) {
                holder.point_price.setText("+" + 10 + "积分");
            } else {
                holder.point_price.setText("-" + 10 + "积分");
            }


        }

        @Override
        public int getItemCount() {
            // The row count is fixed at five, whatever the fragment's data holds.
            return 5;
        }
    }
}
