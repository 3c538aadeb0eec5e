/*
 * Lets the user enter an amount and an optional note, then returns both to the calling activity. A
 * TextWatcher limits the amount to at most two decimal places and clears a lone decimal point. The
 * note dialog is built on first use and reused after that. The confirm button returns the amount
 * and note as "money" and "mark" extras with RESULT_OK.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.SetMarkDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SetMoneyActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView titleTv;
    @ViewInject(R.id.money_et)
    EditText money_et;
    @ViewInject(R.id.discount_money_llt)
    LinearLayout discount_money_llt;
    @ViewInject(R.id.discount_money_txt)
    TextView discount_money_txt;

    private SetMarkDialog mSetMarkDialog;
    /**
     * Default note returned as "mark" when the user never saves a note; it is also pre-filled into
     * the dialog.
     */
    private String mark = "未设置";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_money;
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
        titleTv.setText("设置金额");
        money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input hides the discount row and resets its text to "0".
                if (TextUtils.isEmpty(s.toString())){
                    discount_money_llt.setVisibility(View.GONE);
                    discount_money_txt.setText("0");
                }
                else if (TextUtils.equals(s.toString(), ".")) {
                    // A lone "." is cleared. The setText call runs this watcher again with empty
                    // text, which hides the discount row.
                    money_et.setText("");
                } else if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345": 6 - 1 - 2 = 3, which is
                    // more than 2, so the text is cut to subSequence(0, 5) = "12.34" and the
                    // cursor moves to the end. The re-entrant call then sees two decimals and
                    // changes nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        money_et.setText(temp);
                        money_et.setSelection(temp.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Event({R.id.back_ll, R.id.confirm_btn, R.id.add_mark_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                SetMoneyActivity.this.finish();
                break;
            case R.id.add_mark_btn:
                // Built only once; its end button dismisses the dialog and then copies the dialog
                // text into mark.
                if (mSetMarkDialog == null) {
                    mSetMarkDialog = new SetMarkDialog(SetMoneyActivity.this);
                    mSetMarkDialog.setDialogTitle("填写收钱备注");
                    mSetMarkDialog.setOnEndClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSetMarkDialog.dismiss();
                            mark=mSetMarkDialog.getContent();

                        }
                    });
                }
                // Pre-fills the last saved note; an empty note leaves the dialog text as it is.
                if (!TextUtils.isEmpty(mark)) {
                    mSetMarkDialog.setEtContent(mark);
                }
                mSetMarkDialog.show();
                break;
            case R.id.confirm_btn:
                // Only emptiness is checked, so text such as "5." passes and is returned
                // unchanged.
                if (TextUtils.isEmpty(money_et.getText().toString())) {
                    showToast("请设置金额");
                } else {
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("money",money_et.getText().toString());
                    bundle.putString("mark",mark);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;

        }
    }
}
