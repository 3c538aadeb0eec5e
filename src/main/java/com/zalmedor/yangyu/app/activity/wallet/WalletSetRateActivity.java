/*
 * Edits how a total of 100 percent is split across bank cards passed in as the "data" intent
 * extra, then returns the edited list to the caller. Each row of type 0 shows a BankRateSetView,
 * whose changes write straight into that row's item. After every change, the static
 * BankRateSetView.maxRate is recomputed as 100 minus the sum of all rates, so each row shares one
 * upper bound. Pressing back validates the sum: the list is returned with RESULT_OK only when it
 * totals exactly 100.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.BankListBean;
import com.zalmedor.yangyu.app.view.BankRateSetView;

import java.util.ArrayList;

public class WalletSetRateActivity extends BaseActivity {
	
	@BindView(R.id.lrv)
	RecyclerView rv;
	@BindView(R.id.lrl)
	EasyRefreshLayout easyRefreshLayout;
	@BindView(R.id.title_tv)
	TextView titleTv;
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.list_layout_head;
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
		// The title can be set only after binding has filled titleTv.
		titleTv.setText("设置比例");
		ButterKnife.bind(this);
		BankCard2Adapter bankCardAdapter = new BankCard2Adapter();
		bankCardAdapter.bindToRecyclerView(rv);
		rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		rv.setLayoutManager(new LinearLayoutManager(this));
		// Pull-to-refresh and load-more are off because the whole list arrives through the intent
		// and nothing is fetched.
		easyRefreshLayout.setEnablePullToRefresh(false);
		bankCardAdapter.setEnableLoadMore(false);
		View header = LayoutInflater.from(this).inflate(R.layout.activity_wallet_bank_card_header, null);
		
		bankCardAdapter.addHeaderView(header);
		// The list comes from the extra named "data", the same key under which onViewClicked hands
		// it back.
		ArrayList<BankListBean.DataBean> data = this.getIntent().getParcelableArrayListExtra("data");
		
		
		bankCardAdapter.setNewData(data);
	}
	
	public class BankCard2Adapter extends BaseQuickAdapter<BankListBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
		
		
		public BankCard2Adapter() {
			super(R.layout.activity_wallet_bank_card_set_item);
			setOnItemChildClickListener(this);
		}
		
		/**
		 * Returns the percentage still unassigned across every row, including the one being
		 * edited; for example, rates 40 and 30 give 100 - 70 = 30.
		 */
		private int getCanRateMax() {
			int num = 0;
			for (int i = 0; i < getData().size(); i++) {
				BankListBean.DataBean item = getData().get(i);
				num += item.getRate();
			}
			return 100 - num;
		}
		
		
		@Override
		protected void convert(BaseViewHolder helper, BankListBean.DataBean item) {
			
			BankRateSetView brsv = helper.getView(R.id.rsv);
			
			// Type 0 rows show the bank text and the holder's name; other rows show the name and
			// the rate, for example "(25%)".
			helper.setText(R.id.bank_no, item.getType() == 0 ? WalletBankCardActivity.getBankText(item) : item.getUser_name())
			      .setText(R.id.name, item.getType() == 0 ? item.getUser_name() : "(" + item.getRate() + "%)");
			// INVISIBLE rather than GONE keeps the row height the same whether or not the editor
			// is shown.
			brsv.setVisibility(item.getType() == 0 ? View.VISIBLE : View.INVISIBLE);
			brsv.setRate(item.getRate());
			// maxRate is static, so this value is shared by every BankRateSetView, and each bind
			// overwrites it.
			BankRateSetView.maxRate = getCanRateMax();
			brsv.setOnNumChange(new BankRateSetView.OnNumChange() {
				@Override
				public void onNumChange(int num) {
					log("onNumChange() called with: num = [" + num + "]");
					// Writes the new value into the adapter's own item, so the sum checked on back
					// already includes it.
					item.setRate(num);
					BankRateSetView.maxRate = getCanRateMax();
				}
			});
		}
		
		
		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			switch (view.getId()) {
				case R.id.cb:
					break;
				default:
					break;
			}
		}
	}
 
	
	@OnClick(R.id.back_ll)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_ll:
				BankCard2Adapter adapter = (BankCard2Adapter) rv.getAdapter();
				int total = 0;
				for (int i = 0; i < adapter.getData().size(); i++) {
					BankListBean.DataBean dataBean = adapter.getData().get(i);
					total += dataBean.getRate();
				}
				
				if (total != 100) {
					showToast("银行卡比例总和不是100");
				} else {
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) adapter.getData());
					setResult(RESULT_OK, intent);
					finish();
				}
				
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(WalletSetRateActivity.this);
		
	}
}
