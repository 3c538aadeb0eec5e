/*
 * Shows a chat settings screen. The base activity inflates the layout from getContentViewLayoutID,
 * xUtils fills the annotated views, and initViewsAndEvents sets the title. Tapping the back area
 * closes the screen, and the blacklist entry only shows a toast.
 */
package com.zalmedor.yangyu.app.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import io.rong.imkit.widget.AsyncImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ConversationSettingActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.iv_header)
    private AsyncImageView iv_header;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_des)
    private TextView tv_des;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_conversation_setting;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("聊天设置");

    }

    /**
     * 获取传给这个界面的数据
     *
     * @param extras
     */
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

    /**
     * xUtils binds this private method to both view ids, and the switch picks the action from the
     * tapped view's id.
     */
    @Event({R.id.back_ll, R.id.tv_black})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_black:
                showToast("黑名单");
                break;
        }
    }
}
