/*
 * Lets a user send a red packet into a room. The room id and gold balance arrive as extras and the
 * balance is shown. The send button checks the typed amount and count, then posts them to the
 * bag-add endpoint. On a status of 0, the server's bag id, amount and count are broadcast as a
 * SendRedPacketEvent and the screen closes. Otherwise the server message is toasted. A charge
 * event received while the screen is registered replaces the displayed balance, and the charge
 * link opens the wallet charge screen.
 */
package com.zalmedor.yangyu.app.activity.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.wallet.WalletChargeActivity;
import com.zalmedor.yangyu.app.bean.AddBag;
import com.zalmedor.yangyu.app.event.CharageEvent;
import com.zalmedor.yangyu.app.event.SendRedPacketEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SendRedPacketActivity extends BaseActivity {
    @ViewInject(R.id.edit1)
    EditText edit1;
    @ViewInject(R.id.edit2)
    EditText edit2;
    @ViewInject(R.id.text1)
    TextView text1;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    /**
     * Room the packet goes into; read from the "roomId" extra and sent as room_id, and 0 if the
     * extra is absent.
     */
    private int roomId;
    /**
     * Balance from the "gold" extra, shown in text1; a missing extra yields 0.
     */
    private long gold;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_send_redpacket;
    }

    @Override
    protected boolean isBindEventBus() {
        // Registration lets onEventMainThread receive CharageEvent while this screen is
        // registered.
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        ButterKnife.bind(this);
        roomId = extras.getInt("roomId");
        gold = extras.getLong("gold");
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
        title_tv.setText("发红包");
        if (!TextUtils.isEmpty(String.valueOf(gold))) {
            text1.setText(String.valueOf(gold));
        }
    }

    private void add(int amount, int num) {
        // The progress indicator is turned off for this request.
        SimpleCommonCallback callBack = new SimpleCommonCallback<AddBag>(this) {
            @Override
            public void onSuccess(AddBag bean, Call call, Response response) {
                // Status 0 counts as success; the event carries the server's amount and count, not
                // the typed ones.
                if (bean.getStatus() == 0) {
                    EventBus.getDefault().post(new SendRedPacketEvent(bean.getData().getBag_id(), bean.getData().getAmount(), bean.getData().getNum()));
                    // The screen closes only on success, so after an error toast the user can
                    // correct the input and resend.
                    finish();
                } else {
                    showToast(bean.getMessage());
                }
            }
        }.setShowProgress(false);

        HttpX.post("/api/user/bag/add").params("room_id", roomId).params("amount", amount).params("num", num).execute(callBack);
    }


    /**
     * Called by EventBus on the main thread, which is why the view can be updated directly.
     */
    public void onEventMainThread(CharageEvent event) {
        text1.setText(event.amount);
    }

    @Event({R.id.btn_send, R.id.back_ll, R.id.text2})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.btn_send:
                String et1 = edit1.getText().toString();
                String et2 = edit2.getText().toString();
                // Amount is checked before count, so only the first empty field is reported.
                if (TextUtils.isEmpty(et1)) {
                    showToast("请输入红包金额");
                } else if (TextUtils.isEmpty(et2)) {
                    showToast("请输入红包个数");
                } else {

                    int money = Integer.parseInt(et1);
                    int num = Integer.parseInt(et2);
                    // Amount must be strictly greater than count: 10 and 5 is sent, while 5 and 5
                    // or 3 and 5 only toast and send nothing.
                    if (money > num) {
                        add(Integer.parseInt(et1), Integer.parseInt(et2));
                    } else {
                        showToast("红包金额要大于红包个数");
                    }
                }
                break;

            case R.id.text2:
                go(WalletChargeActivity.class);
                break;
        }

    }
}
