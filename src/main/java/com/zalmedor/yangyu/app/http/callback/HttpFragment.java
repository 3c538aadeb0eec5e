/*
 * Attaches one view-less fragment under a fixed tag to an activity or parent fragment and ties
 * network work to that host's lifetime. The static add methods find or create that fragment and
 * record a progress HUD and an OkGo request tag through addSubscriber. When the host destroys the
 * fragment, onDestroy dismisses any HUD still showing and cancels every recorded tag, so requests
 * and dialogs end with the screen.
 */
package com.zalmedor.yangyu.app.http.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HttpFragment extends Fragment {
    /**
     * Held weakly so this list does not keep a dismissed HUD alive; entries may clear to null
     * before onDestroy runs.
     */
    List<java.lang.ref.WeakReference<KProgressHUD>> dialog = new ArrayList<>();
    /**
     * Tags passed to OkGo.cancelTag on destroy; one entry per add call, duplicates included.
     */
    List<Object> httpTags = new ArrayList<>();
    /**
     * Lookup key shared by both add methods, so later calls find the already attached instance.
     */
    private final static String FragmentTag = "HttpFragment_FragmentTag";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doOnDestroy();
    }

    private void doOnDestroy() {
        for (java.lang.ref.WeakReference<KProgressHUD> item : dialog) {
            // Skips entries whose HUD was null or has been collected, and ones already dismissed.
            if (item != null && item.get() != null && item.get().isShowing()) {
                item.get().dismiss();
            }
        }
        for (Object item : httpTags) {
            OkGo.getInstance().cancelTag(item);
        }
    }

    public void addSubscriber(KProgressHUD dialog, Object httpTag) {
        this.dialog.add(new java.lang.ref.WeakReference<KProgressHUD>(dialog));
        httpTags.add(httpTag);
    }

    public static void add(FragmentActivity activity, Object httpTag, KProgressHUD dialog) {
        if (activity != null && httpTag != null) {
            Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(FragmentTag);
            HttpFragment retainFragment;
            if (fragmentByTag == null) {
                retainFragment = new HttpFragment();
                // commitAllowingStateLoss lets the add go through even if the host has already
                // saved its state.
                activity.getSupportFragmentManager().beginTransaction().add(retainFragment, FragmentTag).commitAllowingStateLoss();
            } else {
                retainFragment = (HttpFragment) fragmentByTag;
            }
            retainFragment.addSubscriber(dialog, httpTag);
        }
    }

    public static void add(Fragment fragment, Object httpTag, KProgressHUD dialog) {
        if (fragment != null && httpTag != null) {
            // Uses the child fragment manager so the helper is destroyed with this fragment rather
            // than with its activity.
            Fragment fragmentByTag = fragment.getChildFragmentManager().findFragmentByTag(FragmentTag);
            HttpFragment retainFragment;
            if (fragmentByTag == null) {
                retainFragment = new HttpFragment();
                fragment.getChildFragmentManager().beginTransaction().add(retainFragment, FragmentTag).commitAllowingStateLoss();
            } else {
                retainFragment = (HttpFragment) fragmentByTag;
            }
            retainFragment.addSubscriber(dialog, httpTag);
        }
    }
}
