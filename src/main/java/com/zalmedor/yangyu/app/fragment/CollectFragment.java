/*
 * Shows one of four paged server lists, news audio, courses, travel or goods, chosen by the "type"
 * fragment argument, ten rows per request. initViewsAndEvents picks the adapter and wires
 * pull-to-refresh and load-more. Those, first display and becoming visible all route to a per-type
 * fetch that sends the shared page counter. Each fetch callback drops replies for a page no longer
 * current, replaces the list on page 1 and appends on later pages, and rolls page back after a
 * failed load-more so it is retried. News rows start or stop audio through the host activity, and
 * onMetadataChanged marks the playing row.
 */
package com.zalmedor.yangyu.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CollectCourseBean;
import com.zalmedor.yangyu.app.bean.CollectGoodsBean;
import com.zalmedor.yangyu.app.bean.CollectNewsBean;
import com.zalmedor.yangyu.app.bean.CollectTravelBean;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * The fragment's own EasyEvent and OnItemClickListener overrides are empty; refresh goes to the
 * anonymous listener in initViewsAndEvents and row clicks to each adapter.
 */
public class CollectFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.OnItemClickListener {

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @ViewInject(R.id.lrl)
    EasyRefreshLayout easyRefreshLayout;
    @ViewInject(R.id.lrv)
    RecyclerView recyclerView;
    BaseQuickAdapter quickAdapter;
    /**
     * List kind from the arguments: 1 news, 2 course, 3 travel, 4 goods. Any other value,
     * including the 0 that Bundle.getInt returns for a missing key, falls back to news.
     */
    int type;
    /**
     * One-based number of the page last requested. Load-more increments it before fetching,
     * refresh and visibility reset it to 1, and a failed load-more decrements it again.
     */
    int page = 1;
    /**
     * Holds the empty-list message view, installed only when the first page reports a count below
     * 1.
     */
    View emptyView;

    @Override
    protected void onUserVisible() {
        // Resetting to 1 before fetching makes the reply replace the list rather than append to
        // it.
        page = 1;
        getDatas();
    }


    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.list_layout;
    }

    @Override
    protected void ontUserFirsVisible() {

    }


    @Override
    protected void initViewsAndEvents() {
        type = getArguments().getInt("type");
        LogUtil.e("collect type: " + type);
        // Built once here and reused by every fetch callback that finds the first page empty.
        emptyView = getEmptyView(-1, "您的收藏列表是空的~");
        // The refresh layout's own load-more is turned off because paging is driven by the
        // adapter's load-more listener below.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                page = 1;
                getDatas();
            }
        });
        // The adapter must exist before the load-more listener, layout manager and empty view are
        // attached to it.
        switch (type) {
            case 1:
                quickAdapter = new NewsAdapter(R.layout.activity_health_news_home_item);
                break;
            case 2:
                quickAdapter = new CourseAdapter(R.layout.item_collect_health_course);
                break;
            case 3:
                quickAdapter = new TravelAdapter(R.layout.item_collect_goods);
                break;
            case 4:
                quickAdapter = new GoodsAdapter(R.layout.item_collect_goods);
                break;
            default:
                quickAdapter = new NewsAdapter(R.layout.activity_health_news_home_item);

                break;
        }
        // page is bumped before the fetch so the request asks for the next page; after page 1 is
        // shown, reaching the end requests page 2.
        quickAdapter.setOnLoadMoreListener(() -> {
            page++;
            switch (type) {
                case 1:
                    getNews();
                    break;
                case 2:
                    getHealthClass();
                    break;
                case 3:
                    getTravel();
                    break;
                case 4:
                    getGoods();
                    break;
                default:
                    getNews();
                    break;
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(quickAdapter);
        // Placeholder shown until the first reply; an empty first page swaps in emptyView.
        quickAdapter.setEmptyView(R.layout.defult_empty_view);
        getDatas();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {
    }

    /**
     * Same type-to-fetch mapping as the load-more listener, fetching whatever page currently
     * holds.
     */
    private void getDatas() {
        LogUtil.e("type: " + type);
        switch (type) {
            case 1:
                getNews();
                break;
            case 2:
                getHealthClass();
                break;
            case 3:
                getTravel();
                break;
            case 4:
                getGoods();
                break;
            default:
                getNews();
                break;
        }
    }



    /**
     * Acts only when the media id's type, as parsed by MusicEntity.getTypeStr, is news and this
     * fragment is showing the news adapter.
     */
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        String musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);


        if (MusicEntity.TypeNews.equals(MusicEntity.getTypeStr(musicId))
                && quickAdapter instanceof NewsAdapter) {
            int musicTypeId = MusicEntity.getTypeIdStr(musicId);
            NewsAdapter _adapter = (NewsAdapter) quickAdapter;
            for (CollectNewsBean.DataEntity.ListEntity item : _adapter.getData()) {
                // Rows whose news id equals the id parsed from the media id are flagged as playing
                // and all others cleared, so a row stops showing as playing once other media
                // starts.
                if (item.getNews_id() == musicTypeId) {
                    item.setPlay(true);
                } else {
                    item.setPlay(false);
                }
            }
            // Full redraw so convert reapplies the checked state to each visible play button and
            // title.
            _adapter.notifyDataSetChanged();

        }


    }

    /**
     * 文章列表
     */
    private void getNews() {
        // Captures the page this request is for, so the callbacks can tell whether a newer request
        // has replaced it.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<CollectNewsBean>(this) {
            @Override
            public void onSuccess(CollectNewsBean verCodeBean, Call call, Response response) {
                // Drops stale replies: if load-more sent page 3 and a refresh then set page to 1,
                // the late page-3 reply has 3 != 1 and is ignored.
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                // An error code of 0 counts as success; anything else shows the server message.
                if (verCodeBean.getError() == 0) {
                    quickAdapter.loadMoreComplete();
                    if (page == 1) {
                        // An empty first page clears the rows, shows the message view and stops
                        // further load-more.
                        if (verCodeBean.getData().getCount() < 1) {
                            quickAdapter.setNewData(new ArrayList<>());
                            quickAdapter.setEmptyView(emptyView);
                            quickAdapter.setEnableLoadMore(false);
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.setNewData(verCodeBean.getData().getList());
                        }
                    } else {
                        // Later pages are appended only when they contain rows.
                        if (verCodeBean.getData().getList().size() > 0) {
                            quickAdapter.addData(verCodeBean.getData().getList());
                        }
                    }

                    // A reported count below the page size of 10 disables load-more and shows the
                    // end footer; a count of 7 stops any further page requests.
                    if (verCodeBean.getData().getCount() < 10) {
                        quickAdapter.setEnableLoadMore(false);
                        quickAdapter.loadMoreEnd();
                    }
                } else {
                    showToast(verCodeBean.getMessage());
                    // Rolling page back after a server error during load-more makes the next
                    // load-more ask for the same page; a failed first page leaves page at 1.
                    if (page > 1) {
                        page--;
                        quickAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's error handling runs first, then the refresh spinner is
                // stopped.
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                // Rolls back only if this request is still the current one: a page-2 failure
                // returns page to 1, and the next load-more asks for page 2 again.
                if (requestPage == page && page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }

        }.setShowProgress(true);
        // Sent with the page held in requestPage and a fixed size of 10, the same size onSuccess
        // compares against.
        HttpX.get("my-news").params("page", page)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }

    /**
     * 关注健康讲堂列表
     */
    private void getHealthClass() {
        // Same paging, stale-reply and rollback flow as getNews, against the "my-course" list with
        // course rows.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<CollectCourseBean>(this) {
            @Override
            public void onSuccess(CollectCourseBean verCodeBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                if (verCodeBean.getError() == 0) {
                    quickAdapter.loadMoreComplete();
                    if (page == 1) {
                        if (verCodeBean.getData().getCount() < 1) {
                            quickAdapter.setNewData(new ArrayList<>());
                            quickAdapter.setEmptyView(emptyView);
                            quickAdapter.setEnableLoadMore(false);
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.setNewData(verCodeBean.getData().getList());
                        }
                    } else {
                        if (verCodeBean.getData().getList().size() > 0) {
                            quickAdapter.addData(verCodeBean.getData().getList());
                        }
                    }

                    // A count below 10 ends paging for courses, as for news.
                    if (verCodeBean.getData().getCount() < 10) {
                        quickAdapter.setEnableLoadMore(false);
                        quickAdapter.loadMoreEnd();
                    }
                } else {
                    showToast(verCodeBean.getMessage());
                    if (page > 1) {
                        page--;
                        quickAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                if (requestPage == page && page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }

        }.setShowProgress(true);
        HttpX.get("my-course").params("page", page)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }

    /**
     * 关注游玩列表
     */
    private void getTravel() {
        // Same flow as getNews, against the "my-travel" list with travel rows.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<CollectTravelBean>(this) {
            @Override
            public void onSuccess(CollectTravelBean verCodeBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                if (verCodeBean.getError() == 0) {
                    quickAdapter.loadMoreComplete();
                    if (page == 1) {
                        if (verCodeBean.getData().getCount() < 1) {
                            quickAdapter.setNewData(new ArrayList<>());
                            quickAdapter.setEmptyView(emptyView);
                            quickAdapter.setEnableLoadMore(false);
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.setNewData(verCodeBean.getData().getList());
                        }
                    } else {
                        if (verCodeBean.getData().getList().size() > 0) {
                            quickAdapter.addData(verCodeBean.getData().getList());
                        }
                    }

                    if (verCodeBean.getData().getCount() < 10) {
                        quickAdapter.setEnableLoadMore(false);
                        quickAdapter.loadMoreEnd();
                    }
                } else {
                    showToast(verCodeBean.getMessage());
                    // A failed travel load-more rolls page back so it can be retried.
                    if (page > 1) {
                        page--;
                        quickAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                if (requestPage == page && page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }

        }.setShowProgress(true);
        HttpX.get("my-travel").params("page", page)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }

    /**
     * 关注商品列表
     */
    private void getGoods() {
        // Same flow as getNews, against the "my-goods" list with goods rows.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<CollectGoodsBean>(this) {
            @Override
            public void onSuccess(CollectGoodsBean verCodeBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                if (verCodeBean.getError() == 0) {
                    quickAdapter.loadMoreComplete();
                    if (page == 1) {
                        if (verCodeBean.getData().getCount() < 1) {
                            quickAdapter.setNewData(new ArrayList<>());
                            quickAdapter.setEmptyView(emptyView);
                            quickAdapter.setEnableLoadMore(false);
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.setNewData(verCodeBean.getData().getList());
                        }
                    } else {
                        if (verCodeBean.getData().getList().size() > 0) {
                            quickAdapter.addData(verCodeBean.getData().getList());
                        }
                    }

                    if (verCodeBean.getData().getCount() < 10) {
                        quickAdapter.setEnableLoadMore(false);
                        quickAdapter.loadMoreEnd();
                    }
                } else {
                    showToast(verCodeBean.getMessage());
                    if (page > 1) {
                        page--;
                        quickAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                // Only the request that still matches page may roll it back, so a stale failure
                // cannot undo a newer refresh.
                if (requestPage == page && page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }

        }.setShowProgress(true);
        HttpX.get("my-goods").params("page", page)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    // 文章列表
    private class NewsAdapter extends BaseQuickAdapter<CollectNewsBean.DataEntity.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        public NewsAdapter(int layoutResId) {
            super(layoutResId);
            // Child clicks reach this adapter only from views registered in convert, here the play
            // button.
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectNewsBean.DataEntity.ListEntity item) {
            helper.setText(R.id.title, item.getTitle());
            // voice_time is formatted by StringUtils.secToTime and voice_size by
            // StringUtils.formatFizeSize.
            helper.setText(R.id.duration, "时长" + StringUtils.secToTime(item.getVoice_time()));
            helper.setText(R.id.view_num, StringUtils.formatFizeSize(item.getVoice_size()));
            helper.addOnClickListener(R.id.play_play);

            // The play button and title both take the playing flag that onMetadataChanged
            // maintains.
            SelectorCheckTextView playSb = helper.getView(R.id.play_play);
            playSb.setChecked(item.isPlay());

            SelectorCheckTextView titleSb = helper.getView(R.id.title);
            titleSb.setChecked(item.isPlay());
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CollectNewsBean.DataEntity.ListEntity courseItem = getItem(position);
            // Tapping the row that is playing stops playback instead of restarting it. The host
            // activity must be a BaseMusicActivity, or the cast throws ClassCastException.
            if (courseItem.isPlay()) {
                ((BaseMusicActivity) getActivity()).stopPlay();
            } else {
                // The playlist holds every loaded row in adapter order, so position indexes the
                // tapped row. Tapping the third of 15 loaded rows passes all 15 with index 2.
                ArrayList<MusicEntity> list = new ArrayList<>();
                for (CollectNewsBean.DataEntity.ListEntity collectionItem: getData()){
                    list.add(new MusicEntity().setAlbum(collectionItem.getThumbnail()).setTypeId(MusicEntity.TypeNews, collectionItem.getNews_id())
                            .setMusicTitle(collectionItem.getTitle()).setUrl(collectionItem.getVoice_url()));
                }
                ((BaseMusicActivity) getActivity()).play(list, position);
            }

        }

    }


    //我的健康讲堂
    private class CourseAdapter extends BaseQuickAdapter<CollectCourseBean.DataEntity.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


        public CourseAdapter(int layoutResId) {
            super(layoutResId);
            setOnItemClickListener(this);
        }


        @Override
        protected void convert(BaseViewHolder helper, CollectCourseBean.DataEntity.ListEntity item) {
            ImageView imageView = helper.itemView.findViewById(R.id.my_health_course_iv);
            // Cover image loaded with Glide bound to the hosting activity.
            Glide.with((Activity) mActivity).load(item.getCourse_pic()).into(imageView);
            helper.setText(R.id.my_health_course_title, item.getCourse_name());
            helper.setText(R.id.my_health_course_content, item.getCourse_teacher());
            // Price shown with a yuan sign prefix and the lesson count as a total-lessons label.
            helper.setText(R.id.my_health_course_num, "￥" + item.getCourse_price());
            helper.setText(R.id.my_health_course_submit, "总讲数" + item.getNum_lesson());
        }


        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            CollectCourseBean.DataEntity.ListEntity item = getItem(position);
            Bundle bundle = new Bundle();
            // The course id is converted to a string and passed to go with the course detail
            // activity.
            bundle.putString("HealthCourseDetailActivity_CourseId", "" + item.getCourse_id());
            go(HealthCourseDetailActivity.class, bundle);
        }
    }


    //商品
    private class GoodsAdapter extends BaseQuickAdapter<CollectGoodsBean.DataEntity.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        public GoodsAdapter(int layoutResId) {
            super(layoutResId);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectGoodsBean.DataEntity.ListEntity item) {
            ImageView imageView = helper.itemView.findViewById(R.id.collect_goods_img);
            Glide.with((Activity) mActivity).load(item.getMain_img()).into(imageView);
            helper.setText(R.id.collect_goods_titile, item.getGoods_name());
            helper.setText(R.id.collect_goods_money, item.getGoods_price());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            // The goods id is converted to a string to build the extras for the product detail
            // screen.
            intent.putExtras(ProductDetailActivity.getBundle("" + getItem(position).getGoods_id()));
            ActivityCompat.startActivity(getActivity(), intent, null);
        }
    }

    //游玩
    private class TravelAdapter extends BaseQuickAdapter<CollectTravelBean.DataBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        /**
         * Travel rows reuse the goods row layout ids and open the same product detail screen,
         * keyed by goods_id.
         */
        public TravelAdapter(int layoutResId) {
            super(layoutResId);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectTravelBean.DataBean.ListBean item) {
            // Same binding as GoodsAdapter: image, name and price from the travel row's goods
            // fields.
            ImageView imageView = helper.itemView.findViewById(R.id.collect_goods_img);
            Glide.with((Activity) mActivity).load(item.getMain_img()).into(imageView);
            helper.setText(R.id.collect_goods_titile, item.getGoods_name());
            helper.setText(R.id.collect_goods_money, item.getGoods_price());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Starts product detail for the tapped travel row's goods id, with no launch options.
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtras(ProductDetailActivity.getBundle("" + getItem(position).getGoods_id()));
            ActivityCompat.startActivity(getActivity(), intent, null);
        }
    }

}
