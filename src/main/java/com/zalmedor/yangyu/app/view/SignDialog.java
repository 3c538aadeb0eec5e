/*
 * Shows the result of a sign-in in a dialog. init sets the layout and then lets ButterKnife bind
 * its views, and the close image dismisses the dialog. Callers chain signAmount to fill the title
 * and detail text before showing it.
 */
package com.zalmedor.yangyu.app.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.utils.Spans;

/**
 * 签到结果dialog
 */
public class SignDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.sign_title_txt)
    TextView sign_title_txt;
    @BindView(R.id.sign_detail_txt)
    TextView sign_detail_txt;

    public SignDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setContentView(R.layout.dialog_sign);
        // Binding must come after setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * A positive amount shows a success title and a detail line with the number in a colored span
     * between two text pieces. Zero or a negative amount shows the failure texts. It returns this
     * so calls can be chained.
     */
    public SignDialog signAmount(int amount) {
        if (amount > 0) {
            sign_title_txt.setText("恭喜你");
            sign_detail_txt.setText(new Spans().append("获得")
                    .append("" + amount, new ForegroundColorSpan(0xfffbda30))
                    .append("群恩积分"));
        } else {
            sign_title_txt.setText("很遗憾");
            sign_detail_txt.setText("没有获取到群恩积分");
        }

        return this;
    }

    @OnClick({R.id.cancel_img})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_img:
                dismiss();
                break;
        }
    }
}
