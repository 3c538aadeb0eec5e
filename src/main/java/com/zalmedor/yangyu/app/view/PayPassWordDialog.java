/*
 * Password input dialog using MyDialogStyle. The constructor inflates dialog_pay_password, keeps
 * the title, confirm and input views, makes cancel dismiss the dialog and sets the content view.
 * Confirm has no default action: the caller attaches one with setOnEndClickListener and reads the
 * input with getContent.
 */
package com.zalmedor.yangyu.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;

public class PayPassWordDialog extends Dialog {

    private EditText et;
    private TextView title_tv;
    private TextView confirm_tv;

    @SuppressLint("InflateParams")
    public PayPassWordDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_pay_password, null);
        title_tv=view.findViewById(R.id.title_tv);
        confirm_tv=view.findViewById(R.id.confirm_tv);
        et=view.findViewById(R.id.et);

        //取消
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * 点击确认
     *
     * @param onClickListener 回调
     */
    public void setOnEndClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (confirm_tv != null && onClickListener != null) {
            confirm_tv.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置et
     *
     * @param str 输入框内容
     */
    public void setEtContent(String str) {
        // A null or empty str changes nothing, so this cannot clear the field; otherwise the
        // cursor moves to the end.
        if (et != null && !TextUtils.isEmpty(str)) {
            et.setText(str);
            et.setSelection(str.length());
        }
    }

    /**
     * 设置标题
     *
     * @param str 标题
     */
    public void setDialogTitle(String str) {
        // Null or empty titles keep the layout's title text.
        if (title_tv != null && !TextUtils.isEmpty(str)) {
            title_tv.setText(str);
        }
    }

    /**
     * @return 返回text
     */
    public String getContent() {
        // Returns an empty string rather than null when nothing was entered.
        if (et != null && !TextUtils.isEmpty(et.getText().toString())) {
            return et.getText().toString();
        } else {
            return "";
        }
    }
}
