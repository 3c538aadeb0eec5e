/*
 * Shows keyword search results for products in a two-column grid, built on the shared list
 * activity base class. Pressing the keyboard's search action stores the typed text in keyword and
 * calls the inherited refreshData. createDataOb then sends that keyword, with the base class's
 * page and page_size values, as a GET to the goods endpoint, and converts the body into a paged
 * product list. The back label closes the screen.
 */
package com.zalmedor.yangyu.app.ui.store;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.http.SimpleCallback;
import com.zalmedor.yangyu.app.ui.adapter.StoreAdapter;
import com.zalmedor.yangyu.app.ui.base.RecyViewActivity;

import io.reactivex.Observable;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class ProductSearchActivity  extends RecyViewActivity<ProductBean> {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_product_search;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {

    }
    @ViewInject(R.id.search)
    EditText search;
    @ViewInject(R.id.back_ll)
    TextView back_ll;
    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected Observable<ResponsData<ListData<ProductBean>>> createDataOb() {
        // keyword is read each time the request is built, so every request carries the text from
        // the last search action. Before the first search, keyword is still null.
        return OkGo.<ResponsData<ListData<ProductBean>>>get("https://shop.example/v1/api/goods").params("page",page).params("page_size",pageSize)
                .params("keyword",keyword)
                .converter(new SimpleCallback<ResponsData<ListData<ProductBean>>>(new TypeToken<ResponsData<ListData<ProductBean>>>(){}.getType()))
                .adapt(new ObservableBody<ResponsData<ListData<ProductBean>>>());
    }


    @Override
    protected BaseQuickAdapter<ProductBean, BaseViewHolder> getAdapter() {
        return  new StoreAdapter();
    }
    private String keyword;
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.e("editor action: "+actionId);
                // Only the search action updates the keyword and reloads; other editor actions
                // fall through. The listener still returns true, so it consumes every action it
                // receives, including ones it ignores.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    keyword = v.getText().toString();
                    refreshData();
                }
                return true;
            }
        });
        back_ll.setOnClickListener((v)->{
            finish();
        });
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        // Two spans per row, so each product cell takes half the screen width.
        return new GridLayoutManager(this,2);
    }

}
