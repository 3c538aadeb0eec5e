/*
 * Plays the video whose url and title arrive in the extras, using a NiceVideoPlayer with a
 * TxVideoPlayerController. A HomeKeyWatcher sets pressedHome, and onStop uses that flag to suspend
 * playback after a Home press or to release the player otherwise. onRestart clears the flag,
 * watches again and resumes the player. Back presses are offered to the player manager before the
 * activity handles them.
 */
package com.zalmedor.yangyu.app.activity.play;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayer;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayerManager;
import com.zalmedor.yangyu.app.activity.play.nicevideo.TxVideoPlayerController;

import org.xutils.view.annotation.ViewInject;

public class PlayActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.video_player)
    private NiceVideoPlayer mNiceVideoPlayer;
    private String title;
    private String url;

    public PlayActivity() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_play2;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Either extra is null if it is absent; url feeds setUp and title feeds the controller.
        url = extras.getString("url");
        title = extras.getString("title");
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    private boolean pressedHome;
    private HomeKeyWatcher mHomeKeyWatcher;

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        mHomeKeyWatcher = new HomeKeyWatcher(this);
        mHomeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                pressedHome = true;
            }
        });
        // Reset after the listener is installed, so a new session starts as not sent to the
        // background by Home.
        pressedHome = false;
        mHomeKeyWatcher.startWatch();

        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        mNiceVideoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        controller.visibilityBtnBack(View.VISIBLE);
        mNiceVideoPlayer.setController(controller);
        // Playback starts at once, after the controller is attached.
        mNiceVideoPlayer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    protected void onStop() {
        // After a Home press the player is suspended so onRestart can resume it; any other stop
        // releases it.
        if (pressedHome) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        super.onStop();

        mHomeKeyWatcher.stopWatch();
    }

    @Override
    protected void onRestart() {
        // Watching restarts and the flag clears before the player resumes, so the next onStop
        // decides afresh.
        mHomeKeyWatcher.startWatch();
        pressedHome = false;
        super.onRestart();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();

    }

    @Override
    public void onBackPressed() {
        // When the manager returns true it has consumed the back press; only otherwise does the
        // activity handle it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
