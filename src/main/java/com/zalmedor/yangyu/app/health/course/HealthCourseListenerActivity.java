/*
 * Shows the trial lessons of one course, fetched from "course/try" using the launching intent's
 * "HealthCourseDetailActivity_CourseId" extra, and lets the user play them or open a lesson.
 * initViewsAndEvents sets up the list and pull-to-refresh, and both the first load and each
 * refresh go through loadDetailData, which replaces the adapter's rows. Player metadata changes
 * flag the row whose lesson is now playing. The adapter builds the playlist, starts or stops
 * playback through the host activity and reports each play or open to "course/collect", adding one
 * to that row's learned count locally.
 */
package com.zalmedor.yangyu.app.health.course;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.HealthDetailBean;
import com.zalmedor.yangyu.app.bean.SimpleBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HealthCourseListenerActivity extends BaseMusicActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    /**
     * Declared as HealthLessonAdapter, so the instance created in initViewsAndEvents must be that
     * type or a subclass of it.
     */
    private HealthLessonAdapter lessonAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_course_listener;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
        // Binding comes first, because every line below uses the bound views.
        ButterKnife.bind(this);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter = new HealthCourseListenerTestActivity.HealthCourseTestAdapter(this);
        lessonAdapter.bindToRecyclerView(lrv);
        // Load-more is off both in the adapter and, below, in the refresh layout, so there is no
        // paging and a refresh always reloads the whole list.
        lessonAdapter.setEnableLoadMore(false);

        lrl.setLoadMoreModel(LoadModel.NONE);
        lrl.addEasyEvent(new RefreshLoadMoreListener() {
            @Override
            public void loadListData() {
                // The refresh hook reuses the same request as the first load.
                loadDetailData();
            }
        });

        loadDetailData();
    }

    private void loadDetailData() {
        HttpX.get("course/try")
                .params("course_id", getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"))
                .execute(new SimpleCommonCallback<HealthDetailBean>(this) {
                    @Override
                    public void onSuccess(HealthDetailBean s) {
                        super.onSuccess(s);

                        // The refresh indicator is closed for both server outcomes before the
                        // error code is checked.
                        lrl.refreshComplete();
                        // A non-zero error shows the server message and closes the screen, since
                        // no list can be shown.
                        if (s.getError() != 0) {
                            showToast(s.getMessage());
                            finish();
                        } else {
                            onLoadDetailSuccess(s.getData());
                        }
                    }

                    @Override
                    public void onError(Call rawCall, Response response, Exception e) {
                        super.onError(rawCall, response, e);
                        // On a transport failure only the spinner stops; the screen and any rows
                        // already shown stay.
                        lrl.setRefreshing(false);
                    }
                });
    }

    private void onLoadDetailSuccess(HealthDetailBean.DataBean s) {
        titleTv.setText("收听" + s.getCourse_name());
        // setNewData replaces rows instead of appending, so repeated refreshes do not duplicate
        // lessons.
        lessonAdapter.setNewData(s.getLesson());
    }

    @Override
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
        super.onPlayMetadataChanged(metadata);
        String mediaId = metadata.getString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (mediaId != null) {
            // Only course-type media ids are handled; other types leave every row's play flag as
            // it was.
            if (MusicEntity.TypeCourse.equals(MusicEntity.getTypeStr(mediaId))) {
                int id = MusicEntity.getTypeIdStr(mediaId);
                // Exactly the row whose id matches gets isPlay true and all others false. For ids
                // 5, 7 and 9 with 7 playing, only 7 is flagged; an id matching no row clears every
                // flag.
                for (HealthDetailBean.DataBean.LessonBean lessionBean : lessonAdapter.getData()) {
                    if (lessionBean.getCourse_lesson_id() == id) {
                        lessionBean.setPlay(true);
                    } else {
                        lessionBean.setPlay(false);
                    }
                }
                // The whole list is redrawn, because up to two rows (old and new playing row)
                // change.
                lessonAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewClickedClose() {
        finish();
    }

    /**
     * Binds lesson rows and handles their child clicks: the play button toggles playback and the
     * left area opens the lesson's detail screen.
     */
    public static class HealthLessonAdapter extends BaseQuickAdapter<HealthDetailBean.DataBean.LessonBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Host screen used for toasts, playback, navigation and reading its intent extras.
         */
        private final BaseMusicActivity activity;

        public HealthLessonAdapter(BaseMusicActivity activity) {
            super(R.layout.activity_health_course_home_item);
            this.activity = activity;
            // The adapter handles its own child clicks; only ids registered in convert reach
            // onItemChildClick.
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(final BaseViewHolder helper, HealthDetailBean.DataBean.LessonBean item) {
            // Without these registrations, taps on the left area and the play button would not be
            // delivered to onItemChildClick.
            helper.addOnClickListener(R.id.left_layout)
                    .addOnClickListener(R.id.play_play);
            // Row text is lesson number plus name, the mp3 length in seconds formatted by
            // secToTime, and the learned count.
            helper.setText(R.id.title, item.getCourse_lesson_no() + " " + item.getCourse_lesson_name())
                    .setText(R.id.duration, "时长" + StringUtils.secToTime(item.getCourse_lesson_mp3_time()))
                    .setText(R.id.view_num, item.getNum_learned() + "人学过");

            // The play button and the title both follow isPlay, so the playing row shows as
            // checked in both.
            SelectorCheckTextView ivAlbum = helper.getView(R.id.play_play);
            ivAlbum.setChecked(item.isPlay());
            SelectorCheckTextView ivAlbumdd = helper.getView(R.id.title);
            ivAlbumdd.setChecked(item.isPlay());
        }


        /**
         * A lesson with an empty mp3 address shows a toast and is neither played nor reported as
         * learned.
         */
        protected void doPlay(HealthDetailBean.DataBean.LessonBean lessionBean, int position) {
            if (TextUtils.isEmpty(lessionBean.getCourse_lesson_mp3()))
                activity.showToast("音频地址无效");
            else {
                doTryPlay(lessionBean.getCourse_lesson_id(), position);
            }
        }

        /**
         * Builds the playlist from every row that has an mp3, not just the clicked one, and maps
         * the adapter position to an index in that list. With rows 0 and 2 lacking audio and a
         * click on row 3, the list holds rows 1 and 3, _position counts one playable row before 3,
         * and index 1 is row 3.
         */
        private void doTryPlay(int lessionId, int position) {
            ArrayList<MusicEntity> list = new ArrayList<>();
            int _position = 0;
            for (int i = 0; i < getData().size(); i++) {
                HealthDetailBean.DataBean.LessonBean t1 = getData().get(i);
                if (!TextUtils.isEmpty(t1.getCourse_lesson_mp3())) {
                    list.add(new MusicEntity().setTypeId(MusicEntity.TypeCourse, t1.getCourse_lesson_id())
                            .setAlbum(t1.getCourse_lesson_pic())
                            .setMusicTitle(t1.getCourse_lesson_name())
                            .setUrl(t1.getCourse_lesson_mp3()));
                    if (i < position)
                        _position++;
                }
            }

            // An empty playlist gets a toast instead of a play call.
            if (list.size() > 0)
                activity.play(list, _position);
            else
                activity.showToast("音频地址无效");

            // The learn report is sent whether or not playback started.
            doLearn(lessionId, position);
        }

        private void doLearn(final int id, final int position) {
            HttpX.post("course/collect")
                    .params("type", "learn")
                    .params("origin_id", id)
                    .execute(new SimpleCommonCallback<SimpleBean>() {
                        @Override
                        public void onSuccess(SimpleBean s) {
                            super.onSuccess(s);
                            // A non-zero error is ignored: no toast and no count change.
                            if (s.getError() == 0) {
                                // Increases the count by one locally on the row with this
                                // lesson id, without reloading the list.
                                for (int i = 0; i < getData().size(); i++) {
                                    HealthDetailBean.DataBean.LessonBean t = getData().get(i);
                                    if (t.getCourse_lesson_id() == id) {
                                        t.setNum_learned(t.getNum_learned() + 1);
                                        notifyItemChanged(i);
                                        // Stops at the first matching id, so if an id appears
                                        // twice only the first row is updated.
                                        break;
                                    }
                                }
                            }
                        }
                    });
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.play_play) {
                HealthDetailBean.DataBean.LessonBean t = getItem(position);
                // The button toggles: a row flagged as playing stops the player, any other row
                // starts playback from itself.
                if (t.isPlay())
                    activity.stopPlay();
                else
                    doPlay(t, position);
            } else if (view.getId() == R.id.left_layout) {
                // Opening a lesson passes its id as a string and forwards this screen's course id,
                // then also records a learn for that lesson.
                HealthDetailBean.DataBean.LessonBean t = getItem(position);
                Bundle bundle = new Bundle();
                // Concatenating with "" stores the int id as a String extra, the same type this
                // screen reads for its course id.
                bundle.putString("HealthCourseDetailActivity_SectionId", "" + t.getCourse_lesson_id());
                bundle.putString("HealthCourseDetailActivity_CourseId", activity.getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"));
                activity.go(HealthCourseItemDetailActivity.class, bundle);
                doLearn(t.getCourse_lesson_id(), position);
            }
        }
    }
}
