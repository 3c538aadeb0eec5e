/*
 * Lets the user withdraw either the wallet balance or the bonus balance to bank entries split by
 * percentage, then sends the request once a pay password is entered. On start it fetches the
 * user's bank list and the user info. The bank list fills bankListData: entries with a non-zero
 * type get a percent and are shown in the RecyclerView, and the type-0 entry takes whatever is
 * left of 100. The radio group decides which balance is shown and whether the sum goes as amount
 * or as dist_amount. Picking cards in WalletBankCardActivity returns a list that replaces
 * bankListData, and submit sends every checked entry as j_way.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.BankListBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.event.WalletDrawEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.view.PayPassWordDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WalletWithDrawActivity extends BaseActivity {

    @BindView(R.id.card_no)
    TextView cardNo;
    @BindView(R.id.go_select_bank)
    TextView goSelectBank;
    @BindView(R.id.card_num)
    TextView cardNum;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.money_et)
    EditText money_et;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.withdraw_type_rg)
    RadioGroup withdraw_type_rg;
    @BindView(R.id.blance_intro_txt)
    TextView blance_intro_txt;
    @BindView(R.id.info_txt)
    TextView info_txt;

    /**
     * Every bank entry from the last load or pick. It stays null until loadCardList gets status 0
     * with a non-empty list, so getCheckBankSize and onClickGoPickBankCarded test it for null. The
     * check and rate of each entry decide what submit sends.
     */
    private List<BankListBean.DataBean> bankListData;

    /**
     * Request code for WalletBankCardActivity, matched again in onActivityResult to tell its
     * result apart.
     */
    private final int RequestCodeForPickBankCart = 0x416;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_with_draw;
    }

    @Override
    protected boolean isBindEventBus() {
        // This screen only posts WalletDrawEvent from submit and has no subscriber methods, so it
        // asks not to be registered.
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
        // loadCardList's callback casts rv.getAdapter() to BaseQuickAdapter, so OtherBankAdapter
        // must be bound to rv before that callback runs.
        ButterKnife.bind(this);
        titleTv.setText("余额提现");
        loadCardList();
        loadWalletIndex();
        setRGListener();
        rv.setLayoutManager(new LinearLayoutManager(this));
        OtherBankAdapter otherBankAdapter = new OtherBankAdapter();
        otherBankAdapter.bindToRecyclerView(rv);
    }

    private void setRGListener() {
        // Changing the withdraw type swaps the labels and reloads the user info, so allMoney
        // always matches the type now checked.
        withdraw_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.balance_rb:
                        blance_intro_txt.setText("钱包余额");
                        info_txt.setText("余额提现平台不收取手续费");
                        break;
                    case R.id.bonus_rb:
                        blance_intro_txt.setText("奖金余额");
                        break;
                }
                // Runs for both buttons, after the labels are set; loadWalletIndex reads the
                // checked id only when its response arrives.
                loadWalletIndex();
            }
        });
    }

    /**
     * Shows the balance of the chosen kind, wallet (balance) or bonus (dist_balance), of the user.
     */
    private void loadWalletIndex() {
        HttpX.get("user").execute(new SimpleCommonCallback<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                // An error of 0 marks success; any other value shows the server message and leaves
                // allMoney as it was.
                if (userInfoBean.getError() == 0) {
                    UserInfoBean.DataBean data = userInfoBean.getData();
                    // The checked button is read at response time. With balance_rb checked, the
                    // balance is shown; with any other button, dist_balance is shown.
                    allMoney.setText(withdraw_type_rg.getCheckedRadioButtonId() == R.id.balance_rb ? data.getBalance() : data.getDist_balance());
                } else {
                    showToast(userInfoBean.getMessage());
                }
            }
        }.setShowProgress(true));
    }

    /**
     * 按比例设定提现到银行卡的
     **/
    private void loadCardList() {
        HttpX.get("/api/user/users_bank").execute(new SimpleCommonCallback<BankListBean>(this) {
            @Override
            public void onSuccess(BankListBean bankListBean, Call call, Response response) {
                // When the status is not 0 or the list is empty, nothing changes, and bankListData
                // keeps its former value (null on first load).
                if (bankListBean.getStatus() == 0 && bankListBean.getData().size() > 0) {
                    WalletWithDrawActivity.this.bankListData = bankListBean.getData();
                    // Holds the index of the last type-0 entry met in the loop, or -1 when there
                    // is none.
                    int firstBankPos = -1;
                    // Sum of the percents given to all non-type-0 entries, used below to work out
                    // the type-0 share.
                    int rate = 0;
                    List<BankListBean.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < bankListBean.getData().size(); i++) {
                        BankListBean.DataBean dataBean = bankListBean.getData().get(i);
                        if (dataBean.getType() != 0) {
                            // Falls back to 5 when user_card does not parse as a whole number.
                            int percent = 5;
                            try {
                                percent = Integer.parseInt(dataBean.getUser_card());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            dataBean.setRate(percent);
                            dataBean.setCheck(true);
                            // Each non-type-0 entry is marked checked with its percent, and the
                            // percent is also handed to WalletBankCardActivity.putMapRate.
                            WalletBankCardActivity.putMapRate(dataBean, percent);
                            rate += percent;
                            list.add(dataBean);
                        } else {
                            firstBankPos = i;
                        }
                    }
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
                    // The list shows only non-type-0 entries; the type-0 entry is shown through
                    // cardNo instead.
                    quickAdapter.setNewData(list);
                    if (firstBankPos >= 0) {
                        BankListBean.DataBean dataBean = bankListBean.getData().get(firstBankPos);
                        cardNo.setText(WalletBankCardActivity.getBankText(dataBean));
                        // The type-0 entry takes the rest of 100. For example, two other entries
                        // at 30 and 25 give a rate of 55, so moddle is 45. If one of them had an
                        // unparsable user_card, it would count as 5, giving 35 and 65.
                        int moddle = 100 - rate;
                        WalletBankCardActivity.putMapRate(dataBean, moddle);
                        dataBean.setRate(moddle);
                        dataBean.setCheck(true);
                    } else {
                        cardNo.setText("未绑定银行卡");
                    }
                    // Shows how many checked type-0 entries bankListData now holds.
                    cardNum.setText(getCheckBankSize() + "");
                }
            }
        }.setShowProgress(true));
    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.with_draw_all)
    public void onWithDrawAllClicked() {
        // Copies the balance text as shown straight into the amount field, with no parsing.
        money_et.setText(allMoney.getText());
    }

    /**
     * Renders each entry as its user_name followed by its rate in brackets, for example name(30%).
     */
    private class OtherBankAdapter extends BaseQuickAdapter<BankListBean.DataBean, BaseViewHolder> {
        public OtherBankAdapter() {
            super(R.layout.activity_wallet_with_draw_other_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankListBean.DataBean item) {
            helper.setText(R.id.bank_no, item.getUser_name() + "(" + item.getRate() + "%)");
        }
    }

    /**
     * Plain holder for a withdraw response: status, message, and data made of a count and a list
     * of records.
     */
    public static class WithDrawBean {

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

        /**
         * Payload of WithDrawBean: the record count and the records themselves.
         */
        public static class DataBean {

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

            /**
             * One withdraw record, with every field held as a string.
             */
            public static class ListBean {

                private String id;
                private String updated_at;
                private String order_sn;
                private String item_id;
                private String amount;
                private String real_amount;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUpdated_at() {
                    return updated_at;
                }

                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getReal_amount() {
                    return real_amount;
                }

                public void setReal_amount(String real_amount) {
                    this.real_amount = real_amount;
                }
            }
        }
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // A new dialog is made on each click. It is kept in the field so onDestroy can dismiss it.
        payPassWordDialog = new PayPassWordDialog(this);
        payPassWordDialog.setOnEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a toast and leaves the dialog open. Otherwise submit
                // runs first and the dialog is dismissed after it.
                if (TextUtils.isEmpty(payPassWordDialog.getContent())) {
                    showToast("请输入密码");
                } else {
                    submit(payPassWordDialog.getContent());
                    payPassWordDialog.dismiss();
                }
            }
        });
        payPassWordDialog.show();
    }

    //j_way 银行卡信息，'[{id: '111', rate: '76', type: 1},{id: '222', rate: '24', type: 0}]'
    private void submit(String pay_password) {
        // checkData returns the first problem message, or null when there is a checked type-0
        // entry and the amount field is not empty.
        String appendText = checkData();
        if (appendText != null) {
            showToast(appendText);
        } else {
            JSONArray jsonArray = new JSONArray();
            // bankListData is non-null here, because checkData fails when getCheckBankSize is 0,
            // and getCheckBankSize returns 0 for a null list.
            for (int i = 0; i < bankListData.size(); i++) {
                BankListBean.DataBean dataBean = bankListData.get(i);
                // Checked entries of every type go into j_way, each with its id, rate and type.
                if (dataBean.isCheck()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", dataBean.getId());
                    jsonObject.put("rate", dataBean.getRate());
                    jsonObject.put("type", dataBean.getType());
                    jsonArray.add(jsonObject);
                }
            }
            double _allMoney;
            try {
                // checkData only tests that the text is not empty, so input such as "." gets
                // through it. Parsing that fails here shows a toast and returns before any request
                // is sent.
                _allMoney = Double.parseDouble(money_et.getText().toString());
            } catch (NumberFormatException e) {
                showToast("请输入提现金额");
                return;
            }
            // Only one of amount and dist_amount carries the sum. For example, 100 entered with
            // bonus_rb checked sends amount 0 and dist_amount 100.
            HttpX.post("/api/user/withdraw/save").
                    params("amount", withdraw_type_rg.getCheckedRadioButtonId() == R.id.balance_rb ? _allMoney : 0).
                    params("dist_amount", withdraw_type_rg.getCheckedRadioButtonId() == R.id.balance_rb ? 0 : _allMoney).
                    params("pay_password", pay_password).
                    params("j_way", jsonArray.toJSONString()).
                    execute(new SimpleCommonCallback<JSONObject>(WalletWithDrawActivity.this) {
                        @Override
                        public void onSuccess(JSONObject jsonObject, Call call, Response response) {
                            // The server message is shown whatever the status. Only status 0
                            // notifies EventBus subscribers with WalletDrawEvent and closes the
                            // screen.
                            showToast(jsonObject.getString("message"));
                            if (jsonObject.getInteger("status") == 0) {
                                EventBus.getDefault().post(new WalletDrawEvent());
                                finish();
                            }
                        }

                    }.setShowProgress(true));
        }
    }

    /**
     * The bank check comes first, so with no checked type-0 entry the amount is never looked at.
     */
    private String checkData() {
        String appendText = null;
        if (getCheckBankSize() == 0)
            appendText = "请选择银行卡";
        else if (money_et.getText().toString().length() < 1)
            appendText = "请输入提现金额";
        return appendText;
    }

    /**
     * Counts only entries that are checked and of type 0, and returns 0 when bankListData is null.
     */
    private int getCheckBankSize() {
        int bankCard = 0;
        if (bankListData != null)
            for (int i = 0; i < bankListData.size(); i++) {
                BankListBean.DataBean dataBean = bankListData.get(i);
                if (dataBean.isCheck() && dataBean.getType() == 0) bankCard += 1;
            }
        return bankCard;
    }

    @OnClick({R.id.card_no, R.id.go_select_bank})
    public void onClickGoPickBankCarded() {
        // Passes the current list, when there is one, together with the BankCardSetRate flag set
        // to true, so the picker opens with the same entries.
        Bundle bundle = new Bundle();
        if (bankListData != null)
            bundle.putParcelableArrayList("WalletPickBankCardActivity_BankCardListData", (ArrayList) bankListData);
        bundle.putBoolean(WalletBankCardActivity.BankCardSetRate, true);
        goForResult(WalletBankCardActivity.class, RequestCodeForPickBankCart, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeForPickBankCart:
                    // The picker's list, under the key "data", replaces bankListData along with
                    // its check and rate values.
                    bankListData = data.getParcelableArrayListExtra("data");
                    // The label comes from the first entry of the returned list, or is blank when
                    // the list is empty.
                    cardNo.setText(bankListData.size() > 0 ? WalletBankCardActivity.getBankText(bankListData.get(0)) : "");
                    cardNum.setText(getCheckBankSize() + "");
                    ArrayList<BankListBean.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < bankListData.size(); i++) {
                        BankListBean.DataBean dataBean = bankListData.get(i);
                        // Here the RecyclerView gets only entries that are checked and of type 1.
                        if (dataBean.getType() == 1 && dataBean.isCheck()) {
                            list.add(dataBean);
                        }
                    }
                    BaseQuickAdapter quickAdapter = (BaseQuickAdapter) rv.getAdapter();
                    quickAdapter.setNewData(list);
                    break;
            }
        }
        // The base class receives every result, including ones with other codes or not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The last pay password dialog made in onSubmitClicked, or null if none has been made.
     */
    private PayPassWordDialog payPassWordDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last dialog, if one was made, when the activity is destroyed.
        if(payPassWordDialog!=null)payPassWordDialog.dismiss();
    }
}
