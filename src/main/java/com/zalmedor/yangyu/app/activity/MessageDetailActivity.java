/*
 * Loads one message by its numeric id and shows its title, content and creation time. The id comes
 * from the launching intent's extras; initViewsAndEvents then sets the screen title and sends a
 * GET request. The success callback fills the three text views. The back row closes the screen.
 */
package com.zalmedor.yangyu.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.MessageDetailBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MessageDetailActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.content)
    private TextView content;
    @ViewInject(R.id.time)
    private TextView time;
    int id;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the "id" key is absent, so a launch without it still sends
        // a request, with id 0.
        id = extras.getInt("id");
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
        setTitle("消息详情");
        // Sends the request once per initViewsAndEvents call; the three text views keep their
        // layout text until a successful response arrives.
        getContent();
    }

    @Event(value = {R.id.back_ll})
    private void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            default:
                break;
        }
    }

    private void getContent() {
        // The callback gets this activity; setShowProgress(true) returns the callback, and that
        // returned object is what execute receives.
        SimpleCommonCallback<MessageDetailBean> simpleCallBack = new SimpleCommonCallback<MessageDetailBean>(this){

            @Override
            public void onSuccess(MessageDetailBean verCodeBean, Call call, Response response) {
                // Only error code 0 fills the views; any other code leaves them unchanged and
                // shows nothing to the user.
                if (verCodeBean.getError() == 0){
                    title.setText(verCodeBean.getData().getTitle());
                    content.setText(verCodeBean.getData().getContent());
                    time.setText(verCodeBean.getData().getCreated_at());
                }

            }
        }.setShowProgress(true);

        // The request carries the extra's id as the "id" parameter.
        HttpX.get("message-detail")
                .params("id",id)
                .execute(simpleCallBack);
    }
}
