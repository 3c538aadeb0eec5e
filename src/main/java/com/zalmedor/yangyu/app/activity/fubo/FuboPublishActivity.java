/*
 * Publishes either a set of pictures or a recorded video, using paths and URLs passed in the
 * extras. At start a cover is uploaded, either the given image or a frame taken from the video and
 * saved as a file, and the URL the upload returns is kept in coverPath. The publish button posts
 * the title, cover, duration in seconds, size in KB, a type flag and the comma-joined URL list,
 * then returns result 200 when it succeeds. The back button asks for confirmation before leaving.
 * The cover upload runs asynchronously, so coverPath holds only what has arrived by the time
 * publish is pressed.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.BaseBean;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class FuboPublishActivity extends BaseActivity {

    @ViewInject(R.id.bg_img)
    ImageView bg_img;
    @ViewInject(R.id.et_publish)
    EditText mEditText;
    /**
     * Local path of the picture shown as background and uploaded as cover.
     */
    private String image;
    /**
     * Filled from the "video" extra; its items are joined into the url parameter.
     */
    private List<String> imageUrls;
    /**
     * An empty value marks a picture post (type 1) and also picks the picture wording in the
     * discard dialog.
     */
    private String videoPath;
    private Dialog mDialog;
    /**
     * Null until an upload callback reports status 0.
     */
    private String coverPath;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fubo_publish;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.image = extras.getString("image");
        this.imageUrls = extras.getStringArrayList("video");
        this.videoPath = extras.getString("videoPath");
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
        // Binds the @OnClick handler below.
        ButterKnife.bind(this);
        // An image path takes priority: it is shown and uploaded as the cover.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(bg_img.getContext()).load(Uri.fromFile(new File(image))).into(bg_img);
            updateCover(image);
        }
        // Only when there is no image but there is a video: a frame is grabbed, saved through
        // FileUtil under "JCamera", and that file is uploaded.
        if (TextUtils.isEmpty(image) && !TextUtils.isEmpty(videoPath)) {
            Bitmap bitmap = getNetVideoBitmap(videoPath);
            String path = FileUtil.saveBitmap("JCamera", bitmap);
            updateCover(path);
        }
    }

    /**
     * Returns null if the source cannot be opened or no frame is decoded; the retriever is
     * released in every case.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @OnClick({R.id.back, R.id.btn_publish})
    public void click(View v) {
        // Back does not leave directly; it opens the confirm dialog.
        switch (v.getId()) {
            case R.id.back:
                showDialog();
                break;
            case R.id.btn_publish:
                addVideo();
                break;
        }
    }

    /**
     * 获取音视频时长 （毫秒）
     */
    public int getRingDuring(String mUri) {
        // Returns 0 for an empty path or on any failure; prepare() blocks the calling thread,
        // which is the UI thread when called from addVideo.
        int duration = 0;
        if (!TextUtils.isEmpty(mUri)) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(mUri);
                mediaPlayer.prepare();
                // Milliseconds, for example 65,400, which addVideo turns into 65 seconds.
                duration = mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
        }
        return duration;
    }

    /**
     * 获得音视频文件大小
     *
     * @return 返回文件大小
     */
    public long getFileSize() {
        // Size in bytes, or 0 when the path is empty, missing or not a regular file.
        long filesize = 0;
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists() && file.isFile()) {
                filesize = file.length();
            }
        }
        return filesize;
    }

    /**
     * 弹出对话框
     */
    private void showDialog() {
        // A new dialog is built on each call and replaces the one held in mDialog.
        mDialog = new Dialog(this, R.style.MyDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.publish_dialog, null);
        TextView text = (TextView) contentView.findViewById(R.id.text);
        TextView negative = (TextView) contentView.findViewById(R.id.negative);
        TextView positive = (TextView) contentView.findViewById(R.id.positive);
        // Cancel only closes the dialog; confirm finishes the activity.
        negative.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        positive.setOnClickListener(v -> {
            finish();
        });
        if (TextUtils.isEmpty(videoPath)) {
            text.setText("确定放弃当前图片");
        } else {
            text.setText("确定放弃当前视频");
        }
        mDialog.setContentView(contentView);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * 更新封面
     */
    private void updateCover(String path) {
        // Multipart upload of the file with type 0 and category "fb", with no progress indicator.
        HttpX.post("/upload")
                .isMultipart(true)
                .params("file", new File(path))
                .params("type", 0)
                .params("category", "fb")
                .execute(new SimpleCommonCallback<ImgUploadBean>(this) {
                    @Override
                    public void onSuccess(ImgUploadBean baseBean, Call call, Response response) {
                        // Here success is status 0, not the error field that the other responses
                        // check.
                        if (baseBean.getStatus() == 0) {
                            coverPath = baseBean.getUrl();
                        } else {
                            showToast(baseBean.getMessage());
                        }

                    }
                }.setShowProgress(false));
    }

    /**
     * 发布视频
     */
    private void addVideo() {
        // Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an empty list
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = imageUrls.size(); i < size; i++) {
            sb.append(imageUrls.get(i));
            if (i < size - 1)
                sb.append(",");
        }
        HttpX.post("fvideo-add")
                .isMultipart(true)
                .params("title", TextUtils.isEmpty(mEditText.getText().toString()) ? "" : mEditText.getText().toString())
                .params("cover", coverPath)
                .params("time", getRingDuring(videoPath) / 1000)
                .params("size", getFileSize() / 1024)
                .params("type", TextUtils.isEmpty(videoPath) ? 1 : 0)
                .params("url", sb.toString())
                .execute(new SimpleCommonCallback<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        // The server message is always shown; only error 0 sets result 200 and
                        // closes the screen.
                        showToast(baseBean.getMessage());
                        if (baseBean.getError() == 0) {
                            setResult(200);
                            finish();
                        }
                    }
                }.setShowProgress(true));
    }
}
