/*
 * Scans a code either live, through a CaptureFragment placed in the layout, or from an image. The
 * image comes from the gallery or from the Uri in the starting Intent. Every decode goes through
 * one shared AnalyzeCallback, and finishWith sends it back. The activity always finishes with
 * RESULT_OK, so callers must read RESULT_TYPE to tell success from failure.
 */
package com.zalmedor.yangyu.app.health.my;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫一扫：扫描（或从相册图片中识别）商品二维码/条形码，把结果以 result_type/result_string 返回给调用方。
 * 启动的 Intent 带图片 Uri 时直接识别这张图片。
 */
public class CaptureActivity extends BaseActivity {
    /**
     * Request code for the gallery pick; onActivityResult answers only to this value.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.right_tv)
    TextView right_tv;

    /**
     * Shared by the camera fragment and by analyze(), so both paths end in finishWith.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            finishWith(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode still returns RESULT_OK, with the failed type and an empty result
            // string.
            finishWith(CodeUtils.RESULT_FAILED, "");
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_capture;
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
        title_tv.setText("扫一扫");
        right_tv.setText("相册");
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // Places the live scanner in the fl_my_container view, replacing anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // When the starting Intent carries a Uri, that image is decoded right away; the result may
        // finish the activity before any live scan happens.
        if (getIntent().getData() != null) {
            analyze(getIntent().getData());
        }
    }

    @Event({R.id.back_ll, R.id.right_tv})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.right_tv:
                // Opens the gallery for external-storage images; the chosen image comes back in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, is ignored and the live scanner keeps running.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            analyze(data.getData());
        }
    }

    private void analyze(Uri uri) {
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        CodeUtils.analyzeBitmap(path, analyzeCallback);
    }

    /**
     * Sets the result before finish(), so the caller receives both extras.
     */
    private void finishWith(int resultType, String result) {
        Intent intent = new Intent();
        intent.putExtra(CodeUtils.RESULT_TYPE, resultType);
        intent.putExtra(CodeUtils.RESULT_STRING, result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
