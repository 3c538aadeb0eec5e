/*
 * Shows the trial lessons of one course in a list and plays them through the inherited music
 * player. The lesson list comes from "course/try" on create and on each pull-to-refresh. On every
 * resume, "course/detail" updates only the collection check state. Both requests take the course
 * id from the intent extra "HealthCourseDetailActivity_CourseId". A lesson with no audio URL
 * fetches one from "course/collect" before it plays. Player metadata changes mark which lesson is
 * playing, and the collection, order and back clicks hand off to HealthCourseDetailActivity
 * helpers or close the screen.
 */
package com.zalmedor.yangyu.app.health.course;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.flyco.roundview.RoundTextView;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.HealthDetailBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import okhttp3.Call;
import okhttp3.Response;

public class HealthCourseListenerTestActivity extends BaseMusicActivity {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_course_listener_test;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    /**
     * Lifts the player controls above the bottom button bar by the bar's measured height plus the
     * dp_10 dimension. For example, a 120px bar and a 30px dimension give y = -150. If the bar has
     * not been measured yet, its height reads 0 and only the dimension offset applies.
     */
    @Override
    protected void showPlaybackControls() {
        super.showPlaybackControls();

        float y = -findViewById(R.id.layout_button).getMeasuredHeight()-getResources().getDimension(R.dimen.dp_10);
        findViewById(R.id.controls_container).setTranslationY(y);
    }

    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.collection)
    SelectorCheckTextView collectionTv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.submit)
    RoundTextView submit;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;

    private HealthCourseTestAdapter lessonAdapter;

    public static class HealthCourseTestAdapter extends HealthCourseListenerActivity.HealthLessonAdapter {
        public HealthCourseTestAdapter(BaseMusicActivity activity) {
            super(activity);
        }

        /**
         * A lesson that already has an mp3 URL plays at once through the parent adapter. An empty
         * or null URL routes through getPlayUrl, which stores the URL on the item and then calls
         * back into this method.
         */
        @Override
        protected void doPlay(HealthDetailBean.DataBean.LessonBean item,int position) {
            if (TextUtils.isEmpty(item.getCourse_lesson_mp3())) {
                // 获取该课的播放数据
                getPlayUrl(item,position);
            } else {
                super.doPlay(item,position);
            }
        }

        /**
         * Asks "course/collect" with type "try" for this lesson's audio. An error code of 0 writes
         * the returned URL onto the same item, so the repeated doPlay takes the super path. Any
         * other code shows the server message as a toast. The callback constructor casts mContext
         * to BaseActivity, so the adapter must be built with a BaseActivity.
         */
        private void getPlayUrl(final HealthDetailBean.DataBean.LessonBean item,final int position) {
            HttpX.post("course/collect")
                    .params("type", "try")
                    .params("origin_id", item.getCourse_lesson_id())
                    .execute(new SimpleCommonCallback<CollectTryBean>((BaseActivity) mContext) {
                        @Override
                        public void onSuccess(CollectTryBean s) {
                            super.onSuccess(s);
                            if (0 == s.getError()) {
                                item.setCourse_lesson_mp3(s.getData().getCourse_lesson_mp3());
                                doPlay(item,position);
                            } else {
                                if (mContext != null && mContext instanceof BaseActivity) {
                                    ((BaseActivity) mContext).showToast(s.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Views must be bound before lrv and lrl are used. Load-more is switched off on both the
     * adapter and the refresh layout, so only pull-to-refresh reloads the list.
     */
    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter = new HealthCourseTestAdapter(this);
        lessonAdapter.bindToRecyclerView(lrv);
        lessonAdapter.setEnableLoadMore(false);
        lrl.setLoadMoreModel(LoadModel.NONE);
        lrl.addEasyEvent(new RefreshLoadMoreListener() {
            @Override
            public void loadListData() {
                loadDetailData();
            }
        });
        loadDetailData();
    }

    /**
     * Runs on each return to the screen, so a collection change made on another screen shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCoureseData();
    }

    private void loadCoureseData() {
        HttpX.get("course/detail")
                .params("course_id", getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"))
                .execute(new SimpleCommonCallback<HealthDetailBean>(this) {
                    @Override
                    public void onSuccess(HealthDetailBean s) {
                        super.onSuccess(s);
                        if (0 == s.getError()) {
                            collectionTv.setChecked(s.getData().isIs_collect());
                        }
                    }
                });
    }

    /**
     * A response with error 0 sets the title and replaces the list. A nonzero error shows the
     * message and closes the activity, since there is no trial list to show. A successful response
     * ends the refresh animation through refreshComplete, and a failed request stops it through
     * setRefreshing(false).
     */
    private void loadDetailData() {
        HttpX.get("course/try")
                .params("course_id", getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"))
                .execute(new SimpleCommonCallback<HealthDetailBean>(this) {
                    @Override
                    public void onSuccess(HealthDetailBean s) {
                        super.onSuccess(s);
                        lrl.refreshComplete();
                        if (0 == s.getError()) {
                            onLoadDetailSuccess(s.getData());
                        } else {
                            showToast(s.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        lrl.setRefreshing(false);
                    }
                });
    }

    private void onLoadDetailSuccess(HealthDetailBean.DataBean s) {
        // Prefixes the course name with a fixed label. setNewData replaces all earlier rows rather
        // than appending to them.
        titleTv.setText("试听:" + s.getCourse_name());

        lessonAdapter.setNewData(s.getLesson());
    }

    /**
     * The media id encodes a type and an id, which MusicEntity splits apart. Only course-type
     * media changes the list: each lesson's play flag is true only when its id matches, and every
     * other flag is cleared. Media of any other type leaves the flags as they were.
     */
    @Override
    public void onPlayMetadataChanged(final MediaMetadataCompat metadata) {
        super.onPlayMetadataChanged(metadata);

        String mediaStr = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

        if (MusicEntity.TypeCourse.equals(MusicEntity.getTypeStr(mediaStr))) {
            int id = MusicEntity.getTypeIdStr(mediaStr);
            for (HealthDetailBean.DataBean.LessonBean item : lessonAdapter.getData()) {
                if (item.getCourse_lesson_id() == id) {
                    item.setPlay(true);
                } else {
                    item.setPlay(false);
                }
            }
            lessonAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.collection)
    public void onCollectionClicked() {
        HealthCourseDetailActivity.doCollectionClick(this, collectionTv, "course");
    }

    @OnClick(R.id.back_ll)
    public void onViewClickedClose() {
        finish();
    }

    /**
     * Holds the "course/collect" reply: an error code where 0 means success, a message for the
     * toast, and a data object carrying the lesson's mp3 URL.
     */
    public static class CollectTryBean {


        /**
         * error : 0
         * message : ok
         */

        private int error;
        private String message;
        private DataBean data;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String course_lesson_mp3;

            public String getCourse_lesson_mp3() {
                return course_lesson_mp3;
            }

            public void setCourse_lesson_mp3(String course_lesson_mp3) {
                this.course_lesson_mp3 = course_lesson_mp3;
            }
        }
    }

    /**
     * Starts an order for the same course id that the trial list was loaded with.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        HealthCourseDetailActivity.doOrder(this, getIntent().getStringExtra("HealthCourseDetailActivity_CourseId"));
    }
}
