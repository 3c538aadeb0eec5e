/*
 * Lets a host enter a title and a cover image, then start a live broadcast. Choosing a photo opens
 * a cropping gallery, shows the cropped image and uploads it, storing the returned URL in coverURL
 * and keeping bUploading set while the upload runs. Publishing is blocked while an upload runs or
 * while the title is empty. Otherwise liveAdd posts the title, cover and start time; on success it
 * stores the room, chat and push details in LoginUserBean and CurLiveInfo, and startLive then
 * opens LiveActivity and closes this screen.
 */
package com.zalmedor.yangyu.app.activity.play;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.bean.LiveAddBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.presenters.model.CurLiveInfo;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 *  直播发布端
 */

public class PublishLiveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays empty until an upload succeeds, so publishing without a cover sends an empty
     * cover_image.
     */
    private String              coverURL = "";
    private boolean             bUploading = false;      //是否正在上传封面图（点击发布时提示上传中，不直接跳转直播页）
    @ViewInject(R.id.photo)
    private ImageView           photo;
    @ViewInject(R.id.btn_publish)
    private TextView BtnPublish;
    @ViewInject(R.id.live_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_pic_tip)
    private TextView tvPicTip;
    @ViewInject(R.id.cover)
    private RelativeLayout cover;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_publish;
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
        // The storage permission is requested on open, before any use of the gallery.
        ButterKnife.bind(this);
        checkPermission();
        // Only the cover area and the publish button are registered here with this activity as
        // their click listener.
        cover.setOnClickListener(this);
        BtnPublish.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The photo-related ids fall through to a single choosePhoto call.
            case R.id.photo:
                //选择图片
            case R.id.cover:
            case R.id.photo_2:
            case R.id.tv_pic_tip:
                choosePhoto();
                break;
            case R.id.img_03:
                finish();
                break;
            case R.id.btn_publish:
                // The checks run in order: an upload in progress takes precedence over an empty
                // title, so the wait message is shown first.
                if (bUploading) {
                    showToast(getString(R.string.publish_wait_uploading));
                } else if(TextUtils.isEmpty(tvTitle.getText().toString())){
                    showToast("请输入标题");
                }else {
                    liveAdd();
                }
                break;
            default:
                break;
        }
    }

    private void liveAdd(){
        HttpX.post("/live/start")
                .params("title", tvTitle.getText().toString())
                .params("cover_image", coverURL)
                .params("start_at", String.valueOf(System.currentTimeMillis()))
                .execute(new SimpleCommonCallback<LiveAddBean>(this) {
                    @Override
                    public void onSuccess(LiveAddBean liveAddBean, Call call, Response response) {
                        if (liveAddBean.getError() == 0) {
                            // These ids are saved as strings in shared state before startLive
                            // runs, because the intent itself carries only id_status, views and
                            // rank.
                            LoginUserBean.getInstance().setAvRoomId(String.valueOf(liveAddBean.getData().getRoom_id()));
                            LoginUserBean.getInstance().setChatRoomId(String.valueOf(liveAddBean.getData().getChannel_id()));
                            CurLiveInfo.setPush_url(liveAddBean.getData().getPush_url());

                            startLive(liveAddBean);
                        } else {
                            showToast(liveAddBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    private void startLive(LiveAddBean liveAddBean) {
        //发布端启动直播
        Intent intent = new Intent(this, LiveActivity.class);
        // id_status 1 goes both into the extras and, below, into setIdStatus, so the two places
        // agree.
        intent.putExtra("id_status", 1);
        intent.putExtra("views", liveAddBean.getData().getViews());
        intent.putExtra("rank", liveAddBean.getData().getRank());
        intent.putExtra("id_status", 1);

        LoginUserBean.getInstance().setIdStatus(1);
        LoginUserBean.getInstance().setJoinRoomWay(true);

        CurLiveInfo.setTitle(tvTitle.getText().toString());
        CurLiveInfo.setHostID(LoginUserBean.getInstance().getUserId());
        CurLiveInfo.setRoomNum(liveAddBean.getData().getRoom_id());
        CurLiveInfo.setCoverurl(coverURL);

        // The screen finishes after launching, so backing out of the live screen does not return
        // here.
        startActivity(intent);
        finish();
    }

    private void choosePhoto() {

        // Single-image selection with a forced 1:1 crop. The subscribed event handler is empty, so
        // the result arrives through the radio listener set next.
        RxGalleryFinal
                .with(PublishLiveActivity.this)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio("1:1",100, 100))
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    }
                })
                .openGallery();

        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                // The cropped file is previewed at once and then uploaded; if the upload fails,
                // the preview stays but coverURL keeps its earlier value.
                Glide.with(PublishLiveActivity.this).load(new File(t.toString())).into(photo);
                uploadimg(t.toString());
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });

    }

    final private int REQUEST_PHONE_PERMISSIONS = 0;

    void checkPermission() {

        List<String> permissionsList = new ArrayList<>();
        // Runtime permission checks exist only from API 23, so nothing is requested on older
        // versions.
        if (Build.VERSION.SDK_INT >= 23) {

            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(WRITE_EXTERNAL_STORAGE);

            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
            }

        }

    }

    protected void uploadimg(String uploadUrl) {
        // Set before the request, so a publish tap during the upload gets the wait toast; success
        // and error both clear it.
        bUploading = true;
        HttpX.post("/upload")
                .isMultipart(true)
                .params("file", new File(uploadUrl))
                .params("type", 0)
                .params("category", "fb")
                .execute(new SimpleCommonCallback<ImgUploadBean>(this) {
                    @Override
                    public void onSuccess(ImgUploadBean baseBean, Call call, Response response) {
                        bUploading = false;
                        // This response is checked with getStatus, not getError; a zero status
                        // stores the returned URL as the cover.
                        if (baseBean.getStatus() == 0) {
                            coverURL = baseBean.getUrl();
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After the base error handling, the flag is cleared so publishing can go
                        // ahead again, with coverURL unchanged.
                        super.onError(call, response, e);
                        bUploading = false;
                    }

                }.setShowProgress(true));
    }

}
