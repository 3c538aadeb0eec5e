/* Stand-in for com.nate.customlibrary BaseActivity: a small replacement written from the app's calls. */
package com.nate.customlibrary.baseui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zalmedor.yangyu.app.activity.ShareUtils;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Base screen: sets the layout, injects xUtils views, hands over the intent extras, binds EventBus,
 * asks for runtime permissions and offers navigation and toast helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 0x7e1;

    protected static String TAG_LOG = null;
    /** The app's share popup; the field's type is the app's own class, as its callers use it. */
    public ShareUtils shareUtils;

    private KProgressHUD loadingDialog;
    private boolean destroyed;
    private boolean resumed;
    private boolean permissionsAsked;

    public enum TransitionMode {
        LEFT(android.R.anim.slide_in_left, android.R.anim.slide_out_right),
        FADE(android.R.anim.fade_in, android.R.anim.fade_out);

        final int enter, exit;

        TransitionMode(int enter, int exit) {
            this.enter = enter;
            this.exit = exit;
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract boolean isBindEventBus();

    protected abstract void initViewsAndEvents();

    protected void getBundleExtras(Bundle extras) {
    }

    protected boolean isCustomPendingTransition() {
        return false;
    }

    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    protected String[] getPERMISSIONS() {
        return null;
    }

    /** Called on resume once every permission of getPERMISSIONS() is granted. */
    protected void onResumePermissions() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TransitionMode mode = isCustomPendingTransition() ? getCustomPendingTransitionType() : null;
        if (mode != null) overridePendingTransition(mode.enter, mode.exit);
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        x.view().inject(this);
        shareUtils = new ShareUtils(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        checkPermissions();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    private void checkPermissions() {
        String[] permissions = getPERMISSIONS();
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onResumePermissions();
        } else if (!permissionsAsked) {
            permissionsAsked = true;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a device the request pauses the screen and onResume checks again; if it stayed resumed, check here.
        if (requestCode == REQUEST_PERMISSIONS && resumed) {
            checkPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        dissmissLoadingDialog();
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    /** Also writes the common title bar's title_tv when the layout has one. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        int id = getResources().getIdentifier("title_tv", "id", getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void log(String s) {
        Log.d(TAG_LOG, String.valueOf(s));
    }

    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    public void go(Class<?> clazz, Bundle bundle) {
        startActivity(intent(this, clazz, bundle));
    }

    public void goThenKill(Class<?> clazz) {
        goThenKill(clazz, null);
    }

    public void goThenKill(Class<?> clazz, Bundle bundle) {
        go(clazz, bundle);
        finish();
    }

    public void goForResult(Class<?> clazz, int requestCode) {
        goForResult(clazz, requestCode, null);
    }

    public void goForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        startActivityForResult(intent(this, clazz, bundle), requestCode);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = KProgressHUD.create(this).setCancellable(true);
        }
        loadingDialog.show();
    }

    public void dissmissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A centred image (none when imageRes is -1) above a line of text, for an adapter's empty view. */
    public View getEmptyView(int imageRes, String text) {
        return emptyView(this, imageRes, text);
    }

    /** The extras go as a copy, as Android parcels them to the new screen: a list the caller changes afterwards stays as it was. */
    static Intent intent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            Bundle copy = new Bundle(bundle);
            for (String key : bundle.keySet()) {
                if (bundle.get(key) instanceof ArrayList) copy.putSerializable(key, new ArrayList<>((ArrayList<?>) bundle.get(key)));
            }
            intent.putExtras(copy);
        }
        return intent;
    }

    static View emptyView(Context context, int imageRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        if (imageRes != -1) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            layout.addView(image);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        return layout;
    }
}
