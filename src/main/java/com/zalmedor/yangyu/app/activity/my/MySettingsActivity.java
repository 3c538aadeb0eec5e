/*
 * Edits the logged-in user's profile. showUserData copies the avatar, nickname, gender, birthday
 * and phone from the LoginUserBean singleton into local fields and views. Each editor changes only
 * those local copies and labels: gallery crop with immediate upload, nickname and phone screens
 * (request codes 1 and 2), a gender action sheet and a date picker. Nothing reaches the profile
 * endpoint until the 保存 title button calls commit, which sends the copies and, on success, writes
 * them back into the singleton, saves and caches it, then closes. Logout posts a LogoutEvent on
 * EventBus and moves to HomeActivity.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lzy.okgo.model.HttpParams;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.event.LogoutEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.SimpleRxGalleryFinal;
import com.yalantis.ucrop.model.AspectRatio;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MySettingsActivity extends BaseActivity {

    @ViewInject(R.id.right_tv)
    TextView right_tv;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    @ViewInject(R.id.avatar_iv)
    CircleImageView avatar_iv;
    @ViewInject(R.id.nick_name_et)
    TextView nick_name_et;
    private int sex;
    @ViewInject(R.id.sex_tv)
    TextView sex_tv;
    @ViewInject(R.id.birth_tv)
    TextView birth_tv;
    @ViewInject(R.id.tel_tv)
    TextView tel_tv;

    /**
     * Working copies of the profile: seeded by showUserData, changed by the editors, and sent by
     * commit.
     */
    private String avatarUrl;
    private String nickName;
    private String gender;
    private String birthday;
    private String phoneNum;
    private boolean bUploading = false;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_settings;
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
        // Camera and storage access are requested through the base class for the gallery and crop
        // flow behind choosePhoto.
        return new String[]{
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("个人设置");
        // The title bar's right text is reused as the save button, routed to commit in onClick.
        right_tv.setText("保存");
        right_tv.setVisibility(View.VISIBLE);
        showUserData();
        tel_tv.setText(LoginUserBean.getInstance().getPhone());
    }

    public void showUserData() {
        // The singleton's values at screen start become the baseline that commit sends for any
        // field the user does not touch.
        avatarUrl = LoginUserBean.getInstance().getAvatar();
        nickName = LoginUserBean.getInstance().getNick_name();
        gender = LoginUserBean.getInstance().getGender();
        birthday = LoginUserBean.getInstance().getDataBean().getBirthday();
        phoneNum = LoginUserBean.getInstance().getPhone();
        nick_name_et.setText(nickName);
        //0-未知 1-男 2-女
        switch ("" + gender) {
            case "":
            case "0":
            case "null":
                sex_tv.setText("未知");
                break;
            case "1":
                sex_tv.setText("男");
                break;
            case "2":
                sex_tv.setText("女");
                break;
            default:
                break;
        }
        nick_name_et.setText("" + nickName);
        // A null birthday shows as empty and stays null in the field unless the picker sets it.
        birth_tv.setText(birthday == null ? "" : birthday);
        tel_tv.setText(phoneNum);
        // With no avatar URL the layout's default image stays in place.
        if (avatarUrl != null) {
            Glide.with(this)
                    .load(avatarUrl)
                    .into(avatar_iv);
        }
    }

    @Event({R.id.back_ll, R.id.avatar_ll, R.id.right_tv, R.id.my_settings_nick_ll,
            R.id.sex_ll, R.id.age_ll, R.id.tel_ll, R.id.logout_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.avatar_ll:
                choosePhoto();
                break;
            case R.id.my_settings_nick_ll://昵称
                // Request code 1 makes onActivityResult reread the nickname from LoginUserBean.
                goForResult(EditNickNameActivity.class, 1);
                break;
            case R.id.right_tv:
                commit();
                break;
            case R.id.sex_ll:
                showSexPop();
                break;
            case R.id.age_ll:
                showTimePicker();
                break;
            case R.id.tel_ll:
                // Request code 2 makes onActivityResult reread the phone from LoginUserBean.
                goForResult(ChangePhoneActivity.class, 2);
                break;
            case R.id.logout_btn://退出
                // The logout event is posted before leaving, so subscribers receive it while this
                // screen is still switching to HomeActivity.
                EventBus.getDefault().post(new LogoutEvent());
                goThenKill(HomeActivity.class);
                break;
        }
    }

    private void showTimePicker() {//时间选择器
        // The chosen date is stored as yyyy-MM-dd in birthday and in the label; it is sent only
        // when commit runs.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);
                birthday = dateStr;
                birth_tv.setText(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .build();
        Calendar calendar = Calendar.getInstance();
        // The picker opens at today's date, not at the stored birthday.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void choosePhoto() {
        // Opens a single-image gallery with a forced 1:1 crop. The picked file arrives through the
        // listener registered just below, not through onEvent.
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio("1:1", 100, 100))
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
                // cropAfter gets the cropped file's path through t.toString(); the local file is
                // shown at once, while the upload runs in the background.
                Glide.with(MySettingsActivity.this).load(new File(t.toString())).into(avatar_iv);
                uploadimg(t.toString());
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * Multipart POST of the cropped file with category avatar. avatarUrl changes only when the
     * server answers with status 0, so commit sends the new picture only if the upload has
     * finished before it.
     */
    protected void uploadimg(String uploadUrl) {
        bUploading = true;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", 0);
        httpParams.put("file", new File(uploadUrl));

        HttpX.post("/upload")
                .isMultipart(true)
                .params("file", new File(uploadUrl))
                .params("type", 0)
                .params("category", "avatar")
                .execute(new SimpleCommonCallback<ImgUploadBean>(this) {
                    @Override
                    public void onSuccess(ImgUploadBean baseBean, Call call, Response response) {
                        bUploading = false;
                        if (baseBean.getStatus() == 0) {
                            avatarUrl = baseBean.getUrl();
                        } else {
                            // On a non-zero status the server message is shown and avatarUrl keeps
                            // its previous value, even though the preview already shows the new
                            // image.
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    private void showSexPop() {
        // Positions map to gender codes 0→"1" (男) and 1→"2" (女), the same codes showUserData
        // reads.
        final String[] data = new String[]{"男", "女"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, data, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                sex_tv.setText(data[position]);
                switch (position) {
                    case 0:
                        gender = "1";
                        break;
                    case 1:
                        gender = "2";
                        break;
                    case 2:
                        gender = "0";
                        break;
                }
            }
        });
    }

    /**
     * Sends nickname, avatar URL, gender and birthday with a PUT. The phone is not among the
     * request params but is still copied back into the singleton on success.
     */
    private void commit() {
        //修改用户资料 传递头像url 用户名 出生日期 性别
        LogUtil.e("upload userinfo: avatar: " + avatarUrl + " ,name: " + nickName + " ,birthDay: " + birthday + " " +
                "gender: " + gender + " ,phone: " + phoneNum);
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<UserInfoBean>(this) {

            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                // A non-zero error shows the server message and keeps the screen open with the
                // singleton unchanged.
                if (userInfoBean.getError() != 0) {
                    showToast(userInfoBean.getMessage());
                    return;
                }
                LoginUserBean.getInstance().getDataBean().setAvatar(avatarUrl);
                LoginUserBean.getInstance().getDataBean().setNick_name(nickName);
                LoginUserBean.getInstance().getDataBean().setGender(gender);
                LoginUserBean.getInstance().getDataBean().setBirthday(birthday);
                LoginUserBean.getInstance().getDataBean().setMobile(phoneNum);
                // The updated singleton is saved and written to cache before finish, so the edits
                // last past this screen.
                LoginUserBean.getInstance().save();
                LoginUserBean.getInstance().writeToCache(MySettingsActivity.this);
                finish();
            }
        }.setShowProgress(true);
        HttpX.put("profile")
                .params("nick_name", nickName)
                .params("avatar", avatarUrl)
                .params("gender", gender)
                .params("birthday", birthday)
                .execute(simpleCallBack);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to SimpleRxGalleryFinal so its own gallery and crop
        // requests are handled, then codes 1 and 2 are checked here.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Both the label and the working copy are reread from the singleton, so a
                    // later commit sends the new nickname.
                    nick_name_et.setText(LoginUserBean.getInstance().getNick_name());
                    nickName = LoginUserBean.getInstance().getNick_name();
                    break;
                case 2:
                    tel_tv.setText(LoginUserBean.getInstance().getPhone());
                    phoneNum = LoginUserBean.getInstance().getPhone();
                    break;
                default:
                    break;
            }
        }
    }
}
