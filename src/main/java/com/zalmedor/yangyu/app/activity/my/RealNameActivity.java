/*
 * Collects a real name, an ID number and three cropped ID photos, uploads each photo as base64 and
 * then submits the returned image URLs with the text fields. image_type records which of the three
 * photo slots the gallery was opened for, and the crop listener registered in initViewsAndEvents
 * writes the cropped file into that slot. On commit, uploads run one after another: uploadimg
 * sends a photo, and on success uploadCallback stores its URL and moves on to the next slot. After
 * the third slot, submitNew posts the form. onActivityResult forwards results to
 * SimpleRxGalleryFinal so the gallery flow can receive them.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.LogUtils;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ApplyShopBean;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.SimpleRxGalleryFinal;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RealNameActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.name_et)
    EditText name_et;
    @ViewInject(R.id.num_et)
    EditText num_et;
    @ViewInject(R.id.pic_one_iv)
    ImageView pic_one_iv;
    @ViewInject(R.id.pic_two_iv)
    ImageView pic_two_iv;
    @ViewInject(R.id.pic_three_iv)
    ImageView pic_three_iv;
    /**
     * Each slot keeps the local cropped file path and the server URL returned for it; the URL
     * stays null until that image is uploaded, so a second commit reuses images that were already
     * uploaded.
     */
    private String imageOne_path, imageOne_url;
    private String imageTwo_path, imageTwo_url;
    private String imageThree_path, imageThree_url;
    /**
     * Slot chosen by the last photo click: 1, 2 or 3. The upload chain uses 0, 1 and 2 for the
     * same slots.
     */
    private int image_type = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real_name;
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
        title_tv.setText("实名认证");
        RxGalleryFinalApi.getInstance(RealNameActivity.this);
        // Registered once per activity; every crop result goes to whichever slot image_type names
        // when the crop finishes.
        RxGalleryFinalApi.onCrop(true).onCropImageResult(new IRadioImageCheckedListener() {

            @Override
            public void cropAfter(Object t) {
                if (image_type == 1) {
                    imageOne_path = t.toString();
                    // Dropping the old URL makes the next commit upload the newly cropped file
                    // instead of reusing the earlier upload.
                    imageOne_url = null;
                    Glide.with(RealNameActivity.this).load(new File(imageOne_path)).into(pic_one_iv);
                } else if (image_type == 2) {
                    imageTwo_path = t.toString();
                    imageTwo_url = null;
                    Glide.with(RealNameActivity.this).load(new File(imageTwo_path)).into(pic_two_iv);
                }
                if (image_type == 3) {
                    imageThree_path = t.toString();
                    imageThree_url = null;
                    Glide.with(RealNameActivity.this).load(new File(imageThree_path)).into(pic_three_iv);
                }

            }

            @Override
            public boolean isActivityFinish() {

                // Returning true closes the gallery screen once cropping is done, bringing the
                // user back here.
                Logger.i("返回false不关闭，返回true则为关闭");
                /** * true ：裁剪处理完后Activity自动关闭 * false ：选择图片处理完后Activity不关闭 */
                return true;
            }
        });
    }

    @Override
    protected String[] getPERMISSIONS() {
        // Permissions this screen declares to the base activity: camera, fine and coarse location,
        // and external storage writes.
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Event({R.id.back_ll, R.id.image_one_rl, R.id.image_two_rl, R.id.image_three_rl, R.id.commit_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.image_one_rl:
                image_type = 1;
                // Single-image picker with cropping capped at 800x800. The onEvent body is empty
                // because the cropped path arrives through the crop listener registered in
                // initViewsAndEvents.
                RxGalleryFinal.with(RealNameActivity.this)
                        .image()
                        .radio()
                        .crop()
                        .cropMaxResultSize(800, 800)
                        .imageLoader(ImageLoaderType.PICASSO)
                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            }
                        }).openGallery();
                break;
            case R.id.image_two_rl:
                image_type = 2;
                RxGalleryFinal.with(RealNameActivity.this)
                        .image()
                        .radio()
                        .crop()
                        .cropMaxResultSize(800, 800)
                        .imageLoader(ImageLoaderType.PICASSO)
                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            }
                        }).openGallery();
                break;
            case R.id.image_three_rl:
                image_type = 3;
                RxGalleryFinal.with(RealNameActivity.this)
                        .image()
                        .radio()
                        .crop()
                        .cropMaxResultSize(800, 800)
                        .imageLoader(ImageLoaderType.PICASSO)
                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            }
                        }).openGallery();
                break;
            case R.id.commit_btn:
                // Checks run in order: name, ID number, then all three photos. The first failure
                // shows a toast and nothing is uploaded.
                if (TextUtils.isEmpty(name_et.getText().toString())) {
                    showToast("请填写真实姓名");
                } else if (TextUtils.isEmpty(num_et.getText().toString())) {
                    showToast("请填写身份证号");
                } else if (TextUtils.isEmpty(imageOne_path) || TextUtils.isEmpty(imageTwo_path) || TextUtils.isEmpty(imageThree_path)) {
                    showToast("请选择身份证图片");
                } else {
                    // Starts the chain at slot 0. For example, if all three URLs are cached from
                    // an earlier attempt and nothing was re-cropped, uploadCallback steps through
                    // 0, 1 and 2 without any network call and goes straight to submitNew.
                    if (TextUtils.isEmpty(imageOne_url)) {
                        uploadimg(imageOne_path, 0);
                    } else {
                        uploadCallback(imageOne_url, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the whole file, encodes it as base64 behind a jpg data-URI prefix and posts it. On
     * status 0 the returned file_url goes to uploadCallback with the same type. On any other
     * status the server message is shown and the chain stops, but URLs stored for earlier slots
     * are kept.
     */
    private void uploadimg(String path, final int type) {
        SimpleCommonCallback<String> comonCallback = new SimpleCommonCallback<String>(RealNameActivity.this) {
            @Override
            public void onSuccess(String baseBean, Call call, Response response) {
                Gson gson = new Gson();
                ImgUploadBean loginBean = gson.fromJson(baseBean, new TypeToken<ImgUploadBean>() {
                }.getType());
                if (loginBean.getStatus() == 0) {
                    uploadCallback(loginBean.getData().getFile_url(), type);
                } else {
                    showToast(loginBean.getMessage());
                }
            }
        };
        HttpX.post("/api/common/base64FileUpload")
                .params("base64_image_content", "data:image/jpg;base64,"+ EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(new File(path))))
                .execute(comonCallback.setShowProgress(true));
    }

    /**
     * type 0, 1 and 2 stand for the first, second and third photo. Each case stores the URL, then
     * either uploads the next photo or, if that photo already has a URL, calls itself directly for
     * it.
     */
    protected void uploadCallback(String url, int type) {
        switch (type) {
            case 0:
                imageOne_url = url;
                if (TextUtils.isEmpty(imageTwo_url)) {
                    uploadimg(imageTwo_path, 1);
                } else {
                    uploadCallback(imageTwo_url, 1);
                    }
                break;
            case 1:
                imageTwo_url = url;
                    if (TextUtils.isEmpty(imageThree_url)) {
                        uploadimg(imageThree_path, 2);

                    } else {
                        uploadCallback(imageThree_url, 2);
                    }
                break;
            case 2:
                imageThree_url = url;
                // Runs only after all three URLs have been set in this chain.
                submitNew();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the user id and sign from the LoginUserBean singleton together with the name, ID
     * number and three image URLs. The loading dialog shown here is dismissed in onFinished, which
     * runs after both success and error.
     */
    private void submitNew() {
        showLoadingDialog();
        RequestParams params = new RequestParams("https://app.example/v1/api//api/user/auth/save");
        params.addParameter("user_id", LoginUserBean.getInstance().getUserId());
        params.addParameter("sign", LoginUserBean.getInstance().getSign());
        params.addParameter("real_name", name_et.getText().toString());
        params.addParameter("cid", num_et.getText().toString());
        params.addParameter("cid_front", imageOne_url);
        params.addParameter("cid_background", imageTwo_url);
        params.addParameter("cid_person", imageThree_url);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG_LOG, "result=>" + result);
                ApplyShopBean loginBean = new Gson().fromJson(result, ApplyShopBean.class);
                // Status 0 closes the screen. Any other status keeps the screen open and shows the
                // server message, so the user can commit again and cached URLs are reused.
                if (loginBean.getStatus() == 0) {
                    showToast("申请成功");
                    finish();
                } else {
                    showToast(loginBean.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG_LOG, "error=>" + ex);
                showToast("提交失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dissmissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the gallery helper after the base handling, so picker and crop
        // results get back to it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

}
