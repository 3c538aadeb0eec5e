/* Stand-in for lib_zxing's CaptureFragment: a small replacement written from the app's calls, over the served zxing core. */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the layout given through CodeUtils.setFragmentArgs and decodes what the camera sees. This machine has no
 * camera: the frame is the bitmap a caller puts in {@link #pendingFrame} before the scanner resumes. It is taken
 * (and cleared) on resume and decoded; the callback gets the text, or onAnalyzeFailed when no code is found.
 */
public class CaptureFragment extends Fragment {
    public static Bitmap pendingFrame;
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bitmap frame = pendingFrame;
        pendingFrame = null;
        if (frame == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (analyzeCallback == null) return;
            String result = CodeUtils.decode(frame);
            if (result != null) analyzeCallback.onAnalyzeSuccess(frame, result);
            else analyzeCallback.onAnalyzeFailed();
        });
    }
}
