/*
 * Hosts two order tabs in a ViewPager that two radio buttons switch between. The pager adapter
 * creates both fragments once when it is built, MyFragment for page 0 and MyHealthOrderFragment
 * for page 1, and returns those same instances for each page. Checking good_order moves the pager
 * to page 0, and checking health_order moves it to page 1.
 */
package com.zalmedor.yangyu.app.health.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.fragment.MyFragment;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseMusicActivity {

	@BindView(R.id.back_ll)
	TextView backLl;

	@BindView(R.id.vp)
	ViewPager vp;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_my_order;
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
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();

		ButterKnife.bind(this);

		// ButterKnife.bind runs first so vp is set before the adapter is attached.
		vp.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager()));
	}

	@Override
	protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
		return null;
	}

	@OnCheckedChanged({R.id.good_order, R.id.health_order})
	public void onViewCheckChange(RadioButton v) {
		// Checked-change also fires for the button being unchecked, so only the newly checked one
		// moves the pager.
		if (v.isChecked()) {

			if (v.getId() == R.id.good_order) {
				vp.setCurrentItem(0);
			} else {
				vp.setCurrentItem(1);
			}
		}

	}

	@OnClick(R.id.back_ll)
	public void onViewClicked() {
		finish();
	}

	private class OrderFragmentAdapter extends FragmentPagerAdapter {

		public OrderFragmentAdapter(FragmentManager fm) {
			super(fm);
			initData();
		}

		List<BaseFragment> list;

		private void initData() {
			list = new ArrayList<>();
			// The order of this list fixes the page numbers, so index 0 and 1 must match the
			// setCurrentItem calls in onViewCheckChange.
			list.add(new MyFragment());
			list.add(new MyHealthOrderFragment());
		}


		@Override
		public Fragment getItem(int position) {

			return list.get(position);
		}

		@Override
		public int getCount() {
			// The list is filled once with two fragments, so the pager has two pages.
			return list.size();
		}
	}
}
