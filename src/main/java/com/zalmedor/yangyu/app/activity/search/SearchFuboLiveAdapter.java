/*
 * Lists fubo video search results, each row showing a Glide-loaded cover and a like count on a
 * checkable view that mirrors the item's like flag. A tap on the cover opens MyFuboActivity for
 * that video. A tap on the count sends a like or unlike request; once the server reports no error,
 * the bound item is updated in place and the row is rebound.
 */
package com.zalmedor.yangyu.app.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.fubo.MyFuboActivity;
import com.zalmedor.yangyu.app.bean.BaseBean;
import com.zalmedor.yangyu.app.bean.SearchResultBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import okhttp3.Call;
import okhttp3.Response;

public class SearchFuboLiveAdapter extends BaseQuickAdapter<SearchResultBean.DataEntity.FuboVideoEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private final BaseActivity activity;

    /**
     * The activity is kept to open the detail screen. This adapter answers its own child clicks,
     * and upward fetch and load-more stay off.
     */
    public SearchFuboLiveAdapter(BaseActivity context) {
        super(R.layout.item_search_fubo);
        this.activity = context;
        setOnItemChildClickListener(this);
        setUpFetchEnable(false);
        setEnableLoadMore(false);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataEntity.FuboVideoEntity item) {
        // Only views registered here report child clicks to onItemChildClick, so the cover and the
        // count are the two clickable targets.
        helper.addOnClickListener(R.id.img).addOnClickListener(R.id.collect);
        ImageView img = helper.getView(R.id.img);
        Glide.with(img.getContext()).load(item.getFv_cover()).placeholder(R.drawable.zhi_bo_32).into(img);
        helper.setText(R.id.collect, StringUtils.formatNum(item.getFv_like_num()));

        SelectorCheckTextView selectorCheckTextView = helper.getView(R.id.collect);
        selectorCheckTextView.setChecked(item.isLike());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img:
                Bundle bundle = new Bundle();
                // fv_id arrives as a string and is parsed to int, so a non-numeric id throws
                // NumberFormatException.
                bundle.putInt("id", Integer.parseInt(getData().get(position).getFv_id()));
                activity.go(MyFuboActivity.class, bundle);
                break;
            case R.id.collect:
                collect((SelectorCheckTextView) view, getData().get(position), position);
                break;
            default:
                break;
        }
    }

    /**
     * The endpoint is picked from the view's current checked state, and the state is read again
     * when the reply arrives. For an unchecked row with 12 likes, a successful reply sets is_like
     * to 1 and the count to 13, and notifyItemChanged reruns convert to show it.
     */
    private void collect(final SelectorCheckTextView view, final SearchResultBean.DataEntity.FuboVideoEntity item, final int position) {
        String api_name;
        if (!view.isChecked()) {
            api_name = "fvideo-like";
        } else {
            api_name = "fvideo-dislike";
        }
        HttpX.post(api_name).params("fv_id", item.getFv_id()).execute(new SimpleCommonCallback<BaseBean>((Activity) mContext) {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean.getError() == 0) {
                    item.setIs_like(view.isChecked() ? 0 : 1);
                    item.offsetFv_like_num(view.isChecked() ? -1 : 1);
                    notifyItemChanged(position);
                }
            }
        }.setShowProgress(false));
    }
}
