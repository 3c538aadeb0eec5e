/*
 * Shows a paged list of health news audio items and plays them through the playback base class.
 * initViewsAndEvents sets up the list, its adapter and a refresh listener, then fetches the first
 * page; each fetch asks the healthnews-index endpoint for the listener's current page. The first
 * load that yields items plays the whole loaded list from the top. A tap on an item's play button
 * either stops playback or rebuilds the list and starts at that item. Metadata changes come back
 * through onPlayMetadataChanged, which sets each item's play flag so the list highlights what is
 * playing.
 */
package com.zalmedor.yangyu.app.health.news;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.HealthNewsListBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.callback.HttpListCallBack;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class HealthNewsHomeActivity extends BaseMusicActivity {

	@BindView(R.id.lrl)
	EasyRefreshLayout lrl;

	@BindView(R.id.lrv)
	RecyclerView lrv;

	@BindView(R.id.title_tv)
	TextView titleTv;
	private HealthNewsAdapter newsAdapter;
	private RefreshLoadMoreListener requestLoadMoreListener;
	/**
	 * Set on the first load that has items, so later refreshes or further pages never restart
	 * playback by themselves.
	 */
	private boolean autoPlayed;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_health_news_home;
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

		ButterKnife.bind(this);
		titleTv.setText(R.string.HealthNewsTitle);

		// LoadModel.NONE turns off the refresh layout's own load-more, leaving paging to the
		// adapter's listener.
		lrl.setLoadMoreModel(LoadModel.NONE);

		lrv.setLayoutManager(new LinearLayoutManager(this));
		newsAdapter = new HealthNewsAdapter();
		newsAdapter.bindToRecyclerView(lrv);

		// One listener holds the page number that loadList reads, and both the adapter's load-more
		// and the layout's pull-to-refresh go through it.
		requestLoadMoreListener = new RefreshLoadMoreListener() {
			@Override
			public void loadListData() {
				loadList();
			}
		};
		newsAdapter.setOnLoadMoreListener(requestLoadMoreListener, lrv);
		lrl.addEasyEvent(requestLoadMoreListener);

		newsAdapter.setOnLoadMoreListener(requestLoadMoreListener, lrv);

		loadList();
	}

	private void loadList() {
		// Requests ten items at the listener's page; the callback gets the adapter, listener and
		// refresh layout, and shows empty_courese_data when there is nothing to list.
		HttpX.get("healthnews-index")
			.params("page", requestLoadMoreListener.page)
			.params("size", 10)
			.execute(new HttpListCallBack<HealthNewsListBean>(this, newsAdapter, requestLoadMoreListener, lrl) {
				@Override
				public void onSuccess(HealthNewsListBean baseBean) {
					// super.onSuccess runs first so the adapter data checked below includes this
					// response.
					super.onSuccess(baseBean);
					// The first successful load builds the playlist from every item in the adapter
					// and starts it at the first item.
					if (!autoPlayed && newsAdapter.getData().size() > 0) {
						autoPlayed = true;
						doPlay(0);
					}
				}
			}.setDefaultEmptyView(R.layout.empty_courese_data));
	}

	@OnClick(R.id.back_ll)
	public void onViewClicked() {
		finish();
	}

	private class HealthNewsAdapter extends BaseQuickAdapter<HealthNewsListBean.DataBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

		public HealthNewsAdapter() {
			super(R.layout.activity_health_news_home_item);

			setOnItemChildClickListener(this);
		}

		@Override
		protected void convert(BaseViewHolder helper, HealthNewsListBean.DataBean.ListBean item) {
			// Registering both child ids here routes their clicks to onItemChildClick.
			helper.addOnClickListener(R.id.left_layout)
			      .addOnClickListener(R.id.play_play);
			helper.setText(R.id.title, item.getTitle())
			      .setText(R.id.duration, "时长" + StringUtils.secToTime(item.getVoice_time()))
			      .setText(R.id.view_num, StringUtils.formatFizeSize(item.getVoice_size()));

			SelectorCheckTextView playState = helper.getView(R.id.play_play);
			// The play button and the title both reflect isPlay, which onPlayMetadataChanged keeps
			// in step with playback.
			playState.setChecked(item.isPlay());
			SelectorCheckTextView playStateTitle = helper.getView(R.id.title);
			playStateTitle.setChecked(item.isPlay());
		}

		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			int id = view.getId();
			if (id == R.id.left_layout) {
				Bundle bundle = new Bundle();
				// Passes the item id as a string under HealthNewsHomeActivity_NewsId to the detail
				// screen.
				bundle.putString("HealthNewsHomeActivity_NewsId", "" + getData().get(position).getId());
				go(HealthNewsDetailActivity.class, bundle);

			} else if (id == R.id.play_play) {
				// A play tap toggles: it stops playback when this item is playing, and otherwise
				// plays from this item.
				if (getItem(position).isPlay()) {

					stopPlay();
				} else {
					doPlay(position);

					// Only starting playback passes the item's id to
					// HealthNewsDetailActivity.addView.
					HealthNewsDetailActivity.addView(getData().get(position).getId() + "", null);
				}
			}
		}

	}

	private void doPlay(int index) {
		// Nothing is built or played while the list is empty. Each entry carries the news type tag
		// plus the item id, which onPlayMetadataChanged later reads back from the media id. index
		// picks the starting entry: doPlay(2) queues the whole list and begins at the third item.
		if (newsAdapter.getData().size() > 0) {
			ArrayList<MusicEntity> list = new ArrayList<>();
			for (HealthNewsListBean.DataBean.ListBean listBean : newsAdapter.getData()) {
				list.add(new MusicEntity()
						 .setAlbum(listBean.getThumbnail())
						 .setTypeId(MusicEntity.TypeNews, listBean.getId())
						 .setMusicTitle(listBean.getTitle())
						 .setUrl(listBean.getVoice_url())
				);
			}
			play(list, index);
		}
	}

	@Override
	public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
		super.onPlayMetadataChanged(metadata);

		String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
		log("onPlayMetadataChanged() called with: metadata = [" + mediaId + "]");
		// Media ids not tagged as news are ignored, and the flags stay as they were.
		if (MusicEntity.TypeNews.equals(MusicEntity.getTypeStr(mediaId))) {
			int id = MusicEntity.getTypeIdStr(mediaId);

			Iterator<HealthNewsListBean.DataBean.ListBean> iterator = newsAdapter.getData().iterator();
			// Items whose id matches get play set and every other item is cleared;
			// notifyDataSetChanged then redraws the checked states.
			while (iterator.hasNext()) {
				HealthNewsListBean.DataBean.ListBean next = iterator.next();
				if (next.getId() == id) {
					next.setPlay(true);
				} else {
					next.setPlay(false);
				}

			}
			newsAdapter.notifyDataSetChanged();
		}
	}
}
