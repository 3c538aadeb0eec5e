/*
 * Shows an order detail screen on top of the playback base class. initViewsAndEvents runs the base
 * setup, binds the title view and sets it to 订单详情 ("order details"). The back button closes the
 * screen.
 */
package com.zalmedor.yangyu.app.health.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;

public class MyHealthOrderDetailActivity extends BaseMusicActivity {

	@BindView(R.id.title_tv)
	TextView titleTv;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_my_health_order;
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
	protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();

		// Binding must come before titleTv is used, because the field stays null until bind fills
		// it.
		ButterKnife.bind(this);

		titleTv.setText("订单详情");

	}

	@OnClick(R.id.back_ll)
	public void onViewClicked() {
		finish();
	}
}
