/*
 * Logout confirmation dialog: cancel only closes it. Confirm resets the LoginUserBean singleton,
 * clears its cache, saves it and closes the dialog. It then starts HomeActivity with CLEAR_TOP and
 * SINGLE_TOP and the extra from=logout.
 */
package com.zalmedor.yangyu.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;

/**
 * 退出当前用户
 */
public class LogoutDialog extends BaseDialog {

    Context mContext;

    public LogoutDialog(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_logout, null);
        widthScale(0.75f);
        inflate.findViewById(R.id.dialog_clear_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        inflate.findViewById(R.id.dialog_clear_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoginUserBean.getInstance().reset();
                LoginUserBean.getInstance().clearCache(mContext);

                // save runs last so the state stored is the one left after reset and clearCache.
                LoginUserBean.getInstance().save();

                cancel();
                Intent intent = new Intent();
                intent.setClass(mContext, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果任务栈中存在要启动的Activity，就不创建新的Activity，保证只有一个
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 如果已在栈顶则不重新创建,与前面的配合使用，可保证只有一个主Activity
                // With SINGLE_TOP an existing top HomeActivity receives this intent through
                // onNewIntent instead of being recreated, so the extra reaches whichever instance
                // handles it.
                intent.putExtra("from", "logout");
                mContext.startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
