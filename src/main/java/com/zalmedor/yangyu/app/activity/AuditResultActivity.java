/*
 * Shows the outcome of an anchor or shop application from a result code passed under
 * ExtraForResult, plus name and phone text. The isShop extra chooses the shop wording and the
 * retry target. initViewsAndEvents changes the icon, status text, labels and button only for the
 * failed and pending codes, so success keeps the layout's own content. onViewClicked reads the
 * same code again to either close the screen or reopen the matching application form.
 */
package com.zalmedor.yangyu.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.anchor.ApplyAnchorActivity;
import com.zalmedor.yangyu.app.activity.my.ApplyShopActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主播申请状态页、店铺申请状态页
 */

public class AuditResultActivity extends BaseActivity {

    /**
     * Result codes read from ExtraForResult; when the extra is absent, the code counts as
     * ForResultSuccess.
     */
    public static final int ForResultSuccess = 0;
    public static final int ForResultDoing = 1;
    public static final int ForResultFail = 2;

    /**
     * Intent extra keys for the result code, the name text and the phone text.
     */
    public static final String ExtraForResult = "AuditResultActivity_ExtraForResult";
    public static final String ExtraForName = "AuditResultActivity_ExtraForName";
    public static final String ExtraForPhone = "AuditResultActivity_ExtraForPhone";
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.name_tag)
    TextView nameTag;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.submit)
    RoundTextView submit;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    /**
     * Read from the "isShop" intent extra; it switches the name label to the shop name and the
     * retry target to ApplyShopActivity.
     */
    private boolean isShop = false;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.acitvity_audit_result;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isShop = getIntent().getBooleanExtra("isShop", false);
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("审核状态");
        ButterKnife.bind(this);
        String _name = getIntent().getStringExtra(ExtraForName);
        String _phone = getIntent().getStringExtra(ExtraForPhone);
        name.setText(_name);
        phone.setText(_phone);
        if (isShop){
            nameTag.setText("店铺名称");
        }
        // On failure the name row shows the reason: its label becomes "失败原因", replacing any shop
        // label, while it still shows the ExtraForName text; the phone row is hidden.
        int forReuslt = getIntent().getIntExtra(ExtraForResult, ForResultSuccess);
        if (forReuslt == ForResultFail) {
            status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shen_he_jie_guo_2, 0, 0);
            status.setText("审核失败");
            nameTag.setText("失败原因");
            submit.setText("重试");
            phoneLayout.setVisibility(View.GONE);
        } else if (forReuslt == ForResultDoing) {
            status.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shen_he_jie_guo_3, 0, 0);
            status.setText("审核中...");
            submit.setText("返回");
        }
    }

    @Event(R.id.back_ll)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }

    }

    /**
     * Success and pending both close the screen; failure opens the application form again without
     * finishing this screen.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        int forReuslt = getIntent().getIntExtra(ExtraForResult, ForResultSuccess);
        if (forReuslt == ForResultSuccess || forReuslt == ForResultDoing) {
            finish();
        } else {
            if (isShop){
                go(ApplyShopActivity.class);
            }else {
                go(ApplyAnchorActivity.class);
            }
        }
    }
}
