/*
 * Shows one course lesson: a header with the lesson's picture, text, duration, view count and play
 * toggle, then a list of comments on it, under a title bar that fades in as the list scrolls.
 * Every resume fetches the lesson by the section id held in the intent extras, then its comments,
 * then syncs the play toggle with the media controller. Previous and next fetch the course's
 * lesson list, find the current section in it and reopen this screen on the neighbouring lesson.
 * onNewIntent copies the new section id into the current intent so the following resume loads that
 * lesson. Liking a comment and starting playback each post to the server and update the shown
 * counts on success.
 */
package com.zalmedor.yangyu.app.health.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.HealthDetailBean;
import com.zalmedor.yangyu.app.bean.HealthLessCommit;
import com.zalmedor.yangyu.app.bean.HealthLessonBean;
import com.zalmedor.yangyu.app.bean.SimpleBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.http.callback.HttpFragment;
import com.zalmedor.yangyu.app.utils.BitmapUtils;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HealthCourseItemDetailActivity extends BaseMusicActivity {
    @BindView(R.id.collection)
    SelectorCheckTextView collection;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.back_ll)
    TextView leftTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    /**
     * Created in initViewsAndEvents and used only to delay the title-bar check that follows each
     * lesson load.
     */
    private Handler handler;
    private TextView lessonTitle, lessonTitle2,
            lessonDate, lessonContent, lessonDuration, lessonReadNum;
    private ImageView lessonIv;
    private SelectorCheckTextView lessonPlay;
    private LessonItemAdapter lessonItemAdapter;
    /**
     * Set by onLessonDetailSuccess; while it is still null, onPlaybackStateChanged leaves the play
     * toggle alone.
     */
    private HealthLessonBean.DataBean lessonBean;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_course_item_detail;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isShowPlayBarCloseBt() {
        return true;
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
        log("initViewsAndEvents() called");
        ButterKnife.bind(this);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lessonItemAdapter = new LessonItemAdapter();
        lessonItemAdapter.bindToRecyclerView(lrv);
        // The header is inflated after ButterKnife.bind, so its views are looked up by hand in
        // initHeader. As an adapter header it sits above every comment row, which shifts comment
        // positions by the header count.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_health_course_item_detail_header, null);
        initHeader(header);
        lessonItemAdapter.addHeaderView(header);
        // There is no paging: each comment load replaces the whole list through setNewData.
        lessonItemAdapter.setEnableLoadMore(false);
        initScrollListener();
        handler = new Handler();
    }

    private void checkTitleAlpha() {
        LinearLayoutManager lrvLayoutManager = (LinearLayoutManager)
                lrv.getLayoutManager();
        // When the last row is already visible, the bar is made fully opaque. For example, with
        // the header plus two comments the item count is 3, so last visible position 2 >= 2 gives
        // changeAlpha(1).
        if (lrvLayoutManager.findLastVisibleItemPosition() >= lessonItemAdapter.getItemCount() - 1) {
            changeAlpha(1);
        }
    }

    @Override
    protected void showPlaybackControls() {
        super.showPlaybackControls();
        // The negative translation lifts the playback controls above the button bar by that bar's
        // measured height plus 10dp; the measured height reads 0 if the bar has not been laid out
        // yet.
        float translationY = -findViewById(R.id.layout_button).getMeasuredHeight() - getResources().getDimension(R.dimen.dp_10);
        findViewById(R.id.controls_container).setTranslationY(translationY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means a lesson switched through onNewIntent, or data changed on another
        // screen, is shown fresh.
        loadSectionDetailOut();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() keeps returning the original intent after onNewIntent, and every loader
        // reads the section id through it. Copying the new id in is what makes the next resume
        // load the new lesson; the course id is unchanged because loadPlayListData passes the same
        // one.
        getIntent().putExtra("HealthCourseDetailActivity_SectionId",
                intent.getStringExtra("HealthCourseDetailActivity_SectionId"));
    }

    private void loadSectionDetailOut() {
        loadSectionDetail();
        // The check runs one second later instead of immediately, since the requests just sent
        // fill the list asynchronously.
        handler.postDelayed(() -> checkTitleAlpha(), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 55 is the one onLeaveWordClicked uses. Only a RESULT_OK return reloads the
        // comments, and it passes no spinner to dismiss.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            loadCommitList(null);
        }
    }

    private void initScrollListener() {
        // The title bar starts fully transparent over the header image.
        changeAlpha(0);
        // 设置RecyclerView 滚动监听
        lrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                float fraction = 0;
                if (lessonIv.getMeasuredHeight() != 0) {
                    // The fraction is the distance scrolled over the header image's height. For
                    // example, 150 px scrolled over a 600 px image gives 0.25. It stays 0 while
                    // the image is unmeasured, which avoids dividing by zero.
                    fraction = getScollYDistance(recyclerView) * 1.0f / lessonIv.getMeasuredHeight();
                }
                changeAlpha(fraction);
            }

            // 计算滚动距离的方法
            public int getScollYDistance(RecyclerView recyclerView) {
                // Once any comment row is the first visible item, this reports the full image
                // height, so the fraction reaches 1.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Once the header has scrolled away, the image is fully scrolled past.
                if (position > 0) {
                    return lessonIv.getMeasuredHeight();
                }
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                // Here position is 0, so the product term vanishes and the result is just minus
                // the header's top. For example, a top of -150 gives 150 px scrolled.
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void changeAlpha(float fraction) {
        // The fraction is clamped to 0..1. At 0 the bar is transparent, the back icon red and the
        // title invisible. At 1 the bar is opaque white, the icon black and the title fully shown.
        // For example, 0.5 gives color 127 and colorR 128.
        if (fraction > 1f) {
            fraction = 1;
        } else if (fraction < 0) {
            fraction = 0;
        }
        log("changeAlpha() called with: fraction = [" + fraction + "]");
        int color = (int) (255 * fraction);
        int colorR = 255 - color;

        Bitmap backBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.black_back_icon))
                .getBitmap();
        // A new drawable is built on every call. SRC_ATOP then paints backColor over the icon's
        // opaque pixels while keeping its transparent ones.
        Drawable backDrawable = new BitmapDrawable(getResources(), BitmapUtils.copyBm(backBitmap));
        backDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
        int backColor = Color.argb(255, colorR, 0, 0);
        backDrawable.setColorFilter(backColor, PorterDuff.Mode.SRC_ATOP);
        leftTv.setCompoundDrawablesRelativeWithIntrinsicBounds(backDrawable, null, null, null);

        // This is white whose alpha follows the fraction, from 0 to 255.
        int bgColor = Color.argb(color, 255, 255, 255);
        titleLayout.setBackgroundColor(bgColor);
        titleTv.setAlpha(fraction);
    }

    private void initHeader(View header) {
        lessonIv = header.findViewById(R.id.course_iv);
        lessonTitle = header.findViewById(R.id.title);
        lessonTitle2 = header.findViewById(R.id.title2);
        lessonDate = header.findViewById(R.id.date);
        lessonContent = header.findViewById(R.id.content);
        lessonDuration = header.findViewById(R.id.duration);
        lessonReadNum = header.findViewById(R.id.view_num);
        lessonPlay = header.findViewById(R.id.play_play);
        header.findViewById(R.id.pre).setOnClickListener((v) -> onPreClick());
        header.findViewById(R.id.next).setOnClickListener((v) -> onNextClick());
        // This header button leads to the same comment-writing screen as the leaveword view bound
        // through @OnClick.
        header.findViewById(R.id.leave_word_write).setOnClickListener((v) -> onLeaveWordClicked());
    }

    private void onNextClick() {
        loadPlayListData(1);
    }

    private void onPreClick() {
        loadPlayListData(-1);
    }

    /**
     * The offset is -1 for previous or 1 for next. The current section is found by comparing ids
     * as strings, and the index stays 0 if no id matches. For example, with lessons 11, 12 and 13
     * and current "12", the index is 1, so next opens section "13".
     */
    private void loadPlayListData(int offset) {
        HttpX.get("course/try")
                .params("course_id", getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"))
                .execute(new SimpleCommonCallback<HealthDetailBean>(this) {
                    @Override
                    public void onSuccess(HealthDetailBean response) {
                        super.onSuccess(response);
                        if (response.getError() == 0) {
                            int index = 0;
                            for (int i = 0; i < response.getData().getLesson().size(); i++) {
                                HealthDetailBean.DataBean.LessonBean item = response.getData().getLesson().get(i);
                                if (getIntent().getStringExtra("HealthCourseDetailActivity_SectionId")
                                        .equals(item.getCourse_lesson_id() + "")) {
                                    index = i;
                                    break;
                                }
                            }
                            // Stepping outside the list's ends only shows a toast and leaves the
                            // screen as it is.
                            if (index == 0 && offset == -1) {
                                showToast("已经第一篇了");
                                return;
                            }
                            if (index == response.getData().getLesson().size() - 1 && offset == 1) {
                                showToast("已是最后一篇了");
                                return;
                            }
                            Intent intent
                                    = new Intent(HealthCourseItemDetailActivity.this, HealthCourseItemDetailActivity.class);
                            // With CLEAR_TOP and SINGLE_TOP, an existing instance of this screen
                            // receives the intent through onNewIntent instead of a new screen
                            // being stacked for each lesson.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("HealthCourseDetailActivity_CourseId", getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"));
                            intent.putExtra("HealthCourseDetailActivity_SectionId", response.getData().getLesson().get(index + offset).getCourse_lesson_id() + "");
                            startActivity(intent);
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * Renders one comment per row and handles taps on each row's like count itself.
     */
    private class LessonItemAdapter extends BaseQuickAdapter<HealthLessCommit.DataBean.ListBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {

        public LessonItemAdapter() {
            super(R.layout.activity_health_course_item_detail_leave_word_item);
            setOnItemChildClickListener(this);
        }


        @Override
        protected void convert(BaseViewHolder helper, HealthLessCommit.DataBean.ListBean item) {
            // Registering the praise view routes its taps to onItemChildClick.
            helper.setText(R.id.leave_word_item_praise, item.getNum_favour() + "")
                    .setText(R.id.leave_word_item_username, item.getUser().getNick_name())
                    .setText(R.id.leave_word_item_content, item.getCourse_commit_content())
                    .addOnClickListener(R.id.leave_word_item_praise)
                    .setText(R.id.leave_word_item_date, item.getCreated_at());
            ImageView imageView = helper.getView(R.id.leave_word_item_iv);
            Glide.with(mContext).load(item.getUser().getAvatar()).placeholder(R.drawable.my_head_portrait_gray_).into(imageView);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the data list, which is why notifyItemChanged adds the header
            // count back.
            if (view.getId() == R.id.leave_word_item_praise) {
                HealthLessCommit.DataBean.ListBean item = getItem(position);
                HttpX.post("course/collect")
                        .params("type", "commit")
                        .params("origin_id", item.getCourse_commit_id())
                        .execute(new SimpleCommonCallback<HealthDetailBean>(HealthCourseItemDetailActivity.this) {
                            @Override
                            public void onSuccess(HealthDetailBean response) {
                                super.onSuccess(response);
                                if (response.getError() != 0) {
                                    showToast(response.getMessage());
                                } else {
                                    showToast("点赞成功");
                                    // The captured item's count is raised locally and only that
                                    // row is redrawn, instead of reloading the list.
                                    item.setNum_favour(item.getNum_favour() + 1);
                                    notifyItemChanged(position + getHeaderLayoutCount());
                                }
                            }
                        });
            }
        }
    }

    private void loadSectionDetail() {
        // One spinner covers both the lesson and the comment requests. On success it is handed to
        // loadCommitList, which dismisses it when the comments answer.
        KProgressHUD dialog = HttpX.showProgressDialog(this);
        // Registered like the callbacks' own spinners, so it goes when the screen is destroyed.
        HttpFragment.add(this, this, dialog);
        String sectionId = getIntent().getStringExtra("HealthCourseDetailActivity_SectionId");
        HttpX.get("course/lesson")
                .params("course_lesson_id", sectionId)
                .execute(new SimpleCommonCallback<HealthLessonBean>(this) {
                    @Override
                    public void onSuccess(HealthLessonBean response) {
                        super.onSuccess(response);
                        // An error code from the server closes the screen after showing its
                        // message.
                        if (response.getError() != 0) {
                            dialog.dismiss();
                            showToast(response.getMessage());
                            finish();
                        } else {
                            // The section id from the intent is stored on the bean so
                            // onPlaybackStateChanged can compare it with the playing media id.
                            response.getData().setCourse_lesson_id(sectionId);
                            onLessonDetailSuccess(response.getData());
                            loadCommitList(dialog);
                            // When a media controller is present, the toggle is synced right away
                            // instead of waiting for the next playback change.
                            if (mediaController != null) {
                                onPlaybackStateChanged(mediaController.getPlaybackState());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The dialog is null when this is called from onActivityResult. On an error code the current
     * list is kept.
     */
    private void loadCommitList(KProgressHUD dialog) {
        HttpX.get("course/commit")
                .params("course_lesson_id", getIntent().getStringExtra("HealthCourseDetailActivity_SectionId"))
                .execute(new SimpleCommonCallback<HealthLessCommit>(this) {
                    @Override
                    public void onSuccess(HealthLessCommit response) {
                        super.onSuccess(response);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (response.getError() == 0) {
                            lessonItemAdapter.setNewData(response.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void onLessonDetailSuccess(HealthLessonBean.DataBean data) {
        // The response can arrive after the screen is destroyed, and then no views are touched.
        if (isDestroy()) return;
        this.lessonBean = data;
        titleTv.setText(data.getCourse_lesson_name());
        lessonTitle.setText(data.getCourse_lesson_name());
        lessonTitle2.setText(data.getCourse_lesson_name());
        Glide.with(HealthCourseItemDetailActivity.this).load(data.getCourse_lesson_pic()).into(lessonIv);
        lessonDuration.setText("时长" + StringUtils.secToTime(data.getCourse_lesson_mp3_time()));
        lessonDate.setText(data.getCreated_at());
        lessonReadNum.setText(data.getNum_learned() + "人观看");
        // The tag keeps the raw learned count so doLearn can increase it without parsing the text.
        lessonReadNum.setTag(data.getNum_learned());
        lessonContent.setText(Html.fromHtml(data.getCourse_lesson_content()));
        // The listener is rebound on every load so it captures the latest lesson data.
        lessonPlay.setOnClickListener((v) -> onPlayClick(data));
        collection.setChecked(data.isIs_collect());
    }

    private void onPlayClick(HealthLessonBean.DataBean data) {
        // The toggle is checked while this lesson plays. A checked toggle stops playback;
        // otherwise a one-item playlist is started and a listen is recorded.
        if (lessonPlay.isChecked()) {
            stopPlay();
            lessonPlay.setChecked(false);
        } else {
            ArrayList<MusicEntity> objects = new ArrayList<>();
            objects.add(new MusicEntity()
                    .setAlbum(data.getCourse_lesson_pic())
                    .setUrl(data.getCourse_lesson_mp3())
                    .setMusicTitle(data.getCourse_lesson_name())
                    .setTypeId(MusicEntity.TypeCourse, Integer.parseInt(getIntent().getStringExtra("HealthCourseDetailActivity_SectionId"))));
            play(objects, 0);
            doLearn();
        }
    }

    private void doLearn() {
        HttpX.post("course/collect")
                .params("type", "learn")
                .params("origin_id", getIntent().getStringExtra("HealthCourseDetailActivity_SectionId"))
                .execute(new SimpleCommonCallback<SimpleBean>() {
                    @Override
                    public void onSuccess(SimpleBean response) {
                        super.onSuccess(response);
                        if (response.getError() == 0) {
                            Object viewNumTag = lessonReadNum.getTag();
                            // The count is only updated when the tag holds an Integer, as stored
                            // from the lesson data. Each successful post adds one to the count and
                            // shows the formatted number.
                            if (viewNumTag != null && viewNumTag instanceof Integer) {
                                int viewNumInt = (int) viewNumTag;
                                viewNumInt++;
                                lessonReadNum.setTag(viewNumInt);
                                lessonReadNum.setText(StringUtils.formatNum(viewNumInt) + "人观看");
                            }
                        }
                    }
                });
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        MediaMetadataCompat metadata = mediaController.getMetadata();
        // For course media, the toggle is checked only while the shown lesson is playing or
        // buffering, and is unchecked for any other lesson. For example, a media id carrying 12
        // matches a lesson id of "12". Non-course media, missing metadata or no loaded lesson
        // leave the toggle unchanged.
        if (metadata != null && lessonBean != null) {
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            if (mediaId != null && MusicEntity.TypeCourse.equals(MusicEntity.getTypeStr(mediaId))) {
                int idStr = MusicEntity.getTypeIdStr(mediaId);
                if (String.valueOf(idStr).equals(lessonBean.getCourse_lesson_id())) {
                    lessonPlay.setChecked(state.getState() == PlaybackStateCompat.STATE_PLAYING
                            || state.getState() == PlaybackStateCompat.STATE_BUFFERING);
                } else {
                    lessonPlay.setChecked(false);
                }
            }
        }
    }

    @OnClick(R.id.leaveword)
    public void onLeaveWordClicked() {
        Bundle bundle = new Bundle();
        // All extras, including the course and section ids, are passed on to the writing screen.
        // Code 55 brings its result back to onActivityResult.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        goForResult(HealthCourseLeaveWordActivity.class, 55, bundle);
    }

    @OnClick(R.id.collection)
    public void onCollectionClicked() {
        // This is the same collect handler the course screen uses, with type "lesson".
        HealthCourseDetailActivity.doCollectionClick(this, collection, "lesson");
    }

    @OnClick(R.id.share)
    public void onShareClicked() {
        shareUtils.showPopListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the scroll listener, which holds references to this screen's views.
        lrv.clearOnScrollListeners();
    }

    @OnClick(R.id.back_ll)
    public void onBackLlClicked() {
        finish();
    }
}
