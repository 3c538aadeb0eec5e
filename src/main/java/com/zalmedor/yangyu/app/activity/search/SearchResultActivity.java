/*
 * Runs a search screen: it takes a starting keyword from the launching intent, fetches grouped
 * results from "search-lst" and shows them in a two-column grid, and while the user types it
 * fetches suggestions from "search-expanded" into a second list. The two RecyclerViews swap
 * visibility through showRecommend, so one of them is visible at a time. The relatedSeq counter is
 * shared by search() and loadRelated so that a suggestion reply arriving late cannot replace newer
 * content. The EditText tag tells the TextWatcher whether a text change came from typing (true) or
 * from setKeyText (false). Health news rows build a playlist for the inherited music player, and
 * onPlayMetadataChanged marks the row being played.
 */
package com.zalmedor.yangyu.app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.SPUtils;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.SearchBean;
import com.zalmedor.yangyu.app.bean.SearchResultBean;
import com.zalmedor.yangyu.app.fragment.HomeFragment;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseHomeActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsDetailActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsHomeActivity;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.zalmedor.yangyu.app.utils.GridItemDecoration;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

public class SearchResultActivity extends BaseMusicActivity {

    /**
     * Intent extra key holding the starting keyword, read in getBundleExtras.
     */
    public static final String ExtraKeyStr = "SearchResultActivity_ExtraKeyStr";

    @BindView(R.id.search)
    EditText search;

    String keyWords;
    RelatedAdapter relatedAdapter;
    /**
     * Sequence number of the newest request: loadRelated takes a fresh value and applies its reply
     * only if the counter is still equal, and search() also bumps it so pending suggestions are
     * discarded once a search starts.
     */
    private int relatedSeq;

    private SearchResultAdapter searchResultAdapter;
    @BindView(R.id.recommend)
    RecyclerView recommendRv;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_seach_result;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the extra is absent, keyWords stays null: setKeyText then leaves the box empty, and
        // the first search() still runs with that null keyword.
        keyWords = extras.getString(ExtraKeyStr);
        LogUtil.e("keywords: " + keyWords);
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

        //点击回车进行搜索
        search.setOnEditorActionListener((v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = v1.getText().toString();
                doHttpSearch(text);
            }
            return true;
        });

        //初始化搜索字段
        setKeyText(keyWords);

        //输入文字监听
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("搜索内容: " + s.toString());
                // The tag is null until setKeyText has run once with a non-null keyword. With no
                // starting keyword, typing loads no suggestions until a search has gone through
                // doHttpSearch.
                if (search.getTag() != null && (boolean) search.getTag()) {
                    loadRelated(s.toString());
                }
            }
        });

        //相关搜索配置
        recommendRv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider)));
        recommendRv.setLayoutManager(new LinearLayoutManager(this));
        recommendRv.setAdapter(relatedAdapter = new RelatedAdapter(R.layout.item_search_related));
        relatedAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Suggestion rows are plain strings. Tapping one runs the same path as pressing the
            // search key.
            String item = (String) adapter.getData().get(position);
            //处理相关搜索点击事件
            doHttpSearch(item);
        });

        //搜索结果配置
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        GridItemDecoration itemDecoration = new GridItemDecoration(this).setFirstOffsetItem(1);
        rv.addItemDecoration(itemDecoration);
        searchResultAdapter = new SearchResultAdapter();
        // Binding must come before setEmptyView(int), because the adapter inflates the empty
        // layout through its bound RecyclerView. The empty view appears whenever the result list
        // is empty.
        searchResultAdapter.bindToRecyclerView(rv);
        searchResultAdapter.setEmptyView(R.layout.defult_empty_view);
        // The first request uses the keyword from the intent.
        search();
    }

    private void doHttpSearch(String item) {
        // Search history is kept as a string set under "SpKeySearch", so repeating a keyword does
        // not add a duplicate entry.
        Set<String> set = SPUtils.getSet(this, "SpKeySearch");
        set.add(item);
        SPUtils.put(this, "SpKeySearch", set);
        // The field is updated before search(), because search() reads keyWords rather than taking
        // a parameter.
        keyWords = item;
        setKeyText(item);
        search();
    }

    private void setKeyText(String keyWords) {
        if (keyWords != null) {
            // Setting the tag to false around setText keeps the TextWatcher from treating this
            // programmatic change as typing. The cursor is then placed at the end of the new text.
            search.setTag(false);
            search.setText(keyWords);
            search.setSelection(keyWords.length());
            search.setTag(true);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 搜索结果
     */
    private void search() {
        // Switches to the result grid at once, before the reply arrives.
        showRecommend(false);
        // Invalidates any loadRelated reply still pending, so it cannot switch the screen back to
        // suggestions after this search.
        relatedSeq++;
        SimpleCommonCallback<SearchResultBean> simpleCallBack = new SimpleCommonCallback<SearchResultBean>(this) {
            @Override
            public void onSuccess(SearchResultBean searchBean, Call call, Response response) {
                // Old results are cleared before the error code is checked. When error is
                // non-zero, the grid stays empty, shows the empty view, and a toast shows the
                // server message.
                searchResultAdapter.setNewData(Collections.emptyList());
                if (searchBean.getError() == 0) {
                    showResultView(searchBean.getData());
                } else {
                    showToast(searchBean.getMessage());
                }
            }

            @Override
            public void onError(Call rawCall, Response response, Exception exception) {
                super.onError(rawCall, response, exception);
                // A failed request also clears the grid, so stale results from an earlier keyword
                // are not left showing.
                searchResultAdapter.setNewData(Collections.emptyList());
            }
        };
        HttpX.get("search-lst")
                .params("keyword", keyWords)
                .execute(simpleCallBack);

    }

    /**
     * 加载相关搜索
     *
     * @param keyWords 搜索内容
     */
    private void loadRelated(String keyWords) {
        // Captures this request's number. Any later call to loadRelated or search() makes it
        // stale.
        final int seq = ++relatedSeq;
        SimpleCommonCallback<SearchBean> simpleCallBack = new SimpleCommonCallback<SearchBean>(this) {
            @Override
            public void onSuccess(SearchBean searchBean, Call call, Response response) {
                // Replies that are stale or carry a non-zero error are ignored, and the current
                // view is left as it is.
                if (seq == relatedSeq && searchBean.getError() == 0) {
                    boolean isempty = false;
                    // A list holding one empty string counts as no suggestions. For example, [""]
                    // is replaced with an empty list and the result grid stays visible, while
                    // ["tea"] switches to the suggestion list.
                    if (searchBean.getData() != null && searchBean.getData().size() == 1
                            && searchBean.getData().get(0).length() < 1) {
                        isempty = true;
                        searchBean.setData(Collections.EMPTY_LIST);
                    }
                    showRecommend(!isempty);
                    relatedAdapter.setNewData(searchBean.getData());
                    relatedAdapter.notifyDataSetChanged();
                }
            }

        };
        HttpX.get("search-expanded")
                .params("keyword", keyWords)
                .execute(simpleCallBack);
    }

    /**
     * 相关搜索和结果切换
     *
     * @param isRecmommend 是否显示相关搜索
     */
    private void showRecommend(boolean isRecmommend) {
        if (isRecmommend) {
            rv.setVisibility(View.GONE);
            recommendRv.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            recommendRv.setVisibility(View.GONE);
        }
    }

    /**
     * 展示搜索结果
     *
     * @param data 搜索结果
     */
    private void showResultView(SearchResultBean.DataEntity data) {
        // Builds a flat list of a header row (odd type) followed by its rows (even type), in a
        // fixed order: courses 1/2, fubo 3/4, news 5/6, goods 7/8. For example, 3 courses and 2
        // goods give types [1,2,2,2,7,8,8]. A section with no items gets no header.
        List<HomeFragment.BaseMultiItemEntity> baseMultiItemEntities = new ArrayList<>();
        if (data.getCourse().size() > 0) {
            baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(1));//健康课标签
            for (SearchResultBean.DataEntity.CourseEntity item : data.getCourse()) {
                baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(2).setObject(item));
            }
        }

        //福播
        if (data.getFubo_video().size() > 0) {
            baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(3));//福播标签
            // The whole fubo list goes into a single full-width row, which convertFuBo turns into
            // a horizontal list.
            baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(4).setObject(data.getFubo_video()));//福播
        }

        //健康资讯
        if (data.getHealth_news().size() > 0) {
            baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(5));//健康资讯
            for (SearchResultBean.DataEntity.HealthNewsEntity item : data.getHealth_news()) {
                baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(6).setObject(item));
            }
        }

        //商品
        if (data.getGoods().size() > 0) {
            baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(7));//商品标签
            for (SearchResultBean.DataEntity.GoodsEntity item : data.getGoods()) {
                baseMultiItemEntities.add(new HomeFragment.BaseMultiItemEntity(8).setObject(item));//商品list
            }
        }

        searchResultAdapter.setNewData(baseMultiItemEntities);
    }

    /**
     * Shows each suggestion string in one text view.
     */
    class RelatedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RelatedAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.search_related_content, item);
        }
    }

    /**
     * Multi-type adapter for the grouped results. It serves as its own SpanSizeLookup to decide
     * each row's width in the two-column grid.
     */
    private class SearchResultAdapter extends BaseMultiItemQuickAdapter<HomeFragment.BaseMultiItemEntity, BaseViewHolder>
            implements BaseQuickAdapter.SpanSizeLookup {

        public SearchResultAdapter() {
            super(new ArrayList<>());
            // Types 1, 3, 5 and 7 are section headers that share one layout. convertTag fills in
            // their title, icon and "more" link.
            addItemType(1, R.layout.item_search_result);
            addItemType(2, R.layout.activity_healty_course_home_fragmnet_content);

            addItemType(3, R.layout.item_search_result);
            addItemType(4, R.layout.search_fubo);

            addItemType(5, R.layout.item_search_result);
            addItemType(6, R.layout.frag_home_health_news_item);

            //商品
            addItemType(7, R.layout.item_search_result);
            addItemType(8, R.layout.layout_store_product_rec_item);

            // Load-more and up-fetch are turned off because every result comes in one response.
            setSpanSizeLookup(this);
            setEnableLoadMore(false);
            setUpFetchEnable(false);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeFragment.BaseMultiItemEntity item) {
            // Each converter checks the row type and does nothing otherwise, so for any row only
            // the matching converter fills it in.
            convertTag(helper, item);
            convertHealthCourse(helper, item);
            convertGood(helper, item);
            convertHealthNews(helper, item);
            convertFuBo(helper, item);
        }

        private void convertFuBo(BaseViewHolder helper, HomeFragment.BaseMultiItemEntity _item) {
            if (helper.getItemViewType() == 4) {
                RecyclerView rv = helper.getView(R.id.search_fobo_rv);
                // A new layout manager and adapter are created on every bind of the fubo row, fed
                // with the list stored in the row entity.
                rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                BaseQuickAdapter<SearchResultBean.DataEntity.FuboVideoEntity, BaseViewHolder> baseQuickAdapter = new SearchFuboLiveAdapter(SearchResultActivity.this);
                baseQuickAdapter.setNewData((List<SearchResultBean.DataEntity.FuboVideoEntity>) _item.getObject());
                baseQuickAdapter.bindToRecyclerView(rv);
            }
        }

        private void convertHealthNews(BaseViewHolder helper, HomeFragment.BaseMultiItemEntity item) {
            if (helper.getItemViewType() == 6) {
                SearchResultBean.DataEntity.HealthNewsEntity it = (SearchResultBean.DataEntity.HealthNewsEntity) item.getObject();
                helper
                        .setText(R.id.product_name, it.getTitle())
                        .addOnClickListener(R.id.product_name);
                SelectorCheckTextView prouctNameTv = helper.getView(R.id.product_name);
                // The checked state mirrors isPlay, which onPlayMetadataChanged updates for every
                // news row.
                prouctNameTv.setChecked(it.isPlay());
                helper.getView(R.id.product_name).setOnClickListener(v -> {
                    // Tapping the row that is playing stops playback. Tapping any other news row
                    // starts a new playlist.
                    if (it.isPlay()) {
                        SearchResultActivity.this.stopPlay();
                    } else {
                        ArrayList<MusicEntity> list = new ArrayList<>();
                        // Collects every news row in list order into the playlist. position
                        // becomes the tapped row's index among news rows, because _position counts
                        // only the news rows before the match. For news rows A, B, C with B
                        // tapped, A raises _position to 1, B sets position to 1, and C does not
                        // change position.
                        int position = 0, _position = 0;
                        for (int i = 0; i < getData().size(); i++) {
                            HomeFragment.BaseMultiItemEntity _item = getData().get(i);
                            if (_item.getItemType() == 6) {
                                SearchResultBean.DataEntity.HealthNewsEntity _item1 = (SearchResultBean.DataEntity.HealthNewsEntity) _item.getObject();
                                // The news id must be a decimal integer string, because it is
                                // parsed with Integer.parseInt to build the media type id.
                                list.add(new MusicEntity().setAlbum(_item1.getThumbnail())
                                        .setTypeId(MusicEntity.TypeNews, Integer.parseInt(_item1.getId()))
                                        .setMusicTitle(_item1.getTitle())
                                        .setUrl(_item1.getVoice_url()));
                                if (_item == item) {
                                    position = _position;
                                } else {
                                    _position++;
                                }
                            }
                        }

                        SearchResultActivity.this.play(list, position);
                        // After playback starts, the tapped article's id is passed to
                        // HealthNewsDetailActivity.addView.
                        HealthNewsDetailActivity.addView(((SearchResultBean.DataEntity.HealthNewsEntity) item.getObject()).getId(), null);
                    }
                });
            }
        }

        private void convertGood(BaseViewHolder helper, HomeFragment.BaseMultiItemEntity item) {
            if (helper.getItemViewType() == 8) {
                final SearchResultBean.DataEntity.GoodsEntity data = (SearchResultBean.DataEntity.GoodsEntity) item.getObject();
                ImageView imageView = helper.getView(R.id.product_img);
                // Loads the product image with CornersTransform(mContext, 6). The whole cell opens
                // ProductDetailActivity with the bundle built from the goods id.
                Glide.with(SearchResultActivity.this)
                        .load(data.getMain_img())
                        .transform(new CornersTransform(mContext, 6))
                        .into(imageView);
                helper.setText(R.id.product_name_txt, data.getGoods_name());
                helper.setText(R.id.product_price_txt, data.getGoods_price());
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(SearchResultActivity.this, ProductDetailActivity.class);
                    intent.putExtras(ProductDetailActivity.getBundle(data.getGoods_id()));
                    ActivityCompat.startActivity(SearchResultActivity.this, intent, null);
                });
            }
        }

        private void convertHealthCourse(BaseViewHolder helper, HomeFragment.BaseMultiItemEntity item) {
            if (helper.getItemViewType() == 2) {
                final SearchResultBean.DataEntity.CourseEntity courseEntity = (SearchResultBean.DataEntity.CourseEntity) item.getObject();

                ImageView imageView = helper.getView(R.id.image);
                Glide.with(mContext)
                        .load(courseEntity.getCourse_pic())
                        .placeholder(R.drawable.zhi_bo_32)
                        .transform(new CenterCrop(mContext), new CornersTransform(mContext, 6))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(imageView);

                // The attendee count is formatted by StringUtils.formatNum before the suffix is
                // added.
                helper.setText(R.id.read_num, StringUtils.formatNum(courseEntity.getNum_attend()) + "人加入学习")
                        .setText(R.id.title, courseEntity.getCourse_name())
                        .setText(R.id.author, courseEntity.getCourse_teacher())
                        .addOnClickListener(R.id.course_item_root);

                //填充课程价格
                if (courseEntity.getCourse_price() == null || courseEntity.getCourse_price().equals("") || courseEntity.getCourse_price().equals("0.00")) {
                    //免费
                    helper.setText(R.id.price, "免费")
                            .setTextColor(R.id.price, getRecyclerView().getResources().getColor(R.color.blue));
                } else {
                    //付费
                    String dsp = "¥" + courseEntity.getCourse_price() + "/" + courseEntity.getNum_lesson() + "讲";
                    SpannableString spannableString = new SpannableString(dsp);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), dsp.indexOf("/"), dsp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.price, spannableString)
                            .setTextColor(R.id.price, getRecyclerView().getResources().getColor(R.color.red));
                }
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The course id is passed as a string under the key
                    // HealthCourseDetailActivity_CourseId.
                    bundle.putString("HealthCourseDetailActivity_CourseId", "" + courseEntity.getCourse_id());
                    SearchResultActivity.this.go(HealthCourseDetailActivity.class, bundle);
                });
            }
        }

        private void convertTag(BaseViewHolder helper, HomeFragment.BaseMultiItemEntity item) {
            // Header types are read from the entity itself, while the other converters read them
            // from the view holder. Each header sets its own title, icon, "more" text and target
            // screen.
            if (item.getItemType() == 1) {
                helper.setText(R.id.item_search_title, "健康课")
                        .setImageResource(R.id.search_result_img, R.drawable.seek_health_)
                        .setText(R.id.search_result_more, "更多健康课");
                helper.getView(R.id.search_result_more).setOnClickListener(v -> SearchResultActivity.this.go(HealthCourseHomeActivity.class));
            } else if (item.getItemType() == 3) {
                helper.setText(R.id.item_search_title, "福播")
                        .setImageResource(R.id.search_result_img, R.drawable.seek_fubo_)
                        .setText(R.id.search_result_more, "更多福播");
                helper.getView(R.id.search_result_more).setOnClickListener(v -> goFubo());
            } else if (item.getItemType() == 5) {
                helper.setText(R.id.item_search_title, "健康资讯")
                        .setImageResource(R.id.search_result_img, R.drawable.seek_message_)
                        .setText(R.id.search_result_more, "更多健康资讯");
                helper.getView(R.id.search_result_more).setOnClickListener(v -> SearchResultActivity.this.go(HealthNewsHomeActivity.class));
            } else if (item.getItemType() == 7) {
                helper.setText(R.id.item_search_title, "商品")
                        .setImageResource(R.id.search_result_img, R.drawable.seek_store_)
                        .setText(R.id.search_result_more, "更多商品");
                // With CLEAR_TOP and SINGLE_TOP, if HomeActivity is already in the task, the
                // activities above it (this one included) are finished. The existing instance then
                // receives the intent with its "from" extra through onNewIntent instead of being
                // created again.
                helper.getView(R.id.search_result_more).setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClass(SearchResultActivity.this, HomeActivity.class);
                    //注意本行的FLAG设置
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("from", "toGoods");
                    SearchResultActivity.this.startActivity(intent);
                });
            }
        }

        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
            int type = getItem(i).getItemType();
            // Course and goods items take one of the two columns, and headers, the fubo row and
            // news rows take the full width. For types [1,2,2,2], the header fills a line, two
            // courses share the next line and the third course sits alone.
            return (type == 2 || type == 8) ? 1 : 2;
        }

        /**
         * Same navigation as the goods header, but the "from" extra asks HomeActivity for the fubo
         * section.
         */
        private void goFubo() {
            Intent intent = new Intent();
            intent.setClass(SearchResultActivity.this, HomeActivity.class);
            //注意本行的FLAG设置
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "toFubo");
            SearchResultActivity.this.startActivity(intent);
        }
    }



    @Override
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
        // The media id carries a type and a numeric id, which MusicEntity's helpers split apart.
        // Only news-type media update this screen.
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (MusicEntity.TypeNews.equals(MusicEntity.getTypeStr(mediaId))) {
            int id = MusicEntity.getTypeIdStr(mediaId);
            // Every news row is marked playing only if its id equals the current media id, which
            // clears the previous row. The full refresh then rebinds each row's checked state.
            for (int i = 0; i < searchResultAdapter.getData().size(); i++) {
                HomeFragment.BaseMultiItemEntity _item = searchResultAdapter.getData().get(i);
                if (_item.getItemType() == 6) {
                    SearchResultBean.DataEntity.HealthNewsEntity _item2 = (SearchResultBean.DataEntity.HealthNewsEntity) _item.getObject();
                    if (_item2.getId().equals("" + id)) {
                        _item2.setPlay(true);
                    } else {
                        _item2.setPlay(false);
                    }
                }
            }
            searchResultAdapter.notifyDataSetChanged();
        }
    }


}
