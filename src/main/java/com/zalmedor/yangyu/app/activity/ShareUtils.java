/*
 * Shows a bottom popup with two WeChat share targets: a single chat and moments. Each target sends
 * the same invitation link card through the WeChat Open SDK and then closes the popup. The two
 * click handlers differ only in the request's scene. The popup lives in a field so
 * closeSharePopWindow can dismiss it from either handler or from outside.
 */
package com.zalmedor.yangyu.app.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nate.customlibrary.view.CustomPopWindow;
import com.zalmedor.yangyu.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareUtils {
    /**
     * Holds the most recently shown popup; each showPopListView call replaces it, so close reaches
     * only the latest one.
     */
    private CustomPopWindow sharePopWindow;
    public static final String  ShareUrl = "https://download.example/download";
    /**
     * Used to inflate the layout, build the popup and create the WeChat API object.
     */
    Activity context;
    public ShareUtils(Activity context){
        this.context = context;
    }
    public void showPopListView() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_live_share, null);
        // The builder chain ends in showAtLocation, so the popup is already visible, full width
        // and anchored to the bottom, when it is stored.
        sharePopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.mypopwindow_anim_style)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        //分享到微信
        contentView.findViewById(R.id.share_wechat_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //输入类型为链接
                        WXWebpageObject webpage = new WXWebpageObject();
                        // The card links to ShareUrl with a fixed title and description.
                        webpage.webpageUrl = ShareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "福播";
                        msg.description = "邀请您下载福播APP跟我一起玩";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Each request gets a fresh transaction string from buildTransaction.
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // WXSceneSession sends the card to a chosen chat; the moments handler uses
                        // WXSceneTimeline instead.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        // A new API object is created on every tap; the third argument asks the
                        // SDK to check the app signature.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                        api.sendReq(req);
                        // The popup closes right after sendReq, whatever the share's outcome.
                        closeSharePopWindow();
                    }
                }
        );

        //分享到微信朋友圈
        contentView.findViewById(R.id.share_moments_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = ShareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "福播";
                        msg.description = "邀请您下载福播APP跟我一起玩";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                        api.sendReq(req);
                        closeSharePopWindow();
                    }
                }
        );
    }

    /**
     * Appends the current epoch milliseconds to the type, so "webpage" becomes "webpage" followed
     * by a 13-digit number. A null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public void closeSharePopWindow() {
        // The null check lets closeSharePopWindow run before any popup has been shown.
        if (sharePopWindow != null) {
            sharePopWindow.dissmiss();
        }
    }
}
