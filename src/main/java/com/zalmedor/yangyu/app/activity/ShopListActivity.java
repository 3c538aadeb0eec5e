/*
 * Shows a paged, filterable list of shops fetched from /api/shop/lists. initViewsAndEvents binds
 * the views, builds two drop-down filters (category and sort), attaches a ShopListAdapter whose
 * load-more callback drives paging, and sends the first request. A menu pick, pull-to-refresh, the
 * search key and load-more each change the shared fields page, filterCate or filterDis and then
 * call httpLoad, which reads them together with the keyword box and sends one GET. Its callback
 * replaces the list for page 1 and appends rows for later pages. ShopListData is the shape the
 * response is parsed into.
 */
package com.zalmedor.yangyu.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.request.GetRequest;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.image.ButtonModel;
import com.zalmedor.yangyu.app.image.DropListView;
import com.zalmedor.yangyu.app.image.SelectBean;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.yyydjk.library.DropDownMenu;
import com.yyydjk.library.MenuData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the adapter's load-more listener, the refresh layout's events and the keyword box's
 * editor listener, so all three triggers land in methods of this class.
 */
public class ShopListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, EasyRefreshLayout.EasyEvent, TextView.OnEditorActionListener {

    @BindView(R.id.lrv)
    RecyclerView rv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    @BindView(R.id.ddm)
    DropDownMenu ddm;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.keyword)
    EditText keywordEt;

    /**
     * Intent extra keys: ExtraClassID carries the initial category id as a String, and
     * ExtraGoodClass carries a parcelable ArrayList of ButtonModel for the category menu.
     */
    public static final String ExtraClassID = "ShopListActivity_class_id";
    public static final String ExtraGoodClass = "ShopListActivity_GoodClass";
    public static final String ExtraLocation = "ShopListActivity_ExtraLocation";

    /**
     * Category id sent as shop_class_id; it stays null, and the parameter is left off, while no
     * ExtraClassID was passed and no category has been picked.
     */
    private String filterCate;
    /**
     * Sort value sent as sort; it starts at "0", the id of the first sort option built in getDis.
     */
    private String filterDis = "0";
    /**
     * One-based page number sent as cur_page; every new query resets it to 1 and each load-more
     * raises it by one.
     */
    private int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_list;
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
        // Must run before any bound field below is touched.
        ButterKnife.bind(this);
        titleTv.setText("店铺列表");

        // LinkedHashMap keeps insertion order, so the category tab is shown before the sort tab.
        Map<MenuData, View> views = new LinkedHashMap<>();
        views.put(new MenuData("当前分类", "1"), getCate());
        views.put(new MenuData("默认推荐", "1"), getDis());

        ddm.setDropDownMenu(views);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ShopListAdapter adapter = new ShopListAdapter();
        adapter.bindToRecyclerView(rv);
        adapter.setUpFetchEnable(false);
        // Passing rv lets the adapter call onLoadMoreRequested when the list nears its end; this,
        // not the refresh layout, is what pages.
        adapter.setOnLoadMoreListener(this, rv);

        // Must be set before httpLoad so that the first request is already filtered; building the
        // menus first is harmless because their listeners only write filterCate on a pick.
        filterCate = getIntent().getStringExtra(ExtraClassID);

        // Turns off load-more on the refresh layout, leaving it pull-to-refresh only, so its
        // onLoadMore callback has nothing to do.
        lrl.setLoadMoreModel(LoadModel.NONE);
        lrl.addEasyEvent(this);

        httpLoad();

        keywordEt.setOnEditorActionListener(this);
    }

    /**
     * Builds the sort list. A pick stores the item's id in filterDis, relabels the tab with the
     * item's title through closeMenu and reloads page 1, keeping the other filters.
     */
    private View getDis() {
        List<SelectBean> lists = new ArrayList<>();
        lists.add(new SelectBean("0", "默认推荐"));
        lists.add(new SelectBean("1", "离你最近"));
        DropListView instance = DropListView.getInstance(this, lists, new DropListView.OnItemClick() {
            @Override
            public void onItemClick(SelectBean item, int position) {
                filterDis = item.getId() + "";
                ddm.closeMenu(position, new MenuData(item.getTitle(), item.getId()));
                // Reloads from the first page.
                page = 1;
                httpLoad();
            }
        });
        return instance;
    }

    /**
     * Builds the category list from the ExtraGoodClass extra, turning each ButtonModel into a
     * SelectBean of its id as text and its name; a missing extra gives an empty list. A pick sets
     * filterCate and reloads page 1.
     */
    private View getCate() {

        List<SelectBean> lists = new ArrayList<>();
        List<ButtonModel> categoryBeans = getIntent().getParcelableArrayListExtra(ExtraGoodClass);
        if (categoryBeans != null) {
            for (int i = 0; i < categoryBeans.size(); i++) {
                ButtonModel buttonModel = categoryBeans.get(i);
                lists.add(new SelectBean(buttonModel.getId() + "", buttonModel.getName()));
            }
        }

        DropListView instance = DropListView.getInstance(this, lists, new DropListView.OnItemClick() {
            @Override
            public void onItemClick(SelectBean item, int position) {
                filterCate = item.getId() + "";
                ddm.closeMenu(position, new MenuData(item.getTitle(), item.getId()));
                page = 1;
                httpLoad();
            }
        });
        // Fixes the drop-down's height at 400 pixels, since ViewGroup.LayoutParams sizes are in
        // pixels.
        instance.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        return instance;
    }

    private void httpLoad() {

        GetRequest request = HttpX.get("/api/shop/lists");
        // shop_class_id is sent whenever a category is set, from ExtraClassID or a menu pick.
        if (filterCate != null)
            request.params("shop_class_id", filterCate);
        // The keyword is read fresh from the box on every request and is an empty string when
        // nothing is typed; pages are requested ten shops at a time.
        request.params("sort", filterDis)
                .params("keyword", keywordEt.getText().toString())
                .params("per_page", 10)
                .params("cur_page", page);
        // Captures the page this request asked for, because page can change before the response
        // arrives: a refresh sets it to 1 and another load-more raises it.
        final int reqPage = page;
        request.execute(new SimpleCommonCallback<ShopListData>(this) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                lrl.refreshComplete();
                // Rolls page back only when a load-more failed and nothing has moved page since.
                // Example: page 3 fails, page becomes 2, and the next load-more asks for 3 again.
                // If a refresh set page to 1 meanwhile, page differs from reqPage and nothing
                // changes.
                if (page == reqPage && page > 1) {
                    page -= 1;
                    ((BaseQuickAdapter) rv.getAdapter()).loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ShopListData shopListData, Call call, Response response) {
                lrl.refreshComplete();
                // The adapter is taken from rv because the local in initViewsAndEvents is out of
                // scope here.
                BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                adapter.loadMoreComplete();
                // Page-1 responses replace the list; here count, not the size of list, decides
                // whether it is empty.
                if (reqPage == 1) {
                    // When count is below 1 the list is cleared, the empty layout is shown and
                    // paging is turned off with the end footer.
                    if (shopListData.getData().getCount() < 1) {
                        adapter.setNewData(new ArrayList<>());
                        adapter.setEmptyView(R.layout.defult_empty_view);
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd();
                    } else
                        adapter.setNewData(shopListData.getData().getList());
                } else {
                    // For later pages a null or empty list means there are no more shops, so
                    // load-more is disabled and the end footer shown; otherwise the rows are
                    // appended.
                    if (shopListData.getData().getList() == null || shopListData.getData().getList().size() < 1) {
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd();
                    } else
                        adapter.addData(shopListData.getData().getList());
                }
            }
        });
    }


    /**
     * Binds each ListBean to frag_home_shop_item and is its own item-click listener, so a row tap
     * opens that shop's page.
     */
    private class ShopListAdapter extends BaseQuickAdapter<ShopListData.DataBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        public ShopListAdapter() {
            super(R.layout.frag_home_shop_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ShopListData.DataBean.ListBean item) {
            ImageView img = helper.getView(R.id.shop_iv);

            // The image URL is a fixed prefix followed by images. The image is center-cropped
            // first and then given corners, and Glide caches it on disk.
            Glide.with(mContext).load("https://shop.example/v1/api/" + item.getImages())
                    .transform(new CenterCrop(mContext), new CornersTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                    .into(img);
            // The tag line is province, city and address joined with no separator, and the sales
            // count follows a fixed label.
            helper.setText(R.id.shop_title, item.getName())
                    .setText(R.id.shop_tag, item.getProvince() + item.getCity() + item.getAddress())
                    .setText(R.id.sales_txt, "销量" + item.getSales());

            // A new listener is set on every bind because rows are recycled, and the captured item
            // must be the one the row now shows.
            helper.getView(R.id.tel_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. The catch stops a failing startActivity, such as when no
                        // dialer app exists, from crashing the list.
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getMobi()));
                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // getItem returns the tapped row's ListBean. Its user_id is appended to the store page
            // URL, which is passed to CustomWebViewActivity under the key "url".
            ShopListData.DataBean.ListBean item = (ShopListData.DataBean.ListBean) adapter.getItem(position);
            Bundle bb = new Bundle();
            bb.putString("url", "https://shop.example/v1/api//wap/index.html#/AnchorStore?id=" + item.getUser_id());
            go(CustomWebViewActivity.class, bb);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    /**
     * EasyEvent callback; with LoadModel.NONE set in initViewsAndEvents, paging arrives through
     * onLoadMoreRequested instead.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Adapter callback at the list's end: asks for the next page with the current filters, and
     * onError undoes the increment if the request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        page += 1;
        httpLoad();
    }

    /**
     * Pull-to-refresh restarts at page 1, so onSuccess replaces the rows rather than appending.
     */
    @Override
    public void onRefreshing() {
        page = 1;
        httpLoad();
    }

    /**
     * Only the search action on the keyword box reloads from page 1 and returns true to consume
     * it; any other action returns false and gets the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            page = 1;
            httpLoad();
            handled = true;
        }
        return handled;
    }

    /**
     * Parsed response: status and message sit beside data. Data holds count (used to detect an
     * empty first page), the page's list of shops and topic entries.
     */
    public static class ShopListData {

        private DataBean data;
        private int status;
        private String message;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class DataBean {

            private int count;
            private List<ListBean> list;
            private List<TopicBean> topic;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<TopicBean> getTopic() {
                return topic;
            }

            public void setTopic(List<TopicBean> topic) {
                this.topic = topic;
            }

            /**
             * One shop row with every field kept as a string. images is a path appended to the
             * image URL prefix, mobi feeds the dial intent and user_id the store page URL.
             */
            public static class ListBean {

                private String sales;
                private String id;
                private String user_id;
                private String name;
                private String topic_id;
                private String lat;
                private String lng;
                private String images;
                private String shop_class_name;
                private String address;
                private String province;
                private String city;
                private String mobi;
                private String distance;

                public String getSales() {
                    return sales;
                }

                public void setSales(String sales) {
                    this.sales = sales;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getMobi() {
                    return mobi;
                }

                public void setMobi(String mobi) {
                    this.mobi = mobi;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTopic_id() {
                    return topic_id;
                }

                public void setTopic_id(String topic_id) {
                    this.topic_id = topic_id;
                }

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public String getImages() {
                    return images;
                }

                public void setImages(String images) {
                    this.images = images;
                }

                public String getShop_class_name() {
                    return shop_class_name;
                }

                public void setShop_class_name(String shop_class_name) {
                    this.shop_class_name = shop_class_name;
                }

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }
            }

            public static class TopicBean {

                private String id;
                private String name;
                private String style;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }
            }
        }
    }
}
