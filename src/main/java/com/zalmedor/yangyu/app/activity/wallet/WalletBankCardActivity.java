/*
 * Lists the user's bank cards (type 0) and type 1 entries, lets the user tick them, and collects a
 * withdrawal percentage for each ticked entry. The list comes either from an intent extra or from
 * "/api/user/users_bank". Rates live in a static map keyed by entry id and type, which the adapter
 * reads every time a row is drawn. goSetRate pre-fills an even split and hands the selection to
 * WalletSetRateActivity, and that screen's result is written back into the map. When the
 * BankCardSetRate flag is set, back only succeeds once the ticked rates sum to 100, and the list
 * is returned as the result.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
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
import com.zalmedor.yangyu.app.bean.BankListBean;
import com.zalmedor.yangyu.app.bean.WithDrawListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.image.DividerItemDecorationBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WalletBankCardActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent {


    /**
     * Intent flag key. When it is true, leaving through back checks the rate total and returns the
     * list.
     */
    public static String BankCardSetRate = "WalletBankCardActivity_BankCardSetRate";
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.lrv)
    RecyclerView rv;
    @BindView(R.id.lrl)
    EasyRefreshLayout easyRefreshLayout;
    /**
     * These request codes tell the two child screens apart in onActivityResult.
     */
    private int RequestCodeForAddCard = 1031;
    private int RequestCodeForSetRate = 1032;

    /**
     * Returns the bank name plus the last four characters of the card number, spaces removed, in
     * parentheses. For example, "1111 2222 3333 4444" gives name + "(4444)". Numbers of four
     * characters or fewer are shown whole, and a null number gives "(null)".
     */
    @NonNull
    public static String getBankText(final BankListBean.DataBean item) {
        String userCard = item.getUser_card() == null ? null : item.getUser_card().replaceAll(" ", "");
        String bankCardText = "";
        if (userCard != null && userCard.length() > 4) {
            bankCardText = userCard.substring(userCard.length() - 4);
            bankCardText = "(" + bankCardText + ")";
        } else {
            bankCardText = "(" + userCard + ")";
        }
        return item.getBank_name() + bankCardText;
    }
    /**
     * Same formatting as the other overload, for a withdrawal-list entry.
     */
    @NonNull
    public static String getBankText(final WithDrawListBean.DataBean.ListBean item) {
        String userCard = item.getUser_card() == null ? null : item.getUser_card().replaceAll(" ", "");
        String bankCardText = "";
        if (userCard != null && userCard.length() > 4) {
            bankCardText = userCard.substring(userCard.length() - 4);
            bankCardText = "(" + bankCardText + ")";
        } else {
            bankCardText = "(" + userCard + ")";
        }
        return item.getBank_name() + bankCardText;
    }
    /**
     * Static, so stored rates outlive any one instance of this screen. A key looks like "12-0" for
     * id 12 and type 0.
     */
    private static HashMap<String, Integer> bankRate = new HashMap<>();

    public static void putMapRate(BankListBean.DataBean item, int rate) {
        bankRate.put(item.getId() + "-" + item.getType(), rate);
    }

    /**
     * Entries that were never given a rate read as 0.
     */
    public static int getMapRate(BankListBean.DataBean item) {
        Integer value = bankRate.get(item.getId() + "-" + item.getType());
        return value == null ? 0 : value;
    }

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
        titleTv.setText("我的银行卡");
        rightTv.setText("添加");
        rightTv.setVisibility(View.VISIBLE);
        // The adapter binds itself to rv, and every later rv.getAdapter() cast relies on that.
        BankCardAdapter adapter = new BankCardAdapter();
        adapter.bindToRecyclerView(rv);
        rv.addItemDecoration(new DividerItemDecorationBottom(this, LinearLayoutManager.VERTICAL));
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter.setUpFetchEnable(false);
        // Keeps the header and footer visible next to the empty view, so the footer's add-card and
        // set-rate buttons stay reachable when there are no cards.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.disableLoadMoreIfNotFullPage();

        /* 初始化ListView相关内容*/
        //头
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_wallet_bank_card_header, null);
        adapter.addHeaderView(headerView);
        //底部
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_wallet_bank_card_footer, null);
        footerView.findViewById(R.id.go_set_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSetRate();
            }
        });
        footerView.findViewById(R.id.add_new_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAddCard();
            }
        });
        adapter.addFooterView(footerView);
        adapter.setEnableLoadMore(false);
        // The whole list arrives in one response, so paging is ended up front.
        adapter.loadMoreEnd();

        // On first load, the list passed in by the caller is used when present instead of the
        // network.
        loadCardList(false);
        easyRefreshLayout.addEasyEvent(this);
        // Only pull-to-refresh is used. It calls loadCardList(true), which always goes to the
        // network.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeForAddCard) {
                loadCardList(true);
            } else if (requestCode == RequestCodeForSetRate) {
                // The set-rate screen returns the entries under "data". Each rate is stored in the
                // map, then notifyDataSetChanged redraws the rows, and convert reads the map
                // again.
                List<BankListBean.DataBean> list = data.getParcelableArrayListExtra("data");
                for (int j = 0; j < list.size(); j++) {
                    BankListBean.DataBean dataBean = list.get(j);
                    putMapRate(dataBean, dataBean.getRate());
                }
                rv.getAdapter().notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //最外层传入，防止重复加载
    public static final String BankCardListData = "WalletPickBankCardActivity_BankCardListData";

    private void loadCardList(boolean force) {
        // force skips the intent list. Without force, a non-null BankCardListData extra is shown
        // as is, with no request and no rate parsing.
        if (force || getIntent().getParcelableArrayListExtra(BankCardListData) == null) {
            HttpX.get("/api/user/users_bank").execute(new SimpleCommonCallback<BankListBean>(WalletBankCardActivity.this) {
                @Override
                public void onSuccess(BankListBean bankListBean, Call call, Response response) {
                    easyRefreshLayout.refreshComplete();
                    BaseQuickAdapter adapter = ((BaseQuickAdapter) rv.getAdapter());
                    // Status 0 with at least one entry fills the list. An empty list or any other
                    // status shows the empty layout instead.
                    if (bankListBean.getStatus() == 0 && bankListBean.getData().size() > 0) {
                        for (int i = 0; i < bankListBean.getData().size(); i++) {
                            BankListBean.DataBean item = bankListBean.getData().get(i);
                            // For type 1 entries the user_card field carries a rate, and a
                            // non-numeric value falls back to 5. The entry's rate is then stored
                            // in the map and the entry is pre-ticked.
                            if (item.getType() == 1) {
                                int rate = 5;
                                try {
                                    rate = Integer.parseInt(item.getUser_card());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                putMapRate(item, rate);
                                item.setCheck(true);
                            }
                        }
                        adapter.setNewData(bankListBean.getData());
                    } else {
                        adapter.setEmptyView(R.layout.defult_empty_view);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    easyRefreshLayout.refreshComplete();
                }
            }.setShowProgress(true));
        } else {
            List<BankListBean.DataBean> cardList = getIntent().getParcelableArrayListExtra(BankCardListData);
            BaseQuickAdapter adapter = ((BaseQuickAdapter) rv.getAdapter());
            adapter.setNewData(cardList);

        }
    }

    private void goAddCard() {
        goForResult(WalletBankCardAddActivity.class, RequestCodeForAddCard);
    }

    /**
     * Needs at least one ticked entry that is not type 1, otherwise it shows a toast and stops.
     * Type 1 rates are subtracted from 100 before the rest is shared out.
     */
    private void goSetRate() {
        BankCardAdapter adapter = (BankCardAdapter) rv.getAdapter();
        ArrayList<BankListBean.DataBean> select = adapter.getSelect();
        if (select.size() > 0) {
            Bundle intent = new Bundle();
            int restRate = 0;
            int restPosition = 0;
            for (int i = 0; i < select.size(); i++) {
                BankListBean.DataBean item = select.get(i);
                if (item.getType() == 1) {
                    restRate += item.getRate();
                } else {
                    restPosition++;
                }
            }
            if (restPosition < 1) {
                showToast("请选择银行卡");
                return;
            }
            // split the remaining percentage evenly over the cards; the first card takes the remainder
            int rateDiv = (int) Math.floor(1f * (100 - restRate) / (restPosition));
            boolean restOk = true;
            for (int i = 0; i < select.size(); i++) {
                BankListBean.DataBean item = select.get(i);
                // Only type 0 entries are overwritten; type 1 entries keep the rate parsed from
                // the server.
                if (item.getType() == 0) {
                    int total = rateDiv;
                    if (restOk) {
                        restOk = false;
                        total = 100 - ((restPosition - 1) * rateDiv) - restRate;
                    }
                    item.setRate(total);
                }
            }
            // The ticked entries, with their pre-filled rates, go to WalletSetRateActivity, and
            // its result is handled in onActivityResult.
            intent.putParcelableArrayList("data", select);
            goForResult(WalletSetRateActivity.class, RequestCodeForSetRate, intent);
        } else {
            showToast("请选择银行卡");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.back_ll, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                 if (getIntent().getBooleanExtra(BankCardSetRate, false)) {
                     //判断比例问题
                    BankCardAdapter bankCardAdapter = (BankCardAdapter) rv.getAdapter();
                     List<BankListBean.DataBean> dataBeans = bankCardAdapter.getData();
                     // Only ticked entries count toward the total, but unticked entries are still
                     // returned with the list.
                     int rateAll =0;
                     for (int i = 0; i < dataBeans.size(); i++) {
                         BankListBean.DataBean item = dataBeans.get(i);
                         if(item.isCheck()) {
                             rateAll += item.getRate();
                         }
                     }
                     // Any total other than 100 keeps the screen open with a toast and sets no
                     // result.
                     if (rateAll != 100) {
                         showToast("提现比例总和不为100，请设置比例");
                         return;
                     } else {
                         Intent intent = new Intent();
                         // The whole adapter list is returned, and the caller reads each entry's
                         // isCheck to tell which are chosen.
                         intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) dataBeans);
                         setResult(RESULT_OK, intent);
                     }
                 }
                finish();
                break;
            case R.id.right_tv:
                goAddCard();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshing() {
        // A forced reload replaces whatever list the caller passed in.
        loadCardList(true);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Each row shows the card text for type 0 or the user name otherwise, along with the rate and
     * the tick state. The tick box is the only child view with a click handler.
     */
    public class BankCardAdapter extends BaseQuickAdapter<BankListBean.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        public BankCardAdapter() {
            super(R.layout.activity_wallet_bank_card_item);
            setOnItemChildClickListener(this);
        }

        /**
         * Returns the ticked entries in list order, which matters because goSetRate gives the
         * rounding remainder to the first card in this order.
         */
        public ArrayList<BankListBean.DataBean> getSelect() {
            ArrayList<BankListBean.DataBean> ls = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                BankListBean.DataBean item = getData().get(i);
                if (item.isCheck()) {
                    ls.add(item);
                }
            }
            return ls;
        }

        @Override
        protected void convert(BaseViewHolder helper, BankListBean.DataBean item) {
            helper.addOnClickListener(R.id.cb);

            // The rate is read from the static map on every bind and overwrites the entry's own
            // rate, so map updates only show after a redraw.
            Integer rate = getMapRate(item);
            item.setRate(rate == null ? 0 : rate);
            helper.setText(R.id.bank_no, item.getType() == 0 ? getBankText(item) : item.getUser_name())
                    .setText(R.id.rate, "(" + item.getRate() + "%)")
                    .setChecked(R.id.cb, item.isCheck())
                    .setText(R.id.name, item.getType() == 0 ? item.getUser_name() : "");
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Toggles the entry's flag and the checkbox view directly, without rebinding the row,
            // so the rate text is left unchanged.
            if (view.getId() == R.id.cb) {
                BankListBean.DataBean item = getData().get(position);
                item.setCheck(!item.isCheck());
                ((CheckedTextView) view).setChecked(item.isCheck());
            }
        }
    }

}
