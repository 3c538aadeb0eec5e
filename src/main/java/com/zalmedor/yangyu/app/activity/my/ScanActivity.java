/*
 * Shows a QR scanner and sends any decoded code to the server, then opens the transfer screen for
 * it. A CaptureFragment with a custom layout fills the fl_my_container view, and its analyze
 * callback passes decoded text to qrcodeScan. A response with status 0 has its data parcelled
 * under "data" and handed to TransferActivity. Any other response shows an error toast.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.QrCodeScanBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ScanActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView title_tv;

    /**
     * Field callback attached to the capture fragment. On success only the decoded text is used
     * and the bitmap is ignored. On failure a toast is shown.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            qrcodeScan(result);
        }

        @Override
        public void onAnalyzeFailed() {
            showToast("扫码失败");
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan;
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
    protected String[] getPERMISSIONS() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("二维码扫描");
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.zxing_camera_fragment);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps out anything already in the container, so there is one scanner fragment at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Event({R.id.back_ll})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                ScanActivity.this.finish();
                break;
        }
    }

    /**
     * GET request with the decoded text as the qrcode parameter, with a progress indicator shown
     * while it runs.
     */
    private void qrcodeScan(String code) {
        SimpleCommonCallback<QrCodeScanBean> callBack = new SimpleCommonCallback<QrCodeScanBean>(ScanActivity.this) {
            @Override
            public void onSuccess(QrCodeScanBean qrCodeScanBean, Call call, Response response) {
                // A null body or a non-zero status both count as failure.
                if (qrCodeScanBean != null && qrCodeScanBean.getStatus() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", qrCodeScanBean.getData());
                    // Opens TransferActivity through goThenKill with the parcelled scan data as
                    // its extras.
                    goThenKill(TransferActivity.class, bundle);
                } else {
                    showToast("扫码转账错误");
                }
            }
        };
        HttpX.get("/api/qrcode/scan")
                .params("qrcode", code)
                .execute(callBack.setShowProgress(true));
    }
}
