/*
 * Settings screen that shows the current cache size and dispatches clicks on its controls, bound
 * through xUtils @Event, to the about screen, the question list, cache clearing, an update check
 * and logout. The cache label is filled once on open and set to 0KB when the clear dialog reports
 * back.
 */
package com.zalmedor.yangyu.app.activity.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.utils.DataCleanManager;
import com.zalmedor.yangyu.app.view.ClearCacheDialog;
import com.zalmedor.yangyu.app.view.LogoutDialog;
import com.selvovel.updata.AppUpdateUtils;
import com.selvovel.updata.BmobUpdateListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.textView61)
     private TextView cacheTV;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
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
        setTitle("设置");

        // Computing the cache size can throw. The exception is only printed, so on failure the
        // label keeps whatever text the layout gave it.
        try {
            cacheTV.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event({R.id.setting_logout, R.id.back_ll, R.id.textView58,
            R.id.textView59, R.id.textView64, R.id.textView60})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.textView58:
                go(AboutActivity.class);
                break;
            case R.id.textView59:
                go(QuestionActivity.class);
                break;
            case R.id.textView60:
                // The label becomes 0KB whenever the dialog calls down, whatever boolean it
                // passes, and the size is not recomputed.
                ClearCacheDialog dialog = new ClearCacheDialog(this, new ClearCacheDialog.ClearDoneListener() {
                    @Override
                    public void down(boolean b) {
                        cacheTV.setText("0KB");
                    }
                });
                dialog.show();
                break;
            case R.id.textView64:
                // The listener's first argument picks the message: 0 shows the up-to-date toast,
                // negative values show the request-error toast, and positive values show nothing
                // here.
                AppUpdateUtils.update(this, new BmobUpdateListener() {

                    @Override
                    public void onUpdateReturned(int i, Object object) {
                        if (i == 0) {
                            showToast("当前是最新版本");
                        } else if (i < 0) {
                            showToast("请求出错");
                        }
                    }
                });
                break;
            case R.id.setting_logout:
                // The logout dialog is shown without a callback, so this screen handles no result
                // from it.
                LogoutDialog logoutDialog = new LogoutDialog(this);
                logoutDialog.show();
                break;
            default:
                break;
        }
    }
}
