/*
 * Hosts the shop cart web page in a WebView and reloads it each time the tab is shown. The page
 * talks to native code through an object exposed to JavaScript as "android". It can open links in
 * CustomWebViewActivity, start login, ask for the user's id and sign, jump to the shop tab through
 * EventBus, and show or hide a loading dialog. Navigations the page starts itself are redirected
 * to CustomWebViewActivity instead of loading in place. Auth data is returned only when the
 * current page shares its scheme and host with the cart address.
 */
package com.zalmedor.yangyu.app.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nate.customlibrary.baseui.BaseFragment;
import com.nate.customlibrary.utils.LogUtils;
import com.zalmedor.yangyu.app.ZalmeDorApp;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.HomeGoEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class ShopCartFragment extends BaseFragment {

    /**
     * The cart address; isShopPage compares other URLs against its scheme and host.
     */
    private static final String SHOP_CART_URL = "https://mall.example/v1/api//wap/index.html#/ShopCart?isApp=1";

    @ViewInject(R.id.web)
    WebView mWebView;
    @ViewInject(R.id.pb_webview)
    ProgressBar mProgressBar;
    private WebSettings mWebSettings;
    private boolean inWrited = false;

    @Override

    protected int getContentViewLayoutID() {
        return R.layout.frag_shop_cart;
    }


    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {
        // The first showing loads the cart; onUserVisible reloads it on each later showing so the
        // cart reflects changes made elsewhere.
        mWebView.loadUrl(SHOP_CART_URL);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {
        mWebView.loadUrl(SHOP_CART_URL);
    }

    /**
     * A null URL returns false. Only the scheme and host are compared, so a page on the same host
     * with a different path or query still counts as a shop page.
     */
    private boolean isShopPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri home = Uri.parse(SHOP_CART_URL);
        return TextUtils.equals(uri.getScheme(), home.getScheme())
                && TextUtils.equals(uri.getHost(), home.getHost());
    }

    /**
     * JavaScript must be enabled for the "android" bridge and the page's own scripts. The inner
     * WebViewClient and WebChromeClient below handle navigation and the progress bar.
     */
    @Override
    protected void initViewsAndEvents() {
        mWebSettings = mWebView.getSettings(); // 启用支持javascript

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);// 不显示放大缩小按钮
        mWebSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        mWebSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启application H5 Caches功能
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);//设置缓存大小8M
        String cacheDirPath = ZalmeDorApp.getInstance().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(cacheDirPath);//设置H5缓存路径
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        // 注入供网页调用的js交互接口
        mWebView.addJavascriptInterface(new AndroidtoJs(), "android");

    }

    private void saveUserInfoToLocalStorage() {

        final String js = "window.localStorage.setItem('user_verify_data',JSON.stringify({'user_id':'" + LoginUserBean.getInstance().getUserId() + "','sign':'" + LoginUserBean.getInstance().getSign() + "'}));";

        final String jsUrl = "javascript:(function({var localStorage = window.localStorage;localStorage.setItem('user_verify_data',JSON.stringify({'user_id':'" + LoginUserBean.getInstance().getUserId() + "','sign':'" + LoginUserBean.getInstance().getSign() + "'}))})()";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, null);
        } else {
            mWebView.loadUrl(jsUrl);
            mWebView.reload();
        }


    }


    class WebViewClient extends android.webkit.WebViewClient {

        /**
         * Every navigation the page starts opens a new CustomWebViewActivity with that URL.
         * Returning true stops this WebView from loading it, so the cart page stays in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            go(CustomWebViewActivity.class, bundle);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            if (!inWrited) {
                inWrited = true;
            }
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value makes it visible again if hidden and
            // updates the progress.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    // js交互
    public class AndroidtoJs {
        //webview跳转
        @JavascriptInterface
        public void openWebView(String url) {
            // Starts the activity straight from the bridge call, with the URL passed on unchanged
            // as the "url" extra.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            go(CustomWebViewActivity.class, bundle);
        }

        //没登录，跳转登陆界面
        @JavascriptInterface
        public void goLogin(String url) {
            // Bridge methods are called on a WebView background thread, so the screen change is
            // posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    // LoginActivity is started with doNotGoHome set to true; the url argument is
                    // not used.
                    bundle.putBoolean("doNotGoHome", true);
                    go(LoginActivity.class, bundle);
                }
            });

        }

        @JavascriptInterface
        public void closePage(String url) {
        }

        //wap索要认证信息
        @JavascriptInterface
        public void requestAuth(String data) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check runs on the UI thread because WebView.getUrl must be called there.
                    // If the current page is not on the cart's scheme and host, the method returns
                    // without sending the id or sign.
                    if (!isShopPage(mWebView.getUrl())) {
                        return;
                    }
                    try {
                        // Building the argument with JSONObject quotes the values, so the page
                        // receives a call shaped like loginHandler({"user_id":...,"sign":...}); a
                        // JSONException is only printed.
                        JSONObject param = new JSONObject();
                        param.put("user_id", LoginUserBean.getInstance().getUserId());
                        param.put("sign", LoginUserBean.getInstance().getSign());
                        mWebView.loadUrl("javascript:loginHandler(" + param.toString() + ")");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //function goProduct(product_id)通知跳转商城
        @JavascriptInterface
        public void goProduct(String product_id) {
            // Posts HomeGoEvent(2) on the default EventBus; the product_id argument is not passed
            // along.
            EventBus.getDefault().post(new HomeGoEvent(2));
        }

        @JavascriptInterface
        public void toggleLoading(String status) {
            LogUtils.e(TAG_LOG, "shop cart toggleLoading " + status);
            // "1" shows the loading dialog, and any other value, null included, dismisses it.
            if (TextUtils.equals(status, "1")) {
                showLoadingDialog();
            } else {
                dissmissLoadingDialog();
            }
        }
    }


}
