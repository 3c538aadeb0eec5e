/* Stand-in for com.nate.customlibrary BaseFragment: a small replacement written from the app's calls. */
package com.nate.customlibrary.baseui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.xutils.x;

import de.greenrobot.event.EventBus;

/**
 * Base fragment: inflates the layout, injects xUtils views, binds EventBus and reports when the
 * user first sees it (ontUserFirsVisible), sees it again (onUserVisible) and leaves it (onUserInvisible).
 * A fragment in a pager is seen when it becomes the current page; one added by a transaction once its view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected static String TAG_LOG = null;
    protected View view;
    protected Activity mActivity;

    private boolean prepared;
    private boolean firstShown;
    private KProgressHUD loadingDialog;

    protected abstract int getContentViewLayoutID();

    protected abstract boolean isBindEventBus();

    protected abstract void initViewsAndEvents();

    protected abstract void ontUserFirsVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getContentViewLayoutID(), container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
        prepared = true;
        if (getUserVisibleHint()) {
            userVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!prepared) return;
        if (isVisibleToUser) {
            userVisible();
        } else if (firstShown) {
            onUserInvisible();
        }
    }

    private void userVisible() {
        if (!firstShown) {
            firstShown = true;
            ontUserFirsVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        dissmissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void log(String s) {
        Log.d(TAG_LOG, String.valueOf(s));
    }

    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    public void go(Class<?> clazz, Bundle bundle) {
        startActivity(BaseActivity.intent(getActivity(), clazz, bundle));
    }

    public void goForResult(Class<?> clazz, int requestCode) {
        goForResult(clazz, requestCode, null);
    }

    public void goForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        startActivityForResult(BaseActivity.intent(getActivity(), clazz, bundle), requestCode);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = KProgressHUD.create(getActivity()).setCancellable(true);
        }
        loadingDialog.show();
    }

    public void dissmissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public View getEmptyView(int imageRes, String text) {
        return BaseActivity.emptyView(getActivity(), imageRes, text);
    }
}
