/*
 * Lists gift records for one tab of the gift screen. The tab index given through setPosition picks
 * both the request type (in or out) and how each row is worded. Each load fetches the whole record
 * list in one request, with no paging, and pull-to-refresh simply repeats it. The response is
 * parsed into the nested GiftListBean classes at the end of the file.
 */
package com.zalmedor.yangyu.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

/**
 * One tab of the gift screen: position 0 lists the gifts received, 1 the gifts sent.
 */
public class GiftFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent {

    @ViewInject(R.id.lrl)
    private EasyRefreshLayout lrl;
    @ViewInject(R.id.lrv)
    private RecyclerView lrv;

    /**
     * Position 0 shows received gifts; any other value is treated as sent, because each check
     * below tests only for 0.
     */
    private int position;
    private BaseQuickAdapter<GiftListBean.DataBean.ListBean, BaseViewHolder> adapter;

    /**
     * Returns this so a tab can be built and given its position in one expression. The position
     * must be set before initViewsAndEvents runs, since loadData and each row read it.
     */
    public Fragment setPosition(int position) {
        this.position = position;
        return this;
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
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Each row reads position at bind time. For example, with position 0, nickname Li and
        // amount 5, the row shows 来自：Li and +5金币; with position 1 the same item shows 送给：Li and
        // -5金币.
        adapter = new BaseQuickAdapter<GiftListBean.DataBean.ListBean, BaseViewHolder>(R.layout.fragment_gift_item) {
            @Override
            protected void convert(BaseViewHolder helper, GiftListBean.DataBean.ListBean item) {
                helper.setText(R.id.gift_title, item.getTitle())
                        .setText(R.id.gift_user, (position == 0 ? "来自：" : "送给：") + item.getNickname())
                        .setText(R.id.gift_gold, (position == 0 ? "+" : "-") + item.getAmount() + "金币")
                        .setText(R.id.gift_time, item.getCreated_at());
            }
        };
        lrv.setLayoutManager(new LinearLayoutManager(getContext()));
        lrv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter.bindToRecyclerView(lrv);
        // Both the adapter's load-more and the layout's load-more are off, because the whole
        // record list arrives in one request.
        adapter.setEnableLoadMore(false);
        // The fragment itself handles refresh events; see onRefreshing and onLoadMore.
        lrl.addEasyEvent(this);
        lrl.setLoadMoreModel(LoadModel.NONE);
        // The first load runs as soon as the views are set up.
        loadData();
    }

    private void loadData() {
        // The type parameter is in for position 0 and out otherwise.
        HttpX.get("/api/user/gift/record")
                .params("type", position == 0 ? "in" : "out")
                .execute(new SimpleCommonCallback<GiftListBean>(this) {
                    @Override
                    public void onSuccess(GiftListBean bean, Call call, Response response) {
                        // The spinner is stopped first, whatever the response holds.
                        lrl.refreshComplete();
                        // A non-zero status shows the server message and leaves the current list
                        // untouched.
                        if (bean.getStatus() != 0) {
                            showToast(bean.getMessage());
                        } else if (bean.getData().getCount() < 1) {
                            // The empty view is only set in this branch, so it appears only after
                            // an empty result.
                            adapter.setEmptyView(R.layout.defult_empty_view);
                            adapter.setNewData(null);
                        } else {
                            adapter.setNewData(bean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure only the spinner is stopped; the rows already shown
                        // stay.
                        lrl.refreshComplete();
                    }
                });
    }

    /**
     * A refresh reloads the full list, which then replaces the current rows.
     */
    @Override
    public void onRefreshing() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Response of /api/user/gift/record: status, message, data{count, list[]{title, amount (gold), nickname, created_at}}.
     */
    public static class GiftListBean {

        private DataBean data;
        /**
         * 0 means success; loadData treats any other value as an error and shows message.
         */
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

            /**
             * A value below 1 makes loadData show the empty view without reading list.
             */
            private int count;
            private List<ListBean> list;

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

            public static class ListBean {

                private String title;
                /**
                 * Kept as a string and joined straight into the row text with a sign and the 金币
                 * unit.
                 */
                private String amount;
                private String nickname;
                private String created_at;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
            }
        }
    }
}
