/*
 * Lets the user take one photo, pick several gallery images or pick a video, and returns the
 * choice through the result code described above. The SurfaceView's holder is shared state: it is
 * set by the surface callbacks and used by takePicture as the preview display. Photos and videos
 * that are not file uris are written into the cache folder, and their paths are returned.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 拍照 / 选图 / 选视频，结果按 resultCode 交回 FuboFragment：
 * 100 "path" 多张图片 (ArrayList&lt;MediaBean&gt;)；101 "path" 拍的一张照片；102 "image" 封面 + "video" 视频；103 相机打不开。
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Request code used to recognise the video picker's answer in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 1;
    /**
     * At most nine images may be chosen in the gallery.
     */
    private static final int MAX_IMAGES = 9;

    @ViewInject(R.id.surface_view)
    SurfaceView surface_view;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed.
     */
    private SurfaceHolder holder;
    /**
     * Guards against a second capture while one is still running; it is reset only when saving the
     * photo fails.
     */
    private boolean taking;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_camera;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected String[] getPERMISSIONS() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("拍摄");
        surface_view.getHolder().addCallback(this);
    }

    @Event({R.id.back_ll, R.id.take_photo, R.id.pick_images, R.id.pick_video})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.take_photo:
                takePicture();
                break;
            case R.id.pick_images:
                // The gallery reports through an event rather than onActivityResult. Its result is
                // returned with code 100.
                RxGalleryFinal.with(this)
                        .image()
                        .multiple()
                        .maxSize(MAX_IMAGES)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent event) throws Exception {
                                Intent intent = new Intent();
                                // putParcelableArrayListExtra needs an ArrayList, so the result is
                                // copied into one.
                                intent.putParcelableArrayListExtra("path", new ArrayList<MediaBean>(event.getResult()));
                                setResult(100, intent);
                                finish();
                            }
                        })
                        .openGallery();
                break;
            case R.id.pick_video:
                // The picked video comes back in onActivityResult with REQUEST_VIDEO.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO);
                break;
        }
    }

    /**
     * Opens the back camera on the preview, takes one picture and returns its file (101); 103 when the camera cannot
     * be used (none, no permission, busy).
     */
    private void takePicture() {
        // A second tap while a picture is in progress is ignored.
        if (taking) {
            return;
        }
        taking = true;
        Camera camera = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. The next line then throws, and the catch below reports 103.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // The third callback receives the JPEG bytes; the shutter and raw callbacks are not
            // used.
            camera.takePicture(null, null, (data, cam) -> {
                // The camera is released before the file is written, so it is freed whether or not
                // saving succeeds.
                cam.release();
                // The timestamp in the name keeps each capture in its own cache file.
                File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    showToast("保存照片失败");
                    // Cleared so the user can try again without leaving the screen.
                    taking = false;
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", file.getAbsolutePath());
                setResult(101, intent);
                finish();
            });
        } catch (IOException | RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            setResult(103);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a uri is handled; a cancel leaves the screen open.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String video;
            try {
                video = localPath(data.getData());
            } catch (IOException e) {
                showToast("读取视频失败");
                return;
            }
            Intent intent = new Intent();
            // A frame taken from the video is saved as a bitmap file and returned under "image",
            // next to the video's path.
            intent.putExtra("image", FileUtil.saveBitmap("JCamera", FuboPublishActivity.getNetVideoBitmap(video)));
            intent.putExtra("video", video);
            setResult(102, intent);
            finish();
        }
    }

    /**
     * A file uri is used where it is; other content is copied into the cache folder.
     */
    private String localPath(Uri uri) throws IOException {
        // A file uri already names a readable path. Any other scheme is copied, because content
        // can only be read through the resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This holder is the preview display for takePicture.
        this.holder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview runs only for the moment a picture is taken.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so no capture uses a surface that no longer exists.
        this.holder = null;
    }
}
