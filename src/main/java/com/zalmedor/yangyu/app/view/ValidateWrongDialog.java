/*
 * Shows a fixed message for a wrongly entered verification code. It inflates its layout in the
 * base dialog's onCreateView hook, and setUiBeforShow has nothing to set up.
 */
package com.zalmedor.yangyu.app.view;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zalmedor.yangyu.app.R;

/**
 * 输入验证码出错的dialog
 */
public class ValidateWrongDialog extends BaseDialog {
    Context mContext;

    public ValidateWrongDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_wrong_validate, null);
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }
}
