/*
 * A menu of agreement documents. Tapping one of three rows opens CustomWebViewActivity with that
 * document's page URL under the "url" key, and the back row closes the screen. All four clicks
 * reach onBackClick through the xUtils @Event annotation.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AgreementActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agreement;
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
        title_tv.setText("协议");
    }

    /**
     * One handler serves all four ids. The three URLs differ only in their alias value: protocol,
     * protocol_shop and protocol_live.
     */
    @Event({R.id.back_ll,R.id.zhibo_xieyi_ll,R.id.pingtai_ll,R.id.shop_xieyi_ll})
    private void onBackClick(View v){
        switch (v.getId()){
            case R.id.back_ll:
                finish();
                break;
            // The pingtai row opens the page with alias protocol.
            case R.id.pingtai_ll:
                Bundle bundle1=new Bundle();
                bundle1.putString("url","https://app.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=protocol");
                go(CustomWebViewActivity.class,bundle1);
                break;
            // The shop_xieyi row opens the page with alias protocol_shop.
            case R.id.shop_xieyi_ll:
                Bundle bundle2=new Bundle();
                bundle2.putString("url","https://app.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=protocol_shop");
                go(CustomWebViewActivity.class,bundle2);
                break;
            // The zhibo_xieyi row opens the page with alias protocol_live.
            case R.id.zhibo_xieyi_ll:
                Bundle bundle3=new Bundle();
                bundle3.putString("url","https://app.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=protocol_live");
                go(CustomWebViewActivity.class,bundle3);
                break;
        }
    }
}
