/*
 * Hosts one web page in a WebView and exposes a JavaScript bridge object named android, which the
 * page uses to open other app screens, start payments, share links, launch map apps and obtain the
 * logged-in user's id and sign. File inputs on the page open a source dialog that launches either
 * a gallery picker (request code 1) or the camera (request code 2). The pending WebView callback
 * is held in a field until onActivityResult or setMsgNull answers it. Payment flows report back by
 * calling the page's payHandler function with 1 or 0: Alipay results travel from a worker thread
 * through mHandler to onResult, while WeChat results arrive as bus events. initViewsAndEvents
 * needs url already set by getBundleExtras before it configures and loads the WebView.
 */
package com.zalmedor.yangyu.app.activity;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.LogUtils;
import com.nate.customlibrary.view.CustomPopWindow;
import com.zalmedor.yangyu.app.ZalmeDorApp;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.fubo.FuboLiveActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.my.SetPayPasswordActivity;
import com.zalmedor.yangyu.app.alipay.PayResult;
import com.zalmedor.yangyu.app.bean.AliPayBean;
import com.zalmedor.yangyu.app.bean.CustomWebShareBean;
import com.zalmedor.yangyu.app.bean.HealthCoureseOrderBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RoomBean;
import com.zalmedor.yangyu.app.bean.WeiXinPayBean;
import com.zalmedor.yangyu.app.event.HomeGoEvent;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.event.WeixinPayFailEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCoursePayActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.store.pay.PayCenterActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;
import com.zalmedor.yangyu.app.utils.RongCloudUtils;
import com.zalmedor.yangyu.app.wxapi.Wpay;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CustomWebViewActivity extends BaseActivity {
    @ViewInject(R.id.web)
    WebView mWebView;
    @ViewInject(R.id.pb_webview)
    ProgressBar mProgressBar;
    private WebSettings mWebSettings;
    private String url;
    /**
     * The handler below switches on the literal 3560 rather than on this field, so the two values
     * must stay equal or Alipay results never reach onResult.
     */
    private static int SDK_PAY_FLAG = 3560;
    /**
     * Set to true when a page finishes loading, and cleared again when a login event triggers a
     * reload.
     */
    private boolean inWrited;
    /**
     * Filled by openShareView from the page's JSON; the WeChat share buttons read it and fall back
     * to fixed text and an invite link when it is null.
     */
    private CustomWebShareBean mCustomWebShareBean;
    /**
     * Pending single-Uri file callback stored by the openFileChooser overloads; cleared once it
     * receives a value or in setMsgNull.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it is answered with a result, or with
     * null on cancel, before being cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Output location handed to the camera app; for request code 2, onActivityResult reads the
     * photo from this Uri instead of from the result intent.
     */
    private Uri cameraUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_custom_web_view;
    }

    @Override
    protected boolean isBindEventBus() {
        // Opts this screen into event bus binding; the three onEventMainThread handlers near the
        // end of the class are its subscribers.
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only the url extra is read, and initViewsAndEvents calls endsWith on it, so a missing
        // extra leaves url null and that call throws.
        url = extras.getString("url");
        log("CustomWebViewActivity-->" + url);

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
    protected String[] getPERMISSIONS() {
        // CAMERA is also checked again at runtime in createCameraIntent before the camera is
        // launched.
        return new String[]{
                permission.CAMERA,
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION,
                permission.WRITE_EXTERNAL_STORAGE};
    }


    @Override
    protected void initViewsAndEvents() {

        mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fits pages that lack a mobile viewport to the screen
        // width; pinch zoom stays available while setDisplayZoomControls(false) hides the
        // on-screen buttons.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        // Remote debugging of WebView content exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // From API 21 the WebView blocks http content inside https pages by default; compatibility
        // mode lets some of that content load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // DOM storage is what window.localStorage needs, which saveUserInfoToLocalStorage writes
        // into.
        mWebView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MiB cap.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = ZalmeDorApp.getInstance().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true); // 启用文件访问
        mWebView.getSettings().setAppCacheEnabled(false);
        // The two nested client classes below are installed here; they drive the progress bar,
        // file uploads and in-view navigation.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        // Every @JavascriptInterface method of AndroidtoJs becomes callable from the page as
        // window.android followed by the method name.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "android");//AndroidtoJS类对象映射到js的android对象
        // The suffix test is case-sensitive, so a path ending in a.mp4 matches but A.MP4 does not;
        // matching video links get hardware acceleration and a visible close button that finishes
        // the activity.
        if (url.endsWith("mp4")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            View closeView = findViewById(R.id.close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(v -> finish());
        }
        mWebView.loadUrl(url);

    }

    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there and onResult can call into the WebView.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3560:
                    // doAliPay puts the PayTask result string in obj; any other payload is
                    // ignored.
                    if (msg.obj != null && msg.obj instanceof String) {
                        onResult((String) msg.obj);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    //1、高德地图 URI
    public static String getGdMapUri(String appName, String dlat, String dlon, String dname) {
        String newUri = "amapuri://route/plan/?dlat=" + dlat + "&dlon=" + dlon + "&dname=" + dname + "&dev=0&t=0";
        return newUri;

    }

    //3、腾讯地图URI
    private void selectTencent(String url, String address) {
        // Appends the destination to the page-supplied URL with a double ampersand, so base?from=A
        // becomes base?from=A&&to=B, and any app that handles that scheme receives the VIEW
        // intent.
        Uri tencentUri = Uri.parse(url + "&&to=" + address);// 终点
        // 将功能Scheme以URI的方式传入data
        Intent loction = new Intent("android.intent.action.VIEW", tencentUri);
        startActivity(loction);
    }

    /**
     * Collects the name of every package returned by getInstalledPackages(0) and returns true only
     * when packageName is among them; a null list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {

        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();  //证书错误时不加载页面内容
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including links to other sites, loads in this same WebView;
            // returning true marks the navigation as handled by the app.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Only flips the flag; nothing is injected into the page here.
            if (!inWrited) {
                inWrited = true;
            }
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar hides; any lower value shows it again if hidden and sets the value,
            // so a reload at 45 leaves the bar visible at 45.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);

        }

        /**
         * Each of the three openFileChooser overloads takes the single-Uri callback, stores it and
         * opens the same source dialog, ignoring acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            openFileChooserView();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            openFileChooserView();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openFileChooserView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            LogUtils.e(TAG_LOG, "onShowFileChooser");
            // Returning true promises the WebView that this callback will be answered, either by
            // onActivityResult or by setMsgNull.
            mUploadCallbackAboveL = filePathCallback;
            openFileChooserView();
            return true;
        }

        private void createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Checks that some app can take pictures before going further; if none can, the
            // pending callbacks are cleared so the page's file input is released.
            ComponentName componentName = cameraIntent.resolveActivity(getPackageManager());
            try {
                if (componentName != null) {
                    // On API 23 and above a denied CAMERA permission ends the flow with a toast,
                    // and the callback receives null as if the user had cancelled.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(CustomWebViewActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showToast("您设置了禁用相机功能，请前往设置开启应用拍照权限");
                            setMsgNull();
                            return;
                        }
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        Toast.makeText(getApplicationContext(), R.string.gallery_device_camera_unable, Toast.LENGTH_SHORT).show();
                        setMsgNull();
                    } else {
                        // The yyyyMMddHHmmss pattern gives 14 digits, so the file is named IMG_
                        // followed by 14 digits and .jpg, inside the DCIM folder of external
                        // storage.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                        String filename = String.format(IMAGE_STORE_FILE_NAME, sdf.format(new Date()));
                        //指定目录
                        File mImageStoreDir = new File(Environment.getExternalStorageDirectory(), "/DCIM" + File.separator);
                        Logger.i("openCamera：" + mImageStoreDir.getAbsolutePath());
                        File fileImagePath = new File(mImageStoreDir, filename);
                        String mImagePath = fileImagePath.getAbsolutePath();

                        // Before API 24 a file Uri can be handed to the camera app. From API 24
                        // that throws FileUriExposedException, so a content Uri is obtained
                        // instead by inserting a MediaStore row whose DATA column points at the
                        // same path.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            cameraUrl = Uri.fromFile(fileImagePath);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUrl);
                        } else {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, mImagePath);
                            cameraUrl = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUrl);
                        }
                        // Request code 2 tells onActivityResult to answer with cameraUrl instead
                        // of reading the result intent.
                        startActivityForResult(intent, 2);
                    }
                } else {
                    setMsgNull();
                }
            } catch (Exception e) {
                e.printStackTrace();
                setMsgNull();
            }
        }

        private void showListDialog() {
            // Index 0 is camera capture and index 1 is the local album; onClick maps them to
            // createCameraIntent and to a picker started with request code 1.
            final String[] items = {"拍照上传", "本地相册"};
            AlertDialog.Builder listDialog = new AlertDialog.Builder(CustomWebViewActivity.this);
            // Dismissing the dialog without choosing answers the pending callback with null, so
            // the page's input is not left waiting.
            listDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setMsgNull();
                    dialog.cancel();
                }
            });
            listDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("video/*;image/*");
                            Intent wrapperIntent = Intent.createChooser(intent, "选择文件");
                            // The picker's result returns to onActivityResult under request code
                            // 1; if the picker cannot be started, the callback is released at
                            // once.
                            startActivityForResult(wrapperIntent, 1);
                        } catch (Exception e) {
                            LogUtils.d(TAG_LOG, e.toString());
                            setMsgNull();
                        }
                    } else if (which == 0) {
                        createCameraIntent();

                    }

                }
            });
            listDialog.show();
        }

        private void openFileChooserView() {
            // Any exception while building or showing the dialog releases the pending callback.
            try {
                showListDialog();
            } catch (Exception e) {
                LogUtils.e(TAG_LOG, e.toString());
                setMsgNull();
            }
        }
    }

    /**
     * Resets all upload state: the multi-Uri callback is told null, which the WebView treats as a
     * cancelled choice, and both callbacks and cameraUrl are cleared so the next chooser starts
     * fresh.
     */
    public void setMsgNull() {
        mUploadMessage = null;
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        cameraUrl = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the gallery picker and 2 is the camera; any other code clears all
        // upload state.
        switch (requestCode) {
            case 1:
                if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                    // A cancelled pick or a missing intent yields a null result.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    // The Lollipop callback takes precedence and is handled separately, because it
                    // needs an array and may receive several Uris.
                    if (mUploadCallbackAboveL != null) {
                        onActivityResultAboveL(requestCode, resultCode, intent);
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
                break;
            case 2:
                if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                    // The camera writes to cameraUrl, so the result intent is not consulted; a
                    // cancel or a null cameraUrl releases everything through setMsgNull.
                    Uri result = cameraUrl;
                    if (result == null || resultCode != RESULT_OK) {
                        setMsgNull();
                        break;
                    }
                    if (mUploadCallbackAboveL != null) {
                        // Wraps the single photo Uri in a one-element array for the Uri[]
                        // callback.
                        Uri[] results = new Uri[1];
                        results[0] = result;
                        mUploadCallbackAboveL.onReceiveValue(results);
                        mUploadCallbackAboveL = null;
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
                break;
            default:
                setMsgNull();
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Only picker results are expected here; any other request code, or a missing callback, is
        // treated as a cancel.
        if (requestCode != 1 || mUploadCallbackAboveL == null) {
            setMsgNull();
            return;
        }

        // Stays null unless the result is OK and carries data, so a cancelled pick sends null to
        // the page.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();


                // With a multi-selection, clipData holds one item per file, so three picked images
                // give an array of three Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }

                // When the intent also carries a data string, it replaces the clip array with a
                // single Uri, so single selections end up as a one-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Both outcomes answer and then clear the Lollipop callback, leaving no pending callback
        // for the next onShowFileChooser.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * 给WebView提供JS接口，方法名一定要对的上
     */
    public class AndroidtoJs {
        /**
         * Bridge methods run on a WebView background thread, so each UI action is posted with
         * runOnUiThread; this one opens another instance of this activity on the given url.
         */
        @JavascriptInterface
        public void openWebView(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    go(CustomWebViewActivity.class, bundle);
                }
            });

        }

        /**
         * Opens LoginActivity with doNotGoHome set to true; a LoginSuccessEvent received later
         * makes this screen reload its page.
         */
        @JavascriptInterface
        public void goLogin(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("doNotGoHome", true);
                    go(LoginActivity.class, bundle);
                }
            });

        }

        /**
         * Starts a RongIM customer-service chat with a fixed service id and title; the
         * one-argument callPhone below opens the phone dialer instead.
         */
        @JavascriptInterface
        public void callPhone() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云").build();
                    RongIM.getInstance().startCustomerServiceChat(CustomWebViewActivity.this, "10001", "在线客服", csInfo);
                }
            });

        }

        /**
         * Opens the course detail screen with the page's course id; courseRebuy below opens the
         * same screen with the same extra.
         */
        @JavascriptInterface
        public void learnCourse(final String courseId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("HealthCourseDetailActivity_CourseId", courseId);
                    go(HealthCourseDetailActivity.class, bundle);
                }
            });

        }

        @JavascriptInterface
        public void courseRebuy(final String courseId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("HealthCourseDetailActivity_CourseId", courseId);
                    go(HealthCourseDetailActivity.class, bundle);
                }
            });

        }

        @JavascriptInterface
        public void payCourseOrder(final String orderId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fetches the order detail first. A non-zero error shows the server's message;
                    // otherwise the order data goes as a Parcelable to the course payment screen,
                    // with a progress display requested while the request runs.
                    HttpX.get("course/order/detail")
                            .params("course_order_id", orderId)
                            .execute(new SimpleCommonCallback<HealthCoureseOrderBean>(CustomWebViewActivity.this) {

                                @Override
                                public void onSuccess(HealthCoureseOrderBean orderBean) {
                                    super.onSuccess(orderBean);
                                    if (orderBean.getError() != 0) {
                                        showToast(orderBean.getMessage());
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("HealthCoursePayActivity_OrderData", orderBean.getData());
                                        go(HealthCoursePayActivity.class, bundle);
                                    }
                                }
                            }.setShowProgress(true));
                }
            });

        }

        @JavascriptInterface
        public void goSetPayPassword(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    go(SetPayPasswordActivity.class);
                }
            });

        }

        @JavascriptInterface
        public void closePage(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishes this activity whatever url the page passes.
                    finish();
                }
            });

        }

        @JavascriptInterface
        public void goodsDetail(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ProductDetailActivity builds its own extras from the id through getBundle.
                    Intent intent = new Intent(CustomWebViewActivity.this, ProductDetailActivity.class);
                    intent.putExtras(ProductDetailActivity.getBundle(id));//Bundle
                    ActivityCompat.startActivity(CustomWebViewActivity.this, intent, null);
                }
            });

        }

        @JavascriptInterface
        public void goProduct(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts HomeActivity and then posts HomeGoEvent(2) on the default bus for its
                    // subscriber.
                    go(HomeActivity.class);
                    EventBus.getDefault().post(new HomeGoEvent(2));
                }
            });
        }

        @JavascriptInterface
        public void getLocation(String data) {

        }

        @JavascriptInterface
        public void requestAuth(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a page on the site this screen was opened with gets the user's sign.
                        if (!TextUtils.equals(Uri.parse(mWebView.getUrl()).getHost(), Uri.parse(url).getHost())) return;
                        // If the screen was opened on host a.example and the page has moved to
                        // b.example, the hosts differ and nothing is sent. When they match,
                        // user_id and sign go into a JSON object that becomes the argument of the
                        // page's loginHandler function through a javascript: URL; any JSON
                        // exception is caught and logged.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", LoginUserBean.getInstance().getUserId());
                        jsonObject.put("sign", LoginUserBean.getInstance().getSign());
                        mWebView.loadUrl("javascript:loginHandler(" + jsonObject.toString() + ")");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @JavascriptInterface
        public void payWithParams(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG_LOG, "json=>" + json);
                    try {
                        // payment_type must be present, or the JSONException lands in the catch
                        // and shows the payment-error toast; the whole string is then parsed again
                        // with Gson into the bean for the chosen channel, and types other than
                        // alipay and wechat do nothing.
                        String type = new JSONObject(json).getString("payment_type");
                        if (TextUtils.equals(type, "alipay")) {

                            AliPayBean aliPayBean = new Gson().fromJson(json, AliPayBean.class);
                            // doAliPay runs PayTask on a worker thread; its result returns through
                            // mHandler to onResult, which calls payHandler on the page.
                            doAliPay(aliPayBean.getData());

                        } else if (TextUtils.equals(type, "wechat")) {

                            WeiXinPayBean weiXinPayBean = new Gson().fromJson(json, WeiXinPayBean.class);
                            // WeChat payment results arrive later as WeixinPaySucessEvent or
                            // WeixinPayFailEvent and are handled by onEventMainThread.
                            new Wpay(CustomWebViewActivity.this).doPay(weiXinPayBean.getData());
                        }

                    } catch (Exception e) {
                        showToast("支付异常");
                        e.printStackTrace();
                    }
                }
            });

        }


        @JavascriptInterface
        public void payOrder(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG_LOG, "json=>" + json);

                    // The json argument carries the order id: it is sent as order_id and later
                    // parsed with Integer.parseInt, so it must be a decimal integer string.
                    HttpX.get("order")
                            .params("order_id", json)
                            .execute(new SimpleCommonCallback<com.alibaba.fastjson.JSONObject>(CustomWebViewActivity.this) {
                                @Override
                                public void onSuccess(com.alibaba.fastjson.JSONObject orderJson) {
                                    super.onSuccess(orderJson);
                                    if (orderJson.getIntValue("error") != 0) {
                                        showToast(orderJson.getString("message"));

                                    } else {
                                        // The amount is read as a string from data and passed,
                                        // together with the numeric order id, to
                                        // PayCenterActivity.
                                        String amoutn = orderJson.getJSONObject("data").getString("amount");
                                        go(PayCenterActivity.class, PayCenterActivity.getBundle(Integer.parseInt(json), amoutn));
                                    }
                                }
                            }.setShowProgress(true));
                }
            });


        }

        @JavascriptInterface
        public void orderRebuy(String json) {
        }

        @JavascriptInterface
        public void toggleLoading(final String type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG_LOG, "shop cart toggleLoading " + type);
                    // Only the string 1 shows the loading dialog; any other value, including null,
                    // hides it.
                    if (TextUtils.equals(type, "1")) {
                        showLoadingDialog();
                    } else {
                        dissmissLoadingDialog();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openShareView(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The parsed bean replaces any earlier one, so each share popup uses the
                    // latest page data for its WeChat buttons.
                    mCustomWebShareBean = new Gson().fromJson(json, CustomWebShareBean.class);

                    showPopListView();
                }
            });
        }

        @JavascriptInterface
        public void openChatView(final String id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens a private chat with the given user id under a fixed title.
                    RongCloudUtils.startPrivateChat(CustomWebViewActivity.this, id, "聊天");
                }
            });
        }

        @JavascriptInterface
        public void goUserHome(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userId);
                    // The user id travels under the key id.
                    go(AnchorActivity.class, bundle);

                }
            });

        }

        @JavascriptInterface
        public void goLive(final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG_LOG, data);
                    // data must be JSON matching RoomBean.DataBean; its chat_room_id is turned
                    // into text by string concatenation, so 15 becomes the string 15, before the
                    // room is entered.
                    RoomBean.DataBean dataBean = new Gson().fromJson(data, RoomBean.DataBean.class);
                    FuboLiveActivity.enterRoom(CustomWebViewActivity.this, "" + dataBean.getChat_room_id());
                }
            });
        }

        /**
         * Unlike the other bridge methods, this one starts the intent straight from the bridge
         * call. ACTION_DIAL only fills in the number, so no call permission is needed and the user
         * still places the call.
         */
        @JavascriptInterface
        public void callPhone(String tel) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void openMap(final String url, final String lat, final String lng, final String type, final String address) {
            LogUtils.e(TAG_LOG, "url=>" + url);
            LogUtils.e(TAG_LOG, "lat=>" + lat);
            LogUtils.e(TAG_LOG, "lng=>" + lng);
            LogUtils.e(TAG_LOG, "type=>" + type);
            LogUtils.e(TAG_LOG, "address=>" + address);
            //1 百度地图 2 高德地图 3 腾讯地图
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Type 1 first checks that package com.baidu.BaiduMap is installed, then hands
                    // the page-supplied url to whichever app can view it.
                    if (TextUtils.equals(type, "1")) {
                        if (isAvilible(CustomWebViewActivity.this, "com.baidu.BaiduMap")) {
                            try {
                                Intent i1 = new Intent();
                                i1.setData(Uri.parse(url));
                                startActivity(i1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast("请先安装百度地图");
                        }

                    } else if (TextUtils.equals(type, "2")) {

                        // Type 2 ignores url and builds the URI from lat, lng and address; the
                        // intent is pinned to the com.autonavi.minimap package.
                        if (isAvilible(CustomWebViewActivity.this, "com.autonavi.minimap")) {
                            try {
                                String uri = getGdMapUri("示例", lat, lng, address);
                                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
                                intent.setPackage("com.autonavi.minimap");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("请先安装高德地图");
                        }

                    } else if (TextUtils.equals(type, "3")) {

                        // Type 3 appends the address to url as the destination; any type other
                        // than 1, 2 or 3 does nothing.
                        if (isAvilible(CustomWebViewActivity.this, "com.tencent.map")) {
                            try {
                                selectTencent(url, address);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("请先安装腾讯地图");
                        }
                    }

                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the screen only when there is no
        // earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 将用户信息保存到WebView的localStorage中
     */
    private void saveUserInfoToLocalStorage() {
        // Writes user_id and sign into localStorage under user_verify_data; the values are placed
        // as they are inside single-quoted script strings.
        String js = "window.localStorage.setItem('user_verify_data',JSON.stringify({'user_id':'"
                + LoginUserBean.getInstance().getUserId()
                + "','sign':'"
                + LoginUserBean.getInstance().getSign() + "'}));";

        String jsUrl = "javascript:(function({var localStorage = window.localStorage;localStorage.setItem('user_verify_data',JSON.stringify({'user_id':'"
                + LoginUserBean.getInstance().getUserId()
                + "','sign':'"
                + LoginUserBean.getInstance().getSign() + "'}))" + "})()";

        // evaluateJavascript exists only from API 19; older versions run the javascript: URL and
        // then reload the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, null);
        } else {
            mWebView.loadUrl(jsUrl);
            mWebView.reload();
        }
    }

    //支付宝
    private void doAliPay(final String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the payment UI finishes, so it runs on the new thread
                // below and passes its result string to mHandler with what set to SDK_PAY_FLAG.
                PayTask alipay = new PayTask(CustomWebViewActivity.this);
                String result = alipay.pay(payInfo, true);

                Message mes = new Message();
                mes.what = SDK_PAY_FLAG;
                mes.obj = result;
                mHandler.sendMessage(mes);

            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps the status to the page callback: 9000 calls payHandler(1); 8000 only shows a pending
     * toast and does not call the page; any other status calls payHandler(0).
     */
    private void onResult(String result) {
        // 支付宝回调结果
        PayResult payResult = new PayResult(result);

        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            showToast("支付成功");
            mWebView.loadUrl("javascript:payHandler(1)");
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000")) {
                showToast("支付结果确认中");

            } else {
                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                showToast("支付未完成");
                mWebView.loadUrl("javascript:payHandler(0)");
            }
        }

    }

    /**
     * Mirrors the Alipay failure path, so the page sees payHandler(0) whichever channel was used;
     * any loading dialog is dismissed first.
     */
    public void onEventMainThread(WeixinPayFailEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付失败");
        mWebView.loadUrl("javascript:payHandler(0)");
    }

    /**
     * Mirrors the Alipay success path, dismissing any loading dialog and then calling
     * payHandler(1).
     */
    public void onEventMainThread(WeixinPaySucessEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付成功");
        mWebView.loadUrl("javascript:payHandler(1)");
    }

    /**
     * Clearing inWrited before the reload lets onPageFinished set it again for the reloaded page,
     * which can then ask for credentials through requestAuth.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        inWrited = false;
        mWebView.reload();
    }

    /**
     * Its single %s slot takes the yyyyMMddHHmmss timestamp in createCameraIntent.
     */
    private final String IMAGE_STORE_FILE_NAME = "IMG_%s.jpg";

    //显示底部分享列表view
    private CustomPopWindow sharePopWindow;

    /**
     * Each call inflates a new popup and replaces sharePopWindow, so closeSharePopWindow dismisses
     * the latest one.
     */
    private void showPopListView() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_live_share, null);
        sharePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setAnimationStyle(R.style.mypopwindow_anim_style)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.share_wechat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpageObject = new WXWebpageObject();
                // Without page data, falls back to the invite link that carries the current user
                // id.
                webpageObject.webpageUrl = mCustomWebShareBean!=null?mCustomWebShareBean.getLinkUrl():"http://share.example/wap/index.html#/Share?type=0&invite_uid=" + LoginUserBean.getInstance().getUserId();
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                mediaMessage.title = mCustomWebShareBean!=null?mCustomWebShareBean.getTitle():"示例直播";
                mediaMessage.description = mCustomWebShareBean!=null?mCustomWebShareBean.getDescription():"示例直播";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = mediaMessage;
                // WXSceneSession sends to a chat; the moments button below differs only in using
                // WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                //通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(CustomWebViewActivity.this, "YOUR_WECHAT_APP_ID", true);
                // A new API object is created on every click, and the popup closes right after the
                // request is sent.
                api.sendReq(req);
                closeSharePopWindow();
            }
        });

        contentView.findViewById(R.id.share_moments_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = mCustomWebShareBean!=null?mCustomWebShareBean.getLinkUrl():"http://share.example/wap/index.html#/Share?type=0&invite_uid=" + LoginUserBean.getInstance().getUserId();
                WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                mediaMessage.title = mCustomWebShareBean!=null?mCustomWebShareBean.getTitle():"示例直播";
                mediaMessage.description = mCustomWebShareBean!=null?mCustomWebShareBean.getDescription():"示例直播";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = mediaMessage;
                // The timeline scene posts to moments; otherwise this matches the chat button.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                //通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(CustomWebViewActivity.this, "YOUR_WECHAT_APP_ID", true);
                api.sendReq(req);
                closeSharePopWindow();
            }
        });

        contentView.findViewById(R.id.share_qq_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ sharing uses its own fixed title, summary and invite link, not
                // mCustomWebShareBean.
                share();
            }
        });
    }

    private void closeSharePopWindow() {
        // sharePopWindow stays null until showPopListView first runs.
        if (sharePopWindow != null)
            sharePopWindow.dissmiss();
    }

    /**
     * Every outcome closes the popup; cancel and error are also logged.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            closeSharePopWindow();
            LogUtil.e("qq share cancel");
        }

        @Override
        public void onComplete(Object response) {
            closeSharePopWindow();
        }

        @Override
        public void onError(UiError e) {
            closeSharePopWindow();
            LogUtil.e("qq share erro:" + e.errorMessage);
        }
    };

    /**
     * 分享到QQ
     */
    public void share() {

        final Bundle params = new Bundle();
        // Uses the default QQ share type with a fixed title and summary; the target URL carries
        // the current user id as invite_uid.
        params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, "示例直播");
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, "示例直播");
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, "https://share.example/wap/index.html#/Share?invite_uid=" + LoginUserBean.getInstance().getUserId() + "&type=0");
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, "");
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));

        // A new Tencent instance is created for each share, and shareToQQ reports back to
        // qqShareListener.
        Tencent mTencent = Tencent.createInstance("appid", getApplicationContext());
        mTencent.shareToQQ(this, params, qqShareListener);

    }


    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type so each request gets a distinct
        // transaction, for example webpage followed by the millisecond count; a null type yields
        // the bare count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
