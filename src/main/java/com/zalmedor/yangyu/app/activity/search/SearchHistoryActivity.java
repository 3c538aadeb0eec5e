/*
 * Search entry screen: it shows saved search history and hot terms as tag clouds, swaps them for a
 * server-suggested list while the user types, and turns any chosen keyword into a search. History
 * lives in a string set under SpKeySearch, read once at start into historyDataList and written on
 * every search. Hot terms and suggestions come from the search-hot and search-expanded endpoints.
 * Every search path goes through doHttpSearch, which saves the keyword, opens SearchResultActivity
 * with it and closes this screen.
 */
package com.zalmedor.yangyu.app.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.SPUtils;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.SearchBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

public class SearchHistoryActivity extends BaseActivity {

    /**
     * Preference key of the saved history set; being a set, it holds each keyword once.
     */
    public static final String SpKeySearch = "SpKeySearch";

    @BindView(R.id.search_tag_history)
    TagFlowLayout historyTFL;
    @BindView(R.id.search)
    EditText search;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_history;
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
        ButterKnife.bind(this);
        // Must be set before the tag adapters below are created, since TextAdapter.getView
        // inflates each tag with it.
        layoutInflater = getLayoutInflater();

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.e("editor action: " + actionId);
                // There is no length check, so pressing search on an empty field saves and
                // searches the empty string. Returning true consumes every editor action, search
                // or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    doHttpSearch(text);
                }
                return true;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("搜索内容: " + s.toString());
                // Clearing the field restores history and hot terms. Any other edit sends a
                // search-expanded request. A successful reply hides history and hot terms and
                // shows the suggestion list.
                if (s.length() == 0) {
                    showRecommend(false);
                    return;
                }
                getRelated(s.toString());
            }
        });

        // History is copied from the saved set into a list, so tags follow the set's iteration
        // order, not the order of searches.
        List<String> historySet = new ArrayList<>(SPUtils.getSet(this, SpKeySearch));
        LogUtil.e("搜索历史：" + historySet.size() + "条");
        historyDataList.addAll(historySet);
        // The adapters wrap hotDataList and historyDataList directly, so later changes to those
        // lists show after a notify call. hotAdapter must exist before getHot, whose callback
        // notifies it.
        hotAdapter = new TextAdapter(hotDataList);
        hotTFL.setAdapter(hotAdapter);
        historyAdapter = new TextAdapter(historyDataList);
        historyTFL.setAdapter(historyAdapter);
        getHot();


        // rv holds the suggestion list that showRecommend swaps in for the history and hot
        // sections.
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider)));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(relatedAdapter = new RelatedAdapter(R.layout.item_search_related));
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doHttpSearch((String) adapter.getData().get(position));
            }
        });

        // Tag positions index the same lists the adapters were built from, so each click maps back
        // to the shown keyword.
        hotTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                doHttpSearch(hotDataList.get(position));
                return true;
            }
        });

        historyTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                doHttpSearch(historyDataList.get(position));
                return true;
            }
        });
    }

    @OnClick(R.id.ic_del)
    public void onDeleteViewClicked() {
        // Clears the saved set and shows a fresh empty adapter. historyDataList keeps its old
        // entries, but with no tags shown, no click can index it.
        SPUtils.put(this, SpKeySearch, new HashSet<String>());
        historyTFL.setAdapter(new TextAdapter(new ArrayList<String>()));
    }

    private void doHttpSearch(String keyword) {
        // 存入搜索历史
        Set<String> set = SPUtils.getSet(this, SpKeySearch);
        set.add(keyword);
        SPUtils.put(this, SpKeySearch, set);

        goSearch(keyword);
    }

    private void goSearch(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("SearchResultActivity_ExtraKeyStr", keyword);
        go(SearchResultActivity.class, bundle);
        // finish removes this screen, so backing out of the results skips it.
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    //TagFlowLayout start
    List<String> hotDataList = new ArrayList<>();
    TextAdapter hotAdapter;
    @BindView(R.id.search_tag_hot)
    TagFlowLayout hotTFL;
    List<String> historyDataList = new ArrayList<>();
    TextAdapter historyAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;

    RelatedAdapter relatedAdapter;

    LayoutInflater layoutInflater;

    private void getHot() {
        SimpleCommonCallback<SearchBean> simpleCallBack = new SimpleCommonCallback<SearchBean>(this) {
            @Override
            public void onSuccess(SearchBean searchBean, Call call, Response response) {
                if (searchBean.getError() == 0) {
                    if (null != searchBean.getData()) {
                        // Terms are appended, not replaced, so each getHot call adds to what the
                        // list already holds; it runs once, from initViewsAndEvents.
                        hotDataList.addAll(searchBean.getData());
                        hotAdapter.notifyDataChanged();
                    }
                }
            }

        };
        HttpX.get("search-hot").execute(simpleCallBack);
    }

    private void getRelated(String content) {
        SimpleCommonCallback<SearchBean> simpleCallBack = new SimpleCommonCallback<SearchBean>(this) {
            @Override
            public void onSuccess(SearchBean searchBean, Call call, Response response) {
                // The length check drops a reply that lands after the field was cleared, so a late
                // suggestion list cannot hide the history that afterTextChanged just restored.
                if (searchBean.getError() == 0 && search.getText().length() > 0) {
                    showRecommend(true);
                    // setNewData replaces the list with the reply's terms. Each row shows one
                    // term, and a row click searches it through doHttpSearch.
                    relatedAdapter.setNewData(searchBean.getData());
                    relatedAdapter.notifyDataSetChanged();
                }
            }
        };


        HttpX.get("search-expanded").params("keyword", content).execute(simpleCallBack);
    }

    /**
     * true shows only the suggestion list; false shows the history and hot sections with their tag
     * clouds and hides the list.
     */
    private void showRecommend(boolean bool) {
        if (bool) {
            findViewById(R.id.search_history_layout).setVisibility(View.GONE);
            findViewById(R.id.search_hot_layout).setVisibility(View.GONE);
            historyTFL.setVisibility(View.GONE);
            hotTFL.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.search_history_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.search_hot_layout).setVisibility(View.VISIBLE);
            historyTFL.setVisibility(View.VISIBLE);
            hotTFL.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    class TextAdapter extends TagAdapter<String> {

        public TextAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // With a null parent, the inflater ignores the layout attributes on the root of
            // search_label_text.
            View v = layoutInflater.inflate(R.layout.search_label_text, null);
            TextView tv = v.findViewById(R.id.content_tv);
            tv.setText(s);
            return v;
        }
    }

    //TagFlowLayout end


    class RelatedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RelatedAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.search_related_content, item);
        }
    }
}
