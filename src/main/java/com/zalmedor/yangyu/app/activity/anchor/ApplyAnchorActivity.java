/*
 * Collects an anchor application form, checks it, uploads the chosen images, then posts the form
 * fields along with the image URLs the server returned. Pressing submit runs canCommit, then
 * uploadimgCer if no certificate URL is cached, then uploadimgLifePhotoes from index 0, with each
 * upload started from the previous upload's success callback, and finally doFinalCommit. The
 * gallery callbacks fill the shared fields cerPath and lifePhotos with local file paths, and the
 * uploads fill cerUrl and lifePhotoUrls with server URLs. A non-zero upload status shows the
 * server message and stops the chain, so the user has to press submit again.
 */
package com.zalmedor.yangyu.app.activity.anchor;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.LogUtils;
import com.nate.customlibrary.utils.ScreenUtils;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.adapter.LifeAdapter;
import com.zalmedor.yangyu.app.bean.ApplyShopBean;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ApplyAnchorActivity extends BaseActivity {

    @ViewInject(R.id.mobi_et)
    EditText mobi_et;
    @ViewInject(R.id.email_et)
    EditText email_et;
    @ViewInject(R.id.nickname_et)
    EditText nickname_et;
    @ViewInject(R.id.realname_et)
    EditText realname_et;
    @ViewInject(R.id.sex_tv)
    TextView sex_tv;
    @ViewInject(R.id.birth_tv)
    TextView birth_tv;
    @ViewInject(R.id.cer_et)
    EditText cer_et;
    @ViewInject(R.id.photo_rcv)
    RecyclerView photo_rcv;

    @ViewInject(R.id.desc_et)
    EditText desc_et;
    @ViewInject(R.id.other_desc_et)
    EditText other_desc_et;
    @ViewInject(R.id.check_iv)
    ImageView check_iv;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.cer_iv)
    ImageView cer_iv;

    /**
     * Upper limit on life photos, checked when adding from the footer button and also used as the
     * gallery's multi-select cap.
     */
    private static final int MAX_LIFE_PHOTOS_NUM = 5;
    /**
     * Local original-file paths of the selected life photos; the adapter shows this same list, so
     * every change must be followed by an adapter notify call.
     */
    private List<String> lifePhotos = new ArrayList<>();
    private LifeAdapter mLifeAdapter;
    /**
     * Local path of the certificate image chosen in the gallery; canCommit requires it or cerUrl
     * to be non-empty.
     */
    private String cerPath;
    /**
     * Server URLs of uploaded life photos, kept in the same order as lifePhotos because uploads
     * run one at a time by index.
     */
    private List<String> lifePhotoUrls = new ArrayList<>();
    /**
     * Server URL of the uploaded certificate. It is cleared whenever a new certificate image is
     * picked, so a stale URL is never sent for a new file.
     */
    private String cerUrl;

    /**
     * 0 until a choice is made; showSexPop sets 1 for the first option and 2 for the second.
     */
    private int sex = 0;
    /**
     * Agreement checkbox state; submission is refused until it is true.
     */
    private boolean isChecked = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_anchor;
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
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        title_tv.setText("申请主播");

        // The delete callback removes the photo by adapter position and notifies only that row, so
        // the list and the adapter stay in step.
        mLifeAdapter = new LifeAdapter(R.layout.item_life_photo, lifePhotos, new LifeAdapter.OnItemDelListener() {
            @Override
            public void onDel(int posi) {
                lifePhotos.remove(posi);
                mLifeAdapter.notifyItemRemoved(posi);
            }
        });
        //底部添加按钮
        View footView = LayoutInflater.from(this).inflate(R.layout.item_add_photo, null);
        // Fixes the add tile at 120dp square, converted to pixels for this screen's density.
        LinearLayout root_add_ll = (LinearLayout) footView.findViewById(R.id.root_add_ll);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this, 120), ScreenUtils.dp2px(this, 120));
        root_add_ll.setLayoutParams(params);

        root_add_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to open the gallery once the limit is reached. Otherwise the gallery may
                // select only the remaining slots: with 3 photos held, maxSize is 5 - 3 = 2.
                if (lifePhotos.size() >= MAX_LIFE_PHOTOS_NUM) {
                    showToast("生活照已达" + MAX_LIFE_PHOTOS_NUM + "张");
                } else {
                    RxGalleryFinal.with(ApplyAnchorActivity.this)
                            .image().multiple()
                            .maxSize(MAX_LIFE_PHOTOS_NUM - lifePhotos.size())
                            .imageLoader(ImageLoaderType.PICASSO)
                            .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                @Override
                                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {

                                    // Appends each picked image's original path; duplicates of
                                    // photos already in the list are not filtered out.
                                    for (int i = 0; i < imageMultipleResultEvent.getResult().size(); i++) {
                                        lifePhotos.add(imageMultipleResultEvent.getResult().get(i).getOriginalPath());
                                    }

                                    mLifeAdapter.notifyDataSetChanged();
                                }
                            })
                            .openGallery();
                }
            }
        });

        // The add tile is a footer, so it stays after the last photo and is not counted in
        // lifePhotos.
        mLifeAdapter.addFooterView(footView);

        // Horizontal strip of photo thumbnails followed by the add tile.
        photo_rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photo_rcv.setAdapter(mLifeAdapter);

        // Sets the initial checkbox icon from isChecked, which starts false.
        refreshCheckStatus();

    }

    /**
     * Shows the checked or unchecked icon as the background image to match isChecked.
     */
    private void refreshCheckStatus() {
        if (isChecked) check_iv.setBackgroundResource(R.mipmap.register_checked_icon);
        else check_iv.setBackgroundResource(R.mipmap.register_uncheck_icon);
    }

    @Override
    protected String[] getPERMISSIONS() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * One handler for all clickable rows and buttons, switched on view id.
     */
    @Event({R.id.back_ll, R.id.birth_ll, R.id.check_ll, R.id.chooseCerIvBtn, R.id.commit_btn, R.id.sex_ll, R.id.rule_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.rule_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://app.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=protocol_live");
                go(CustomWebViewActivity.class, bundle);
                break;
            }
            case R.id.sex_ll:
                showSexPop();
                break;
            case R.id.birth_ll:
                showTimePicker();
                break;
            case R.id.check_ll:
                // Toggles agreement and redraws the icon right away.
                isChecked = !isChecked;
                refreshCheckStatus();
                break;
            case R.id.commit_btn:
                // After validation, the certificate upload is skipped when cerUrl is already set,
                // for example after an earlier attempt failed during the life-photo uploads. In
                // that case the chain starts directly at the first life photo.
                if (canCommit()) {

                    //上传图片
                    if (TextUtils.isEmpty(cerUrl)) uploadimgCer();
                    else uploadimgLifePhotoes(0);
                }
                break;
            // Opens single-image selection for the certificate photo and previews the chosen file
            // with Glide.
            case R.id.chooseCerIvBtn:
                RxGalleryFinal.with(this)
                        .image().radio()
                        .imageLoader(ImageLoaderType.PICASSO)
                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                cerPath = imageRadioResultEvent.getResult().getOriginalPath();
                                // A newly chosen file invalidates any previously uploaded URL,
                                // which forces a fresh upload on the next submit.
                                cerUrl = null;
                                Glide.with(ApplyAnchorActivity.this).load(new File(cerPath)).into(cer_iv);
                                cer_iv.setVisibility(View.VISIBLE);
                            }
                        })
                        .openGallery();
                break;
        }
    }

    /**
     * 上传证件照
     */
    private void uploadimgCer() {
        // Reads the whole certificate file into memory, Base64-encodes it and sends it as a data
        // URI string; the progress dialog stays visible while the request runs.
        HttpX.post("/api/common/base64FileUpload")
                .params("base64_image_content",
                        "data:image/jpg;base64," + EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(new File(cerPath))))
                .execute(new SimpleCommonCallback<String>(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        ImgUploadBean baseBean = new Gson().fromJson(s, new TypeToken<ImgUploadBean>() {
                        }.getType());

                        // Status 0 means success. The URL is stored before the life-photo chain
                        // starts, so doFinalCommit can read it at the end.
                        if (baseBean.getStatus() == 0) {
                            cerUrl = baseBean.getData().getFile_url();
                            uploadimgLifePhotoes(0);
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }


    /**
     * 上传生活照
     */
    private void uploadimgLifePhotoes(final int position) {

        // Each submit restarts at index 0, so the list of URLs is rebuilt from scratch and does
        // not collect duplicates across attempts.
        if (position == 0) lifePhotoUrls.clear();
        HttpX.post("/api/common/base64FileUpload")
                .params("base64_image_content", "data:image/jpg;base64,"
                        + EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(new File(lifePhotos.get(position)))))
                .execute(new SimpleCommonCallback<String>(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        ImgUploadBean baseBean = new Gson().fromJson(s, new TypeToken<ImgUploadBean>() {
                        }.getType());

                        if (baseBean.getStatus() == 0) {
                            lifePhotoUrls.add(baseBean.getData().getFile_url());
                            // Continues with the next index until the last one, then submits. With
                            // 3 photos, index 0 starts 1, index 1 starts 2, and index 2 calls
                            // doFinalCommit. canCommit guarantees at least one photo, so index 0
                            // is valid.
                            if (position < lifePhotos.size() - 1)
                                uploadimgLifePhotoes(position + 1);
                            else doFinalCommit();
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * Sends every form field and the uploaded URLs using xUtils. The loading dialog opened here is
     * closed in onFinished, which runs after either success or error.
     */
    private void doFinalCommit() {

        showLoadingDialog();

        // Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
        StringBuilder lifePhotoUrlSB = new StringBuilder();
        for (int i = 0; i < lifePhotoUrls.size(); i++) {
            if (i == 0) lifePhotoUrlSB.append(lifePhotoUrls.get(i));
            else lifePhotoUrlSB.append(",").append(lifePhotoUrls.get(i));
        }

        // sex is sent as the number 0, 1 or 2 rather than the displayed text, and birth is sent as
        // the yyyy-MM-dd text shown in birth_tv.
        RequestParams requestParams = new RequestParams("https://app.example/v1/api//api/user/anchor/save");
        requestParams.addParameter("mobi", mobi_et.getText().toString());
        requestParams.addParameter("email", email_et.getText().toString());
        requestParams.addParameter("nickname", nickname_et.getText().toString());
        requestParams.addParameter("realname", realname_et.getText().toString());
        requestParams.addParameter("sex", sex);
        requestParams.addParameter("birth", birth_tv.getText().toString());
        requestParams.addParameter("certificate_no", cer_et.getText().toString());
        requestParams.addParameter("certificate_photo", cerUrl);
        requestParams.addParameter("anchor_photo", lifePhotoUrlSB.toString());
        requestParams.addParameter("summary", desc_et.getText().toString());
        requestParams.addParameter("other", other_desc_et.getText().toString());

        // Status 0 closes the screen; any other status shows the server message and leaves the
        // form filled in so it can be sent again.
        x.http().request(HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.e(TAG_LOG, "result=>" + result);

                ApplyShopBean applyShopBean = new Gson().fromJson(result, ApplyShopBean.class);

                if (applyShopBean.getStatus() == 0) {
                    showToast("申请成功");
                    finish();
                } else {
                    showToast(applyShopBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG_LOG, "error=>" + ex);
                showToast("提交失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Hides the loading dialog on every outcome.
            @Override
            public void onFinished() {
                dissmissLoadingDialog();
            }
        });

    }

    /**
     * Action sheet with two options. The chosen index is mapped to a numeric code, and its label
     * is shown in sex_tv, which canCommit checks for emptiness.
     */
    private void showSexPop() {
        final String[] data = new String[]{"男", "女"};

        final ActionSheetDialog dialog = new ActionSheetDialog(this, data, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog.dismiss();
                // Index 0 maps to 1 and index 1 maps to 2.
                sex = position == 0 ? 1 : 2;
                sex_tv.setText(data[position]);
            }
        });
    }

    /**
     * 选择时间
     */
    private void showTimePicker() {

        // Picker limited to year, month and day through the setType flags. The selected date is
        // written as yyyy-MM-dd, for example 1995-03-07.
        TimePickerView pvTime = new TimePickerView.Builder(ApplyAnchorActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);

                birth_tv.setText(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();

        // Opens the picker on today's date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Checks each field in a fixed order and shows a toast only for the first failure, then
     * returns false. The phone number must pass a simple mobile pattern, the email must pass the
     * email pattern, and the ID number must be an 18-digit ID card format.
     */
    private boolean canCommit() {

        if (TextUtils.isEmpty(mobi_et.getText().toString())) {
            showToast("手机号不能为空");
            return false;
        } else if (!RegexUtils.isMobileSimple(mobi_et.getText().toString())) {
            showToast("手机号格式不正确");
            return false;
        } else if (TextUtils.isEmpty(email_et.getText().toString())) {
            showToast("邮箱不能为空");
            return false;
        } else if (!RegexUtils.isEmail(email_et.getText().toString())) {
            showToast("邮箱格式不正确");
            return false;
        } else if (TextUtils.isEmpty(nickname_et.getText().toString())) {
            showToast("昵称不能为空");
            return false;
        } else if (TextUtils.isEmpty(realname_et.getText().toString())) {
            showToast("真实姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(sex_tv.getText().toString())) {
            showToast("性别不能为空");
            return false;
        } else if (TextUtils.isEmpty(birth_tv.getText().toString())) {
            showToast("生日不能为空");
            return false;
        } else if (TextUtils.isEmpty(cer_et.getText().toString())) {
            showToast("证件号不能为空");
            return false;
        } else if (!RegexUtils.isIDCard18(cer_et.getText().toString())) {
            showToast("证件号格式不对");
            return false;
        } else if (TextUtils.isEmpty(cerPath) && TextUtils.isEmpty(cerUrl)) {
            showToast("请上传真实照片");
            return false;
        } else if (lifePhotos.size() == 0) {
            showToast("请选择生活照");
            return false;
        } else if (TextUtils.isEmpty(desc_et.getText().toString())) {
            showToast("简介不能为空");
            return false;
        } else if (TextUtils.isEmpty(other_desc_et.getText().toString())) {
            showToast("其他说明不能为空");
            return false;
        } else if (!isChecked) {
            showToast("请阅读并同意协议");
            return false;
        }

        return true;
    }
}
