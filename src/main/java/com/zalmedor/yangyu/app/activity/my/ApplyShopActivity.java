/*
 * Collects an application to open a shop, or to register as a taxi driver when the picked category
 * is named "的士", and posts it to the server. On start it loads the category and car-color lists,
 * and a province/city/area picker fetches each level from the area endpoint by parent id. Every
 * image slot is filled through one shared crop callback that reads image_type to decide where the
 * cropped file goes, so openImageCamera must set that field before the gallery opens. On submit,
 * after validation, uploadCallback chains the uploads: photo one, photo two, then all license
 * images, then both car photos in the taxi case, and finally submitNew or submitNewForCar.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.LogUtils;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.bean.AddressBean;
import com.zalmedor.yangyu.app.bean.AddressListBean;
import com.zalmedor.yangyu.app.bean.ApplyShopBean;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.ShopInitBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.SimpleRxGalleryFinal;
import com.zalmedor.yangyu.app.view.addressPickerView.AddressPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ApplyShopActivity extends BaseActivity {
    @ViewInject(R.id.shop_name_et)
    EditText shop_name_et;
    @ViewInject(R.id.shop_tel_et)
    EditText shop_tel_et;
    @ViewInject(R.id.detail_address_et)
    EditText detail_address_et;
    @ViewInject(R.id.detail_address_ll)
    LinearLayout detail_address_ll;
    @ViewInject(R.id.intro_et)
    EditText intro_et;
    @ViewInject(R.id.promise_et)
    EditText promise_et;
    @ViewInject(R.id.pic_one_iv)
    ImageView pic_one_iv;
    @ViewInject(R.id.pic_two_iv)
    ImageView pic_two_iv;
    @ViewInject(R.id.pic_three_iv)
    ImageView pic_three_iv;
    @ViewInject(R.id.pic_four_iv)
    ImageView pic_four_iv;
    @ViewInject(R.id.pic_five_iv)
    ImageView pic_five_iv;
    @ViewInject(R.id.pic_six_iv)
    ImageView pic_six_iv;
    @ViewInject(R.id.pic_seven_iv)
    ImageView pic_seven_iv;
    @ViewInject(R.id.pic_eight_iv)
    ImageView pic_eight_iv;
    @ViewInject(R.id.pic_6_iv)
    ImageView pic_6_iv;
    @ViewInject(R.id.pic_5_iv)
    ImageView pic_5_iv;
    @ViewInject(R.id.car_ll)
    LinearLayout car_ll;
    @ViewInject(R.id.car_photo_ll)
    LinearLayout car_photo_ll;
    @ViewInject(R.id.car_color_tv)
    TextView car_color_tv;
    @ViewInject(R.id.car_type_tv)
    TextView car_type_tv;
    @ViewInject(R.id.car_num_one_et)
    EditText car_num_one_et;
    @ViewInject(R.id.car_num_two_et)
    EditText car_num_two_et;
    @ViewInject(R.id.car_num_three_et)
    EditText car_num_three_et;
    @ViewInject(R.id.check_iv)
    ImageView check_iv;
    @ViewInject(R.id.type_name_tv)
    TextView type_name_tv;
    @ViewInject(R.id.name_title)
    TextView name_title;
    @ViewInject(R.id.pic_title_one)
    TextView pic_title_one;
    @ViewInject(R.id.pic_title_two)
    TextView pic_title_two;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.city_name_tv)
    TextView city_name_tv;
    /**
     * Id of the picked category, stored as a string by showTypeChange; while it is empty, submit
     * stops at the first check.
     */
    private String topic_id;
    /**
     * Set only when the user confirms the picker; submit needs all three.
     */
    private String province_id, city_id, area_id;
    private String lng;
    private String lat;
    private AddressPickerView addressPickerView;
    /**
     * Last wheel positions reported by the wheel listener, used to tell which level changed and to
     * put the wheels back when the picker is reopened.
     */
    private int provincePosition, cityPosition, areaPosition;
    /**
     * The three picker wheels were given these same list objects through setNPicker, so they are
     * refilled in place with clear/addAll and then notifyData, and never replaced.
     */
    private List<AddressBean> provinceList = new ArrayList<>();
    private List<AddressBean> cityList = new ArrayList<>();
    private List<AddressBean> areaList = new ArrayList<>();
    /**
     * Filled by initShop; while it is empty, showTypeChange only shows a loading toast.
     */
    private List<ShopInitBean.DataBean.TopicBean> mTopicBeans = new ArrayList<>();
    /**
     * For photos one, two, five and six, the _path field is the local cropped file and the _url
     * field is the server URL once uploaded. A new crop sets the URL back to null so the new file
     * is uploaded; a URL kept from an earlier submit attempt skips the re-upload.
     */
    private String imageOne_url;
    private String imageTwo_url;
    private String imageOne_path;
    private String imageTwo_path;
    private String imageFive_url;
    private String imageFive_path;
    private String imageSix_url;
    private String imageSix_path;
    /**
     * License image paths keyed by upload type 2, 3, 6, 7, 8 or 9, always image_type minus one,
     * e.g. slot 7 is stored under 6. The same key is passed to uploadimg and switched on in
     * uploadCallback; cropping a slot again replaces its entry.
     */
    private SparseArray<String> licenseImages = new SparseArray<>();
    /**
     * URLs are added in the order the concurrent uploads answer, so license_photo follows response
     * order, not key order.
     */
    private List<String> licenseImageUrl = new ArrayList<>();
    int licenseNum;
    /**
     * Selected image slot, 1 to 10, read by the crop callback to route the result.
     */
    private int image_type = 1;
    /**
     * Set from the CarColorSelectActivity result; submit in the taxi case needs it.
     */
    private ShopInitBean.DataBean.ColorBean mColorBean;
    // 所选分类为"的士"时为 true，需要额外填写车辆信息
    private boolean isForCar;
    /**
     * Brand, series and type ids from the CarTypeActivity result; submit in the taxi case needs
     * all three.
     */
    private String currentBrandId;
    private String currentSerId;
    private String currentTypeId;
    /**
     * Agreement checkbox state; submit is refused while false.
     */
    private boolean isChecked = false;
    /**
     * Declared as ArrayList because it is passed through putParcelableArrayList.
     */
    private ArrayList<ShopInitBean.DataBean.ColorBean> mColorBeanList = new ArrayList<>();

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
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_shop;
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("申请开店");
        initShop();
        refreshView();
        if (!TextUtils.isEmpty(LoginUserBean.getInstance().getPhone())) {
            shop_tel_et.setText(LoginUserBean.getInstance().getPhone());
        }

        RxGalleryFinalApi.getInstance(this);
        // cropAfter gets the cropped result, and its toString() is used as the local file path.
        RxGalleryFinalApi.onCrop(true).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                // Only one branch runs because image_type holds one value. Types 1, 2, 5 and 6 set
                // their own path field and clear the matching URL; types 3, 4 and 7 to 10 become
                // license keys 2, 3 and 6 to 9, e.g. type 9 goes to key 8 and pic_seven_iv.
                if (image_type == 1) {
                    imageOne_path = t.toString();
                    imageOne_url = null;
                    Glide.with(ApplyShopActivity.this).load(new File(imageOne_path)).into(pic_one_iv);
                } else if (image_type == 2) {
                    imageTwo_path = t.toString();
                    imageTwo_url = null;
                    Glide.with(ApplyShopActivity.this).load(new File(imageTwo_path)).into(pic_two_iv);
                }
                if (image_type == 3) {
                    setLicenseImage(2, t.toString(), pic_three_iv);
                }
                if (image_type == 4) {
                    setLicenseImage(3, t.toString(), pic_four_iv);
                }

                if (image_type == 5) {
                    imageFive_path = t.toString();
                    imageFive_url = null;
                    Glide.with(ApplyShopActivity.this).load(new File(imageFive_path)).into(pic_five_iv);
                }
                if (image_type == 6) {
                    imageSix_path = t.toString();
                    imageSix_url = null;
                    Glide.with(ApplyShopActivity.this).load(new File(imageSix_path)).into(pic_six_iv);
                }
                if (image_type == 7) {
                    setLicenseImage(6, t.toString(), pic_5_iv);
                }
                if (image_type == 8) {
                    setLicenseImage(7, t.toString(), pic_6_iv);
                }
                if (image_type == 9) {
                    setLicenseImage(8, t.toString(), pic_seven_iv);
                }
                if (image_type == 10) {
                    setLicenseImage(9, t.toString(), pic_eight_iv);
                }
            }

            @Override
            public boolean isActivityFinish() {
                Logger.i("返回false不关闭，返回true则为关闭");
                return true;
            }
        });
        refreshCheckStatus();
    }


    /**
     * Stores the path under its key, then previews it from the map. The map's size is the license
     * count that submit needs to be at least one and that uploadCallback waits for.
     */
    private void setLicenseImage(int imageType, String imagePath, ImageView intoView) {
        licenseImages.put(imageType, imagePath);
        Glide.with(ApplyShopActivity.this).load(new File(licenseImages.get(imageType))).into(intoView);
    }

    /**
     * Swaps the checkbox drawable to match isChecked; called at start and after each toggle.
     */
    private void refreshCheckStatus() {
        if (isChecked) {
            check_iv.setBackgroundResource(R.mipmap.register_checked_icon);
        } else {
            check_iv.setBackgroundResource(R.mipmap.register_uncheck_icon);
        }
    }

    @Override
    protected String[] getPERMISSIONS() {
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    /**
     * Status 0 is success: the topic and color lists are replaced. On any other status both lists
     * stay as they were, empty on first load.
     */
    private void initShop() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<ShopInitBean>(this) {
            @Override
            public void onSuccess(ShopInitBean shopInitBean, Call call, Response response) {
                if (shopInitBean.getStatus() == 0) {
                    mTopicBeans.clear();
                    mTopicBeans.addAll(shopInitBean.getData().getTopic());
                    mColorBeanList.clear();
                    mColorBeanList.addAll(shopInitBean.getData().getColor());
                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/user/shop/init").execute(simpleCallBack);
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.back_ll, R.id.type_ll, R.id.city_ll, R.id.image_one_rl, R.id.image_two_rl,
            R.id.image_three_rl, R.id.image_four_rl, R.id.commit_btn, R.id.image_five_rl,
            R.id.car_color_ll, R.id.image_six_rl, R.id.car_type_ll, R.id.rule_ll, R.id.shop_rule_ll,
            R.id.image_eight_rl, R.id.image_seven_rl, R.id.image_6_rl, R.id.image_5_rl, R.id.check_ll
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.type_ll:
                showTypeChange();
                break;
            case R.id.city_ll:
                // First tap: provinceList is empty, so getProvince starts the chain getProvince,
                // getCity, getArea, which ends by opening the picker. If the lists are loaded but
                // the picker was never built, showAddress builds it. Otherwise the wheels go back
                // to the saved positions before it is shown.
                if (provinceList.size() == 0) {
                    getProvince();
                } else if (addressPickerView == null) {
                    showAddress();
                } else {
                    addressPickerView.setWheel1CurrentItem(provincePosition);
                    addressPickerView.setWheel2CurrentItem(cityPosition);
                    addressPickerView.setWheel3CurrentItem(areaPosition);
                    LogUtil.e("province: " + provincePosition + " city: " + cityPosition + " ,areaposition: " + areaPosition);
                    showAddress();
                }
                break;
            case R.id.image_one_rl:
                // Photos one, two, five and six are cropped to at most 800x800; the license slots
                // below allow 1800x1800.
                openImageCamera(1, 800, 800);
                break;
            case R.id.image_two_rl:
                openImageCamera(2, 800, 800);
                break;
            case R.id.image_five_rl:
                openImageCamera(5, 800, 800);
                break;
            case R.id.image_six_rl:
                openImageCamera(6, 800, 800);
                break;
            case R.id.image_three_rl:
                openImageCamera(3, 1800, 1800);
                break;
            case R.id.image_four_rl:
                openImageCamera(4, 1800, 1800);
                break;
            case R.id.image_5_rl:
                openImageCamera(7, 1800, 1800);
                break;
            case R.id.image_6_rl:
                openImageCamera(8, 1800, 1800);
                break;
            case R.id.image_seven_rl:
                openImageCamera(9, 1800, 1800);
                break;
            case R.id.image_eight_rl:
                openImageCamera(10, 1800, 1800);
                break;
            // Checks run in order, and each failure toasts and breaks, so only the first missing
            // item is reported. In the taxi case the name is labelled as the driver's and the
            // detail address is not required.
            case R.id.commit_btn:
                if (TextUtils.isEmpty(topic_id)) {
                    showToast("请选择分类");
                    break;
                }
                if (isForCar) {
                    if (TextUtils.isEmpty(shop_name_et.getText().toString())) {
                        showToast("请填写司机名称");
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(shop_name_et.getText().toString())) {
                        showToast("请填写店铺名称");
                        break;
                    }
                }
                if (TextUtils.isEmpty(shop_tel_et.getText().toString())) {
                    showToast("请填写联系电话");
                    break;
                }
                // Any single license slot is enough; no particular slot is required.
                if (TextUtils.isEmpty(imageOne_path) || TextUtils.isEmpty(imageTwo_path) || licenseImages.size() == 0) {
                    showToast("请选择图片");
                    break;
                }
                // Car photos five and six are needed only in the taxi case.
                if (isForCar && (TextUtils.isEmpty(imageFive_path) || TextUtils.isEmpty(imageSix_path))) {
                    showToast("请选择图片");
                    break;
                }
                if (TextUtils.isEmpty(province_id) || TextUtils.isEmpty(city_id) || TextUtils.isEmpty(area_id)) {
                    showToast("请选择省市区");
                    break;
                }
                if (!isForCar) {
                    if (TextUtils.isEmpty(detail_address_et.getText().toString())) {
                        showToast("请填写详细地址");
                        break;
                    }
                }

                if (TextUtils.isEmpty(intro_et.getText().toString())) {
                    showToast("请填写介绍");
                    break;
                }
                if (TextUtils.isEmpty(promise_et.getText().toString())) {
                    showToast("请填写承诺");
                    break;
                }
                if (isForCar) {
                    if (mColorBean == null) {
                        showToast("请选择车颜色");
                        break;
                    }
                    if (TextUtils.isEmpty(currentBrandId) || TextUtils.isEmpty(currentSerId) || TextUtils.isEmpty(currentTypeId)) {
                        showToast("请选择车型号");
                        break;
                    }
                    if (TextUtils.isEmpty(car_num_one_et.getText().toString())
                            || TextUtils.isEmpty(car_num_two_et.getText().toString())
                            || TextUtils.isEmpty(car_num_three_et.getText().toString())) {
                        showToast("请输入车牌号");
                        break;
                    }
                }
                if (!isChecked) {
                    showToast("请阅读并同意协议");
                    break;
                }
                // Starts the upload chain with type 0; if photo one already has a URL from an
                // earlier attempt, uploadCallback goes on without uploading it.
                if (TextUtils.isEmpty(imageOne_url)) {
                    uploadimg(imageOne_path, 0);
                    break;
                } else {
                    uploadCallback(imageOne_url, 0);
                    break;
                }
            // Both rule entries open CustomWebViewActivity with the page address in the "url"
            // extra.
            case R.id.rule_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://shop-api.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=rule_shop");
                go(CustomWebViewActivity.class, bundle);
                break;
            }
            case R.id.shop_rule_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://shop-api.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=protocol_shop");
                go(CustomWebViewActivity.class, bundle);
                break;
            }
            // Sends the loaded colors to the color picker; the pick comes back in onActivityResult
            // under GO_TO_APPLY_SHOP.
            case R.id.car_color_ll: {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", mColorBeanList);
                goForResult(CarColorSelectActivity.class, GO_TO_APPLY_SHOP, bundle);
                break;
            }
            // The chosen car type comes back under GO_TO_APPLY_SHOP_CAR_TYPE as brand, series and
            // type ids plus a display name.
            case R.id.car_type_ll:
                goForResult(CarTypeActivity.class, GO_TO_APPLY_SHOP_CAR_TYPE);
                break;
            case R.id.check_ll:
                isChecked = !isChecked;
                refreshCheckStatus();
                break;
        }
    }


    /**
     * image_type is set before the gallery opens because cropAfter reads it to route the result.
     * The selection event passed to subscribe is ignored; the cropped file arrives through the
     * listener registered in initViewsAndEvents.
     */
    private void openImageCamera(int type, int width, int height) {
        image_type = type;
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .crop()
                .cropMaxResultSize(width, height)
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                    }
                })
                .openGallery();
    }

    /**
     * Reads the whole file into memory, Base64-encodes it, adds a JPEG data-URI prefix, and posts
     * it. On status 0 the returned file URL goes to uploadCallback with the same type; on any
     * other status the server message is shown and the chain stops there. Types: 0 and 1 are
     * photos one and two, 2, 3 and 6 to 9 are licenses, 4 and 5 are car photos.
     */
    private void uploadimg(String uploadUrl, final int type) {
        HttpX.post("/api/common/base64FileUpload")
                .params("base64_image_content", "data:image/jpg;base64," + EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(new File(uploadUrl))))
                .execute(new SimpleCommonCallback<String>(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ImgUploadBean baseBean = new Gson().fromJson(s, new TypeToken<ImgUploadBean>() {
                        }.getType());
                        if (baseBean.getStatus() == 0) {
                            uploadCallback(baseBean.getData().getFile_url(), type);
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * Each case stores the URL just received and starts the next step. Example, non-taxi with
     * licenses at keys 2 and 6: case 0 stores photo one and uploads photo two; case 1 stores it
     * and uploads keys 2 and 6 together; each answer is added to licenseImageUrl, and when the
     * second arrives the size 2 matches and submitNew runs.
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
                // Clearing the URL list before the loop lets a new submit attempt count its
                // license answers from zero.
                licenseNum = 0;
                licenseImageUrl.clear();
                // Every stored license path is uploaded at once, with no waiting between them.
                // The license case goes on once every license URL has come back.
                for (int i = 0; i < licenseImages.size(); i++) {
                    licenseNum = i + 1;
                    int key = licenseImages.keyAt(i);
                    uploadimg(licenseImages.get(key), key);
                }
                break;
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
                licenseImageUrl.add(url);
                // Moves on only when every license answer has arrived; this depends on the list
                // being cleared in case 1 and on licenseImages not changing while uploads run.
                if (licenseImageUrl.size() == licenseImages.size()) {
                    // In the taxi case the chain goes on to car photo five, reusing its URL if an
                    // earlier attempt already uploaded it.
                    if (isForCar) {
                        if (TextUtils.isEmpty(imageFive_url)) {
                            uploadimg(imageFive_path, 4);
                        } else {
                            uploadCallback(imageFive_url, 4);
                        }
                    } else {
                        submitNew();
                    }
                }
                break;
            case 4:
                imageFive_url = url;
                if (TextUtils.isEmpty(imageSix_url)) {
                    uploadimg(imageSix_path, 5);
                } else {
                    uploadCallback(imageSix_url, 5);
                }
                break;
            // Reached only through case 4, which is entered only in the taxi case.
            case 5:
                imageSix_url = url;
                if (isForCar) {
                    submitNewForCar();
                }
                break;
        }
    }

    /**
     * Posts the taxi form through xUtils to the full save address, not through HttpX, so user_id
     * and sign are added here from LoginUserBean. address is sent empty, photos one and two go as
     * ID_photo joined by a comma, five and six as car_photo, and the plate is the three parts
     * joined with no separator, e.g. "A", "B", "123" give "AB123".
     */
    private void submitNewForCar() {
        showLoadingDialog();
        RequestParams requestParams = new RequestParams("https://shop-api.example/v1/api//api/user/shop/save");
        requestParams.addParameter("user_id", LoginUserBean.getInstance().getUserId());
        requestParams.addParameter("sign", LoginUserBean.getInstance().getSign());
        requestParams.addParameter("topic_id", topic_id);
        requestParams.addParameter("name", shop_name_et.getText().toString());
        requestParams.addParameter("lat", lat);
        requestParams.addParameter("lng", lng);
        requestParams.addParameter("mobi", shop_tel_et.getText().toString());
        requestParams.addParameter("introduce", intro_et.getText().toString());
        requestParams.addParameter("promise", promise_et.getText().toString());
        requestParams.addParameter("province_id", province_id);
        requestParams.addParameter("city_id", city_id);
        requestParams.addParameter("area_id", area_id);
        requestParams.addParameter("address", "");
        requestParams.addParameter("ID_photo", imageOne_url + "," + imageTwo_url);
        requestParams.addParameter("license_photo", TextUtils.join(",", licenseImageUrl));
        requestParams.addParameter("car_photo", imageFive_url + "," + imageSix_url);
        requestParams.addParameter("color_id", mColorBean.getId());
        requestParams.addParameter("brand_id", currentBrandId);
        requestParams.addParameter("serial_id", currentSerId);
        requestParams.addParameter("type_id", currentTypeId);
        requestParams.addParameter("license_plate", car_num_one_et.getText().toString() + car_num_two_et.getText().toString() + car_num_three_et.getText().toString());
        // Status 0 shows success and closes the screen; any other status shows the server message.
        // onFinished hides the loading dialog shown at the start, both after success and after an
        // error.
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
                showToast("提交失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dissmissLoadingDialog();
            }
        });
    }

    /**
     * Same request as submitNewForCar, but address comes from the detail field, photos one and two
     * go as shop_photo, and no car fields are sent.
     */
    private void submitNew() {
        showLoadingDialog();
        RequestParams requestParams = new RequestParams("https://shop-api.example/v1/api//api/user/shop/save");
        requestParams.addParameter("user_id", LoginUserBean.getInstance().getUserId());
        requestParams.addParameter("sign", LoginUserBean.getInstance().getSign());
        requestParams.addParameter("topic_id", topic_id);
        requestParams.addParameter("name", shop_name_et.getText().toString());
        requestParams.addParameter("lat", lat);
        requestParams.addParameter("lng", lng);
        requestParams.addParameter("mobi", shop_tel_et.getText().toString());
        requestParams.addParameter("introduce", intro_et.getText().toString());
        requestParams.addParameter("promise", promise_et.getText().toString());
        requestParams.addParameter("province_id", province_id);
        requestParams.addParameter("city_id", city_id);
        requestParams.addParameter("area_id", area_id);
        requestParams.addParameter("address", detail_address_et.getText().toString());
        requestParams.addParameter("shop_photo", imageOne_url + "," + imageTwo_url);
        requestParams.addParameter("license_photo", TextUtils.join(",", licenseImageUrl));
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
                showToast("提交失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dissmissLoadingDialog();
            }
        });
    }

    /**
     * pid "0" asks for the top level. On first load the provinces are stored and the cities of the
     * first province are requested; later calls would refill the list and refresh the picker.
     */
    private void getProvince() {
        SimpleCommonCallback callback = new SimpleCommonCallback<AddressListBean>(this) {
            @Override
            public void onSuccess(AddressListBean addressListBean, Call call, Response response) {
                if (addressListBean != null) {
                    if (addressListBean.getStatus() == 0) {
                        if (provinceList.size() == 0) {
                            provinceList.clear();
                            provinceList.addAll(addressListBean.getData());
                            getCity(provinceList.get(0).getId());
                        } else {
                            provinceList.clear();
                            provinceList.addAll(addressListBean.getData());
                            addressPickerView.notifyData();
                        }
                    } else {
                        showToast(addressListBean.getMessage());
                    }
                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/common/area").params("pid", "0").execute(callback);
    }

    /**
     * On first load it stores the cities and requests the areas of the first city. Later, after a
     * province change, it refills the list, moves wheel 2 to the top, and requests areas for the
     * new first city. If the data is null, cities and areas are both cleared so the lower wheels
     * show nothing.
     */
    private void getCity(String pid) {
        SimpleCommonCallback callback = new SimpleCommonCallback<AddressListBean>(this) {
            @Override
            public void onSuccess(AddressListBean addressListBean, Call call, Response response) {
                if (addressListBean != null) {
                    if (addressListBean.getStatus() == 0) {
                        if (cityList.size() == 0) {
                            cityList.clear();
                            cityList.addAll(addressListBean.getData());
                            if (!cityList.isEmpty()) {
                                getArea(cityList.get(0).getId());
                            }

                        } else {
                            cityList.clear();
                            if (addressListBean.getData() != null) {
                                cityList.addAll(addressListBean.getData());
                                addressPickerView.setWheel2CurrentItem(0);
                                addressPickerView.notifyData();
                                if (!cityList.isEmpty()) {
                                    getArea(cityList.get(0).getId());
                                }
                            } else {
                                LogUtil.e("获取到市信息未空");
                                cityList.clear();
                                areaList.clear();
                                addressPickerView.notifyData();
                            }
                        }
                    } else {
                        showToast(addressListBean.getMessage());
                    }

                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/common/area").params("pid", pid).execute(callback);
    }

    /**
     * On first load it stores the areas and calls showAddress, which ends the initial chain by
     * building and opening the picker. Later loads refill the list and move wheel 3 to the top.
     */
    private void getArea(String pid) {
        SimpleCommonCallback callback = new SimpleCommonCallback<AddressListBean>(this) {
            @Override
            public void onSuccess(AddressListBean addressListBean, Call call, Response response) {
                if (addressListBean != null) {
                    if (addressListBean.getStatus() == 0) {
                        if (areaList.size() == 0) {
                            areaList.clear();
                            areaList.addAll(addressListBean.getData());
                            showAddress();
                        } else {
                            areaList.clear();
                            areaList.addAll(addressListBean.getData());
                            addressPickerView.setWheel3CurrentItem(0);
                            addressPickerView.notifyData();
                        }
                    } else {
                        showToast(addressListBean.getMessage());
                    }
                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/common/area").params("pid", pid).execute(callback);
    }


    /**
     * Builds the picker only once, binding it to the three shared lists; after that it only shows
     * it again.
     */
    private void showAddress() {
        if (addressPickerView != null) {
            addressPickerView.show();
        } else {
            addressPickerView = new AddressPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String str = "";
                    LogUtil.e("selected : " + str);
                    if (provinceList.size() > options1) {
                        province_id = provinceList.get(options1).getId();
                        str += provinceList.get(options1).getName()
                                + " ";
                    }
                    if (cityList.size() > option2) {
                        city_id = cityList.get(option2).getId();
                        str += cityList.get(option2).getName()
                                + " ";
                    }
                    if (areaList.size() > options3) {
                        area_id = areaList.get(options3).getId();
                        str += areaList.get(options3).getName();
                    }
                    city_name_tv.setText(str);
                }
            })
                    .setOnWheelSelectListener(new AddressPickerView.OnWheelSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3) {
                            LogUtil.e("滚动到 第一级： " + options1 + " ,第二级： " + options2 + "  ，第三级： " + options3);
                            // Reloads only what the scroll changed. A province change fetches its
                            // cities (getCity then fetches areas), and the saved city and area
                            // positions are reset to 0, e.g. (2,3,1) to (5,3,1) is saved as
                            // (5,0,0). A city change fetches areas. An area change fetches
                            // nothing.
                            if (options1 != provincePosition) {
                                getCity(provinceList.get(options1).getId());
                                options2 = 0;
                                options3 = 0;
                            } else if (cityPosition != options2) {
                                getArea(cityList.get(options2).getId());
                            } else if (areaPosition != options3) {
                            }
                            provincePosition = options1;
                            cityPosition = options2;
                            areaPosition = options3;

                        }
                    })
                    .build();
            addressPickerView.setNPicker(provinceList, cityList, areaList);
            addressPickerView.show();
        }

    }


    /**
     * Lists the loaded categories by name in an action sheet; the tapped index picks both the name
     * shown and the topic id.
     */
    private void showTypeChange() {
        if (mTopicBeans.size() > 0) {
            final String[] data = new String[mTopicBeans.size()];
            for (int i = 0; i < mTopicBeans.size(); i++) {
                data[i] = mTopicBeans.get(i).getName();
            }
            final ActionSheetDialog dialog = new ActionSheetDialog(this, data, null);
            dialog.isTitleShow(false).showAnim(null).show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    type_name_tv.setText(data[position]);
                    topic_id = mTopicBeans.get(position).getId() + "";
                    // Only the category named "的士" switches on taxi mode. It shows the car info
                    // and car photo sections, and refreshView then relabels the form for it.
                    if (TextUtils.equals(data[position], "的士")) {
                        isForCar = true;
                        car_ll.setVisibility(View.VISIBLE);
                        car_photo_ll.setVisibility(View.VISIBLE);
                    } else {
                        isForCar = false;
                        car_ll.setVisibility(View.GONE);
                        car_photo_ll.setVisibility(View.GONE);
                    }
                    refreshView();
                }
            });
        } else {
            showToast("数据加载中...");
        }

    }

    /**
     * 根据是否的士刷新view
     */
    private void refreshView() {
        // Taxi mode hides the detail address row; this matches submit, which skips that check in
        // taxi mode and sends an empty address.
        if (isForCar) {
            name_title.setText("司机姓名");
            pic_title_one.setText("身份证  ");
            pic_title_two.setText("司机证件");
            detail_address_ll.setVisibility(View.GONE);
            intro_et.setHint(R.string.diver_desc);
        } else {
            name_title.setText("店铺名称");
            pic_title_one.setText("上传照片");
            pic_title_two.setText("营业执照");
            detail_address_ll.setVisibility(View.VISIBLE);
            intro_et.setHint(R.string.shop_desc);
        }
    }

    /**
     * Request codes for the color picker and car type screens, matched in onActivityResult.
     */
    public static final int GO_TO_APPLY_SHOP = 999;
    public static final int GO_TO_APPLY_SHOP_CAR_TYPE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the gallery helper first, so its image results are handled whatever
        // the request code.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == GO_TO_APPLY_SHOP) {
            // The chosen color comes back as a parcelable under "data", and its label is shown.
            this.mColorBean = data.getParcelableExtra("data");
            car_color_tv.setText(mColorBean.getLabel());
        }
        if (resultCode == RESULT_OK && requestCode == GO_TO_APPLY_SHOP_CAR_TYPE) {
            // Extras brand_id, ser_id and type_id fill the three ids checked on submit; name is
            // only shown.
            this.currentBrandId = data.getStringExtra("brand_id");
            this.currentSerId = data.getStringExtra("ser_id");
            this.currentTypeId = data.getStringExtra("type_id");
            String name = data.getStringExtra("name");
            car_type_tv.setText(name);
        }
    }
}
