package com.zalmedor.yangyu.app.activity.im;

import android.os.Bundle;
import android.view.View;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import io.rong.imkit.fragment.ConversationListFragment;

import org.xutils.view.annotation.Event;

/**
 * 会话列表：承载融云的会话列表，点击会话进入聊天
 */
public class ConversationListActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_conversation_list;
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
        setTitle("消息");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.conversation_list_container, new ConversationListFragment()).commit();
    }

    @Event(R.id.back_ll)
    private void onClick(View view) {
        finish();
    }
}
