/*
 * Lets the user write a comment on one course lesson, submit it to the server and hand the
 * submitted text back to the screen that opened it. The lesson id comes from the launching
 * intent's "HealthCourseDetailActivity_SectionId" extra. initViewsAndEvents binds the views and
 * turns the shared header into cancel and confirm controls. The confirm click posts to
 * "course/commit" and finishes with RESULT_OK only when the server reports error 0.
 */
package com.zalmedor.yangyu.app.health.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.HealthDetailBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

public class HealthCourseLeaveWordActivity extends BaseMusicActivity {
    /**
     * Key of the result Intent extra holding the exact text that was submitted; a caller that
     * started this screen for a result reads it there.
     */
    public static final String LEAVE_WORD = "HealthCourseLeaveWordActivity_leaveWord";
    @BindView(R.id.back_ll)
    TextView backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.et)
    EditText et;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.actiivty_health_course_leave_word;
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
        super.initViewsAndEvents();
        // Binding must come before the field accesses below, or backLl and the other fields are
        // still null.
        ButterKnife.bind(this);
        backLl.setText("取消");
        // Clearing all four compound drawables leaves the back control showing only its text, with
        // no icon.
        backLl.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        rightTv.setText("确定");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(getResources().getColor(R.color.red_play));
        titleTv.setText("写留言");
    }


    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        // Finishes without calling setResult, so the caller gets the default RESULT_CANCELED and
        // no text.
        finish();
    }

    @OnClick(R.id.right_tv)
    public void onViewSumbitClicked() {
        // final so the callback can capture it and return the same string that was posted, even if
        // the field is edited meanwhile.
        final String etStr = et.getText().toString();
        // Only a zero-length string is rejected; whitespace-only input such as "  " still gets
        // posted.
        if (TextUtils.isEmpty(etStr))
            showToast("请输入留言内容");
        else
            HttpX.post("course/commit")
                    .params("course_lesson_id", getIntent().getStringExtra("HealthCourseDetailActivity_SectionId"))
                    .params("course_commit_content", etStr)
                    .execute(new SimpleCommonCallback<HealthDetailBean>() {
                        @Override
                        public void onSuccess(HealthDetailBean s) {
                            super.onSuccess(s);
                            // Error 0 means accepted; any other code shows the server's message
                            // and keeps the screen open, so the text can be edited and sent again.
                            if (s.getError() == 0) {
                                Intent data = new Intent();
                                data.putExtra(LEAVE_WORD, etStr);
                                // The result must be set before finish() so the caller receives
                                // RESULT_OK with the text.
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                showToast(s.getMessage());
                            }
                        }
                    }.setShowProgress(true));
    }
}
