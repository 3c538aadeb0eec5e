/*
 * Lists comments in a vertical RecyclerView. initViewsAndEvents puts three entries into the datas
 * SparseArray under keys 0, 1 and 2, and CommentAdapter reports datas.size() as its item count, so
 * three comment_item rows appear. onBindViewHolder writes nothing into the holders, so each row
 * shows the layout as inflated and the strings in datas are not displayed.
 */
package com.zalmedor.yangyu.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import org.xutils.view.annotation.ViewInject;

public class CommentsActivity extends BaseActivity {
    @ViewInject(R.id.comment_recycler)
    private RecyclerView mRecyclerView;
    /**
     * Keyed by position; only its size is read, by getItemCount.
     */
    private SparseArray<String> datas = new SparseArray<>();
    private CommentAdapter mCommentAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment;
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
        datas.put(0, "内容");
        datas.put(1, "内容");
        datas.put(2, "内容");
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mCommentAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(mCommentAdapter);
    }

    class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.comment_item, parent, false);
            CommentViewHolder viewHolder = new CommentViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    /**
     * Looks up the row's container and text views once per inflated row so that binding code can
     * reuse them.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item;
        private ImageView image;
        private TextView comment_title, comment_content, comment_date, comment_price;

        public CommentViewHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            comment_title = (TextView) itemView.findViewById(R.id.comment_title);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_date = (TextView) itemView.findViewById(R.id.comment_date);
            comment_price = (TextView) itemView.findViewById(R.id.comment_price);
        }
    }
}
