/*
 * Runs a full-screen player for the item loaded in the activity's media session. It reads metadata
 * and playback state from the MediaControllerCompat and shows the title and cover art, with a
 * blurred copy of the cover behind them. SeekBarUtils moves the seek bar forward while audio
 * plays. Buttons send seek, skip and play/pause commands through the controller's transport
 * controls. Each state callback resets the seek bar's maximum and position and the play toggle.
 * The media id is split by MusicEntity into a type and a numeric id, which route the list, content
 * and favourite actions to news or course screens and endpoints.
 */
package com.zalmedor.yangyu.app.health.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CollectionIsBean;
import com.zalmedor.yangyu.app.bean.HealthLessonBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.SimpleBean;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseItemDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseListenerActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseListenerTestActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsDetailActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsHomeActivity;
import com.zalmedor.yangyu.app.health.upm.utils.SeekBarUtils;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.BlurUtils;
import com.zalmedor.yangyu.app.view.IndicatorSeekBar.IndicatorSeekBar;
import com.zalmedor.yangyu.app.view.IndicatorSeekBar.IndicatorSeekBarContentView;
import com.zalmedor.yangyu.app.view.IndicatorSeekBar.OnSeekChangeListener;
import com.zalmedor.yangyu.app.view.IndicatorSeekBar.SeekParams;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthPlayActivity extends BaseMusicActivity {


    @BindView(R.id.play_iv_blur)
    ImageView playIvBlur;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_title)
    TextView playTitle;
    /**
     * Progress and max are milliseconds: the max comes from the DurationTime extra and the
     * progress from the state position, so the 15000 steps below are 15 seconds.
     */
    @BindView(R.id.play_seekbar)
    IndicatorSeekBar playPb;
    @BindView(R.id.play_list)
    TextView playList;
    @BindView(R.id.play_content)
    TextView playContent;
    @BindView(R.id.play_love)
    SelectorCheckTextView playLove;
    @BindView(R.id.play_pre_15)
    SelectorCheckTextView playPre15;
    @BindView(R.id.play_pre)
    SelectorCheckTextView playPre;
    @BindView(R.id.play_play)
    SelectorCheckTextView playPlay;
    @BindView(R.id.play_next)
    SelectorCheckTextView playNext;
    @BindView(R.id.play_next_15)
    SelectorCheckTextView playNext15;
    /**
     * Assigned in initViewsAndEvents; the playback callbacks, the drag listener and onDestroy all
     * dereference it.
     */
    private SeekBarUtils seekBarUtils;
    /**
     * Text holder inside the seek bar's indicator bubble; it is given the same total duration as
     * the bar's max.
     */
    private IndicatorSeekBarContentView playPbTv;
    /**
     * Gets this activity as its context in initViewsAndEvents; its doFuqiCheck runs from
     * seekBarUtils' completion callback.
     */
    private final FuqiUtils fuqiUtils = new FuqiUtils();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_music_play;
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
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must come first, because playPb is read on the next line and is only assigned by this
        // binding.
        ButterKnife.bind(this);
        playPbTv = (IndicatorSeekBarContentView) playPb.getIndicator().getContentView().findViewById(R.id.isb_progress);
        // An anonymous subclass is used only to hook the completion callback into fuqiUtils.
        seekBarUtils = new SeekBarUtils(this, playPb) {
            @Override
            protected void onComplete() {
                fuqiUtils.doFuqiCheck();
            }
        };
        fuqiUtils.setContext(this);
        // Dragging pauses the automatic progress and seeks on release; see
        // HealthPlayOnSeekChangeListener.
        playPb.setOnSeekChangeListener(new HealthPlayOnSeekChangeListener());
        StatusBarUtil.setTranslucentForImageView(this, 255, playIvBlur);
    }


    @Override
    protected boolean isShowControlFragment() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.play_pre_15)
    public void onPlayPre15Clicked() {
        // Example: at 9000 ms the result is -6000, which is clamped to 0 and restarts the item
        // instead of sending a negative position.
        long seek = playPb.getProgress() - 15000;
        if (seek < 0) seek = 0;
        getTransportControls().seekTo(seek);
    }

    @OnClick(R.id.play_pre)
    public void onPlayPreClicked() {
        getTransportControls().skipToPrevious();
    }

    @Override
    protected void onMediaControllerConnected() {
        super.onMediaControllerConnected();
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(this);
        // The session has no item loaded, so there is nothing to show and the screen closes.
        if (controllerCompat != null && controllerCompat.getMetadata() == null) {
            finish();
        } else {
            MediaMetadataCompat metadataCompat = controllerCompat.getMetadata();
            if (metadataCompat != null) {
                // Fills the title and artwork now instead of waiting for the next metadata
                // callback.
                onLoadMetadata(metadataCompat);
            }
            PlaybackStateCompat stateCompat = controllerCompat.getPlaybackState();
            if (stateCompat != null) {
                int vcp = stateCompat.getState();
                // Only playing or buffering starts the ticker here; a paused or stopped bar waits
                // for onPlaybackStateChanged.
                if (vcp == PlaybackStateCompat.STATE_PLAYING || vcp == PlaybackStateCompat.STATE_BUFFERING) {
                    seekBarUtils.doStart(controllerCompat.getPlaybackState());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        seekBarUtils.onDestory();
    }


    @OnClick(R.id.play_play)
    public void onPlayPauseClicked() {
        log("onPlayPlayClicked() called");
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        // Any state other than playing, including paused, stopped and buffering, sends play; only
        // a playing session gets pause.
        int pbState = controller.getPlaybackState().getState();
        if (pbState != PlaybackStateCompat.STATE_PLAYING) {
            getTransportControls().play();
        } else {
            getTransportControls().pause();
        }
    }

    @OnClick(R.id.play_next)
    public void onPlayNextClicked() {
        getTransportControls().skipToNext();
    }

    /**
     * Looked up on every call, so commands always go to the controller currently attached to the
     * activity.
     */
    private MediaControllerCompat.TransportControls getTransportControls() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        return controller.getTransportControls();
    }

    @OnClick(R.id.play_next_15)
    public void onPlayNext15Clicked() {
        // Adds 15 seconds to the shown progress; for example, 60000 seeks to 75000.
        getTransportControls().seekTo(playPb.getProgress() + 15000);
    }

    @OnClick(R.id.play_list)
    public void onPlayListClicked() {
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            String mId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // The media id is split into a content type and a numeric id, which choose the target
            // screen.
            String type = MusicEntity.getTypeStr(mId);
            int typeId = MusicEntity.getTypeIdStr(mId);
            if (type == MusicEntity.TypeNews) {
                Bundle bundle = new Bundle();
                bundle.putString("HealthNewsHomeActivity_NewsId", "" + typeId);
                go(HealthNewsHomeActivity.class, bundle);
            } else if (type.equals(MusicEntity.TypeCourse)) {
                // Starts with the test listener screen and switches to the full listener when the
                // buy flag is true or missing, since the default is true.
                Class<?> go = HealthCourseListenerTestActivity.class;
                if (getIntent().getBooleanExtra("HealthCourseDetailActivity_CourseIsBuy", true))
                    go = HealthCourseListenerActivity.class;
                Bundle bundle = new Bundle();
                // Copies every extra this screen was opened with, so the course screen gets the
                // same course context.
                Bundle bundle1 = getIntent().getExtras();
                if (bundle1 != null) bundle.putAll(bundle1);
                go(go, bundle);
            }
        }
    }

    @OnClick(R.id.play_content)
    public void onPlayContentClicked() {
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            String mId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            String type = MusicEntity.getTypeStr(mId);
            int typeId = MusicEntity.getTypeIdStr(mId);
            if (type == MusicEntity.TypeNews) {
                Bundle bundle = new Bundle();
                // Uses the same key as the news home screen, but opens the news detail screen.
                bundle.putString("HealthNewsHomeActivity_NewsId", "" + MusicEntity.getTypeIdStr(mId));
                go(HealthNewsDetailActivity.class, bundle);
            } else if (type.equals(MusicEntity.TypeCourse)) {
                Bundle bundle = new Bundle();
                Bundle bundle1 = getIntent().getExtras();
                if (bundle1 != null) bundle.putAll(bundle1);
                // Put after the copy, so it replaces any section id that came in with the intent.
                bundle.putString("HealthCourseDetailActivity_SectionId", "" + typeId);
                go(HealthCourseItemDetailActivity.class, bundle);
            }
        }
    }

    @OnClick(R.id.play_love)
    public void onPlayLoveClicked() {
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            String mId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            String type = MusicEntity.getTypeStr(mId);
            int typeId = MusicEntity.getTypeIdStr(mId);
            if (type.equals(MusicEntity.TypeCourse)) {
                // The section id is written into this activity's own intent before
                // doCollectionClick is called with this activity, playLove and the "lesson" kind.
                getIntent().putExtra("HealthCourseDetailActivity_SectionId", String.valueOf(typeId));
                HealthCourseDetailActivity.doCollectionClick(this, playLove, "lesson");
            } else {
                // Every non-course type is handled by collectionDo.
                collectionDo(type, typeId);
            }
        }
    }

    @OnClick(R.id.play_share)
    public void onPlayShareClicked() {
        //分享
        shareUtils.showPopListView();

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // The duration travels only in the extras, so a state without extras is ignored
        // completely, including its play toggle.
        if (state != null && state.getExtras() != null) {
            //总时间
            playPb.setMax(state.getExtras().getLong("DurationTime"));
            playPbTv.setTotalTime(state.getExtras().getLong("DurationTime"));
            // Sets the bar from the state's position; while playing, seekBarUtils moves it on from
            // here.
            playPb.setProgress(state.getPosition());
            int pbState = state.getState();
            switch (pbState) {
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    // Paused and stopped freeze the bar and uncheck the play toggle.
                    seekBarUtils.doStop();
                    playPlay.setChecked(false);
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    seekBarUtils.doStart(state);
                    playPlay.setChecked(true);
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    // Buffering shows a toast and freezes the bar, but keeps the toggle checked as
                    // when playing.
                    showToast("缓冲中..");
                    seekBarUtils.doStop();
                    playPlay.setChecked(true);
                    break;
                default:
                    // Any other state, such as none or error, also freezes the bar and leaves the
                    // toggle checked.
                    seekBarUtils.doStop();
                    playPlay.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata != null) {
            onLoadMetadata(metadata);
            //是否收藏
            String mId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // Each new item asks again for its favourite status, so playLove matches the item now
            // shown.
            collectionIsLoad(MusicEntity.getTypeStr(mId), MusicEntity.getTypeIdStr(mId));
        }

    }

    private void collectionIsLoad(String type, int typeId) {
        // Skipped for users who are not logged in and for ids of zero or less; playLove then keeps
        // its earlier checked state.
        if (LoginUserBean.getInstance().isLogin() && typeId > 0) {
            if (type.equals(MusicEntity.TypeNews)) {
                // News asks the news status endpoint, whose data flag is the favourite state.
                HttpX.get("healthnews-cstatus")
                        .params("id", typeId)
                        .execute(new SimpleCommonCallback<CollectionIsBean>(this) {
                            @Override
                            public void onSuccess(CollectionIsBean s) {
                                super.onSuccess(s);
                                // A non-zero error shows the server message and leaves playLove
                                // unchanged.
                                if (s.getError() != 0) {
                                    showToast(s.getMessage());
                                } else {
                                    playLove.setChecked(s.isData());
                                }
                            }
                        });
            } else {
                // Any other type is treated as a course lesson, and the favourite flag is read
                // from is_collect in the lesson details.
                HttpX.get("course/lesson")
                        .params("course_lesson_id", typeId)
                        .execute(new SimpleCommonCallback<HealthLessonBean>(this) {
                            @Override
                            public void onSuccess(HealthLessonBean s) {
                                super.onSuccess(s);
                                if (s.getError() != 0) {
                                    showToast(s.getMessage());
                                } else {
                                    playLove.setChecked(s.getData().isIs_collect());
                                }
                            }
                        });
            }
        }
    }

    private void collectionDo(String type, int typeId) {
        if (!LoginUserBean.getInstance().isLogin()) {
            //未登录
            LoginUserBean.showConfirmLogin(this);
        } else {
            // The current check state picks the endpoint: checked sends a delete, unchecked sends
            // an add.
            HttpX.post(playLove.isChecked() ? "healthnews-cdel" : "healthnews-cadd")
                    .params("ref_id", typeId)
                    .params("type", type.equals(MusicEntity.TypeNews) ? "2" : "1")
                    .removeParam("access_token")
                    .removeParam("user_id")
                    .execute(new SimpleCommonCallback<SimpleBean>(this) {
                        @Override
                        public void onSuccess(SimpleBean s) {
                            super.onSuccess(s);
                            if (s.getError() != 0) {
                                showToast(s.getMessage());
                            } else {
                                // Flips only after a successful response, so a failed call keeps
                                // the old state.
                                playLove.setChecked(!playLove.isChecked());
                            }
                        }
                    });
        }
    }

    private void onLoadMetadata(MediaMetadataCompat metadata) {
        String title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        // The album key holds the cover image URL for these items.
        String imgUrl = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
        playTitle.setText(title);
        // With no URL, the previous cover and blur stay on screen.
        if (imgUrl != null) {
            Glide.with(this).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    playIv.setImageBitmap(resource);
                    //模糊背景
                    Bitmap blurBitmap = BlurUtils.fastblur(resource, 20);
                    playIvBlur.setImageBitmap(blurBitmap);
                }
            });
        }
    }


    /**
     * Holds the automatic progress still while the user drags, then seeks to the drop point and
     * starts the ticker again.
     */
    private class HealthPlayOnSeekChangeListener implements OnSeekChangeListener {
        @Override
        public void onSeeking(SeekParams seekParams) {


        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            //进度条拖动
            seekBarUtils.doStop();
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            //停止拖动
            getTransportControls().seekTo(seekBar.getProgress());
            // Passes null because no PlaybackStateCompat is at hand in a touch callback.
            seekBarUtils.doStart(null);
        }
    }
}
