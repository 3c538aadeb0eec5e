/*
 * Lists the user's course orders in a pull-to-refresh list inside a tab. The view is bound in
 * onCreateView and unbound in onDestroyView. initViewsAndEvents builds the adapter and a refresh
 * listener that carries the page number, and each load requests course/order with that page.
 * Becoming visible again resets to page 1 and reloads.
 */
package com.zalmedor.yangyu.app.health.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CourseListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.callback.HttpListCallBack;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;

public class MyHealthOrderChildFragment extends BaseFragment {
	/**
	 * Set in onCreateView and used in onDestroyView to clear the bound fields.
	 */
	private Unbinder unbinder;

	@BindView(R.id.lrv)
	RecyclerView lrv;

	@BindView(R.id.lrl)
	EasyRefreshLayout lrl;
	private HealthOrderAdapter adapter;
	private RefreshLoadMoreListener refreshLoadMoreListener;

	public static MyHealthOrderChildFragment getInstance(int pos) {
		return new MyHealthOrderChildFragment();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.list_layout;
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
		// The null check skips the reload when the fragment turns visible before
		// initViewsAndEvents has created the listener. Setting page to 1 makes the reload start
		// from the first page.
		if (refreshLoadMoreListener != null) {
			refreshLoadMoreListener.page = 1;
			loadList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initViewsAndEvents() {
		lrv.setLayoutManager(new LinearLayoutManager(getActivity()));

		adapter = new HealthOrderAdapter();
		adapter.bindToRecyclerView(lrv);

		// Only pull-to-refresh drives the layout, because its own load-more is off.
		lrl.setLoadMoreModel(LoadModel.NONE);

		// The refresh layout calls loadListData on this listener, and the listener holds the page
		// that loadList reads.
		refreshLoadMoreListener = new RefreshLoadMoreListener() {
			@Override
			public void loadListData() {
				loadList();
			}
		};
		lrl.addEasyEvent(refreshLoadMoreListener);
	}

	private void loadList() {
		// Asks for ten orders per page; empty_courese_data is shown when the response has none.
		HttpX.get("course/order")
			.params("page", refreshLoadMoreListener.page)
			.params("size", 10)
			.execute(new HttpListCallBack<CourseListBean>(this, adapter, refreshLoadMoreListener, lrl) {}.setDefaultEmptyView(R.layout.empty_courese_data));
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls lrv and lrl bound in onCreateView; the binding throws if unbind is called a second
		// time.
		unbinder.unbind();
	}

	private class HealthOrderAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> {

		public HealthOrderAdapter() {
			super(R.layout.my_health_order_item);
		}

		@Override
		protected void convert(BaseViewHolder helper, CourseListBean.DataBean.ListBean item) {
			// A status of 1 shows 已支付 ("paid") and any other value shows 待支付 ("pending payment");
			// the price is prefixed with the yuan sign.
			helper.setText(R.id.my_health_order_name, item.getCourse_name())
					.setText(R.id.my_health_order_price, "¥" + item.getCourse_price())
					.setText(R.id.my_health_order_state, item.getStatus() == 1 ? "已支付" : "待支付");
			// Glide loads course_pic into the row's image view using the adapter's context.
			Glide.with(mContext).load(item.getCourse_pic()).into((ImageView) helper.getView(R.id.my_health_order_iv));
		}

	}
}
