/*
 * Shows the IM kit's conversation list inside this screen and closes it on the back button.
 * initViewsAndEvents builds a uri that names five conversation types, hands it to a new
 * ConversationListFragment, then places that fragment in conversation_list_container. The layout
 * must hold both that container and back_ll.
 */
package com.zalmedor.yangyu.app.activity.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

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
        // The kit lists the conversation types the uri names; "false": each conversation on its own row, not gathered.
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .build());
        // replace drops whatever already sits in the container, so it holds just this list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.conversation_list_container, fragment).commit();
    }

    @Event(R.id.back_ll)
    private void onClick(View view) {
        finish();
    }
}
