/*
 * Shows the logged-in user's payment QR code and lets them set an amount and note, save the code
 * as an image, or open the record list. makeQrCode picks the centre image, either the avatar
 * loaded by Glide or the bundled logo, and passes it to genQrCode. genQrCode builds the payload
 * off the main thread and stores the finished bitmap in bitmapQrCode. money and mark start at
 * defaults and are replaced by the result of SetMoneyActivity (request code 0), after which the
 * code and the amount label are rebuilt. Saving reads bitmapQrCode, and onDestroy recycles it.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.utils.LogUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyQrCodeActivity extends BaseActivity {
    @ViewInject(R.id.qr_iv)
    ImageView qr_iv;
    @ViewInject(R.id.money_tv)
    TextView money_tv;
    /**
     * Kept as a string because it is written into the code payload as is; the default "0" also
     * makes refreshMoneyTv show an empty label.
     */
    private String money = "0";
    /**
     * Written into the payload as the note until SetMoneyActivity returns one.
     */
    private String mark = "未设置";
    /**
     * Null until genQrCode's onNext runs; the save path and onDestroy both check it before use.
     */
    private Bitmap bitmapQrCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_qr_code;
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
        StatusBarUtil.setColor(this, Color.parseColor("#FED653"), 0);
        // Generating the code comes before the label refresh, but the two are independent because
        // generation finishes asynchronously.
        makeQrCode();
        refreshMoneyTv();
    }

    @Override
    protected String[] getPERMISSIONS() {
        // Storage write permission is requested through the base class so the download button can
        // write the JPEG.
        return new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };
    }

    private void refreshMoneyTv() {
        // A zero amount, including the "0" default or anything stringToDouble reads as 0.0, clears
        // the label; for example "12.5" is shown as formatPrice(12.5).
        if (StringUtils.stringToDouble(money) == 0.0) {
            money_tv.setText("");
        } else {
            money_tv.setText(StringUtils.formatPrice(StringUtils.stringToDouble(money)));
        }
    }

    /**
     * The code carries the user's avatar in its centre where it loads, else the bundled logo.
     */
    private void makeQrCode() {

        // An empty or null avatar goes straight to the logo without any network load.
        String header = LoginUserBean.getInstance().getAvatar();
        // Decoded once and made final so both the no-avatar branch and the Glide failure callback
        // can use the same bitmap.
        final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        if (TextUtils.isEmpty(header)) {
            genQrCode(logo);
        } else {
            // Asynchronous: genQrCode runs later from whichever callback fires, so the image view
            // stays on its previous content until then.
            Glide.with(this).load(header).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    genQrCode(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    genQrCode(logo);
                }
            });
        }
    }

    private void genQrCode(final Bitmap img_header) {

        // The map step runs on an io thread and the result is delivered on the main thread, which
        // is what allows onNext to touch qr_iv.
        Observable.just(img_header)
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap img_header) throws Exception {
                        //时间#KM#用户ID#KM#金额#KM#收款备注
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The timestamp is accurate to the second, so each regeneration, even with
                        // the same amount and note, gives a different payload.
                        String time = formatter.format(new Date());
                        LogUtils.e(TAG_LOG, "time=>" + time);

                        String user_id = LoginUserBean.getInstance().getUserId();
                        // With the defaults the string is the timestamp, "#KM#", the user id,
                        // "#KM#0#KM#", then the default note, with the four fields in the order
                        // given in the comment above.
                        String str = "" + time + "#KM#" + user_id + "#KM#" + money + "#KM#" + mark;
                        // The Base64 text of the UTF-8 string is what the code encodes; the output
                        // is 400 by 400 pixels, with img_header as the centre image.
                        return CodeUtils.createImage(Base64.encode(str, "UTF-8"), 400, 400, img_header);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Replaced on every regeneration, so a save always uses the most recent
                        // amount and note.
                        bitmapQrCode = bitmap;
                        qr_iv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Event({R.id.back_ll, R.id.set_money_btn, R.id.qr_record_ll, R.id.download_qr_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.set_money_btn:
                // Request code 0 is the only one that onActivityResult acts on.
                goForResult(SetMoneyActivity.class, 0);
                break;
            case R.id.qr_record_ll:
                go(QrRecordListActivity.class);
                break;
            case R.id.download_qr_btn:
                try {
                    saveBitmapToFile();
                    // The success toast needs the null check because saveBitmapToFile shows its
                    // own message when no code exists. Any I/O exception instead lands in the
                    // catch and shows the failure toast.
                    if (bitmapQrCode != null) showToast("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("保存失败");
                }
                break;
        }
    }

    private void saveBitmapToFile() throws Exception {

        if (bitmapQrCode != null) {
            // A fixed folder under the external storage root; it is created on the first save.
            String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalmedor/";
            File dir = new File(file_path);
            if (!dir.exists()) dir.mkdirs();
            // A random UUID in the name means a later save never overwrites an earlier file.
            String bitName = "qrCode" + UUID.randomUUID().toString() + ".jpeg";
            File file = new File(dir, bitName);
            FileOutputStream fOut = new FileOutputStream(file);
            // JPEG at quality 85; the stream is flushed and closed before the gallery is told
            // about the file.
            bitmapQrCode.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
            // The image is inserted into MediaStore and a scan broadcast is sent for the same
            // path, so gallery apps can list the saved code.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), bitName, null);
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file_path +
                    bitName)));
        } else {
            showToast("二维码生成失败");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A cancelled SetMoneyActivity leaves the previous amount and note and the current
            // code untouched.
            if (resultCode == RESULT_OK) {
                // The defaults apply if the result lacks a key. The extras themselves are read
                // without a null check, so any RESULT_OK for request 0 must carry them.
                this.money = data.getExtras().getString("money", "0");
                this.mark = data.getExtras().getString("mark", "未设置");
                // Regenerating also reloads the avatar, since makeQrCode starts again from the
                // centre image.
                makeQrCode();
                refreshMoneyTv();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmapQrCode != null) {
            // Recycling frees the pixel memory, and nulling the field keeps any later null check
            // from touching a recycled bitmap.
            bitmapQrCode.recycle();
            bitmapQrCode = null;
        }

    }
}
