/*
 * Shows one course's details and is driven by the CourseId string extra of the launching intent,
 * which every request uses. Each resume, login event or payment event reloads "course/detail" and
 * fills the title, picture, counts, HTML introductions and lesson list. A bought or free course
 * gets a different bottom bar. The scroll position fades the title bar in and picks which of two
 * radio tabs is checked, and tapping a tab scrolls back to its section. The public static helpers
 * for collecting and ordering take any BaseActivity, so other screens can call them with their own
 * intent.
 */
package com.zalmedor.yangyu.app.health.course;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.request.base.Request;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.ShareUtils;
import com.zalmedor.yangyu.app.activity.play.nicevideo.LogUtil;
import com.zalmedor.yangyu.app.bean.HealthCoureseOrderBean;
import com.zalmedor.yangyu.app.bean.HealthDetailBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.AliPaySuccessEvent;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.BitmapUtils;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthCourseDetailActivity extends BaseMusicActivity {
    /**
     * Bundle and intent keys: CourseId holds the course id, and CourseIsBuy tells the next screen
     * whether the course is treated as bought.
     */
    public static final String CourseId="HealthCourseDetailActivity_CourseId";
    public static final String CourseIsBuy="HealthCourseDetailActivity_CourseIsBuy";
    public static final String SectionId="HealthCourseDetailActivity_SectionId";

    @BindView(R.id.course_iv)
    ImageView courseIv;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.collection)
    SelectorCheckTextView collectionTv;
    @BindView(R.id.course_num)
    TextView courseNum;
    @BindView(R.id.course_learn_num)
    TextView courseLearnNum;
    @BindView(R.id.tag_1)
    TextView tag1;
    @BindView(R.id.teacher_introduction)
    TextView teacherIntroduction;
    @BindView(R.id.course_introduction)
    TextView courseIntroduction;
    @BindView(R.id.tag_2)
    View tag2;
    @BindView(R.id.course_menu)
    RoundTextView courseMenu;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.back_ll)
    TextView leftTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.cb_inter)
    RadioButton cbInter;
    @BindView(R.id.cb_menu)
    RadioButton cbMenu;
    @BindView(R.id.cb_layout)
    RadioGroup cbLayout;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_course_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void showPlaybackControls() {
        super.showPlaybackControls();
        // Negative offset lifts the playback controls above layout_button by its measured height
        // plus the dp_10 dimension; e.g. a 120px button and 30px dimension give -150px.
        float translationY= -findViewById(com.zalmedor.yangyu.app.R.id.layout_button).getMeasuredHeight()-getResources().getDimension(com.zalmedor.yangyu.app.R.dimen.dp_10);
        findViewById(com.zalmedor.yangyu.app.R.id.controls_container).setTranslationY(translationY);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    protected void initViewsAndEvents() {
        // Binding must come before initScrollListener, because the listener setup uses the bound
        // scrollView and changeAlpha uses the bound title views.
        ButterKnife.bind(this);
        initScrollListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a purchase or collection made on another screen.
        loadDetailData();

    }

    /**
     * Login and both payment-success events reload the detail so the bought and collected state
     * shown matches the server.
     */
    public void onEventMainThread(LoginSuccessEvent event){
        loadDetailData();
    }
    public void onEventMainThread(WeixinPaySucessEvent event){
        loadDetailData();
    }
    public void onEventMainThread(AliPaySuccessEvent event){
        loadDetailData();
    }

    private void loadDetailData() {

        HttpX.get("course/detail").params("course_id", getIntent().getStringExtra(CourseId)).execute(new SimpleCommonCallback<HealthDetailBean>(this){
            @Override
            public void onSuccess(HealthDetailBean s) {
                super.onSuccess(s);
                // A non-zero error code shows the server message and closes the screen, since
                // there is no course to show.
                if(s.getError()!=0){
                    HealthCourseDetailActivity.this.showToast(s.getMessage());
                    HealthCourseDetailActivity.this.finish();
                }else{
                    HealthCourseDetailActivity.this.onLoadDetailSuccess(s.getData());
                }
            }
        });
    }

    private void onLoadDetailSuccess(HealthDetailBean.DataBean data) {
        // The response can arrive after the activity is destroyed; the guard skips touching its
        // views then.
        if(!isDestroy()){
            courseTitle.setText(data.getCourse_name());
            titleTv.setText(data.getCourse_name());
            Glide.with(this).load(data.getCourse_pic()).into(courseIv);

            // The span covers the characters before "讲", so only the number is drawn 1.4x larger;
            // e.g. 12 lessons give "12讲\n总讲数" with indexOf 2, so the span covers "12".
            String courseNumStr=data.getNum_lesson()+"讲\n总讲数";
            SpannableString courseNumStrSpannable=new SpannableString(courseNumStr);
            courseNumStrSpannable.setSpan(new RelativeSizeSpan(1.4f), 0, courseNumStr.indexOf("讲"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            courseNum.setText(courseNumStrSpannable);

            // The same enlargement applies to the formatted attendee count, which ends where "人"
            // begins.
            String courseNumStr2=StringUtils.formatNum(data.getNum_attend())+"人\n加入学习";
            SpannableString courseNumStrSpannable2=new SpannableString(courseNumStr2);
            courseNumStrSpannable2.setSpan(new RelativeSizeSpan(1.4f), 0, courseNumStr2.indexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            courseLearnNum.setText(courseNumStrSpannable2);

            // A null description or strengths field shows empty text; otherwise the HTML is
            // rendered as styled text.
            teacherIntroduction.setText(data.getCourse_description()==null?"": Html.fromHtml(data.getCourse_description()));
            courseIntroduction.setText(data.getCourse_strengths()==null?"":Html.fromHtml(data.getCourse_strengths()));

            StringBuilder stringBuilder=new StringBuilder();
            for(HealthDetailBean.DataBean.LessonBean item:data.getLesson()){
                // Each lesson becomes one "number name" line ending in a newline.
                stringBuilder.append(item.getCourse_lesson_no()+" "+item.getCourse_lesson_name()+"\n");
            }
            // Drops the trailing newline; e.g. "1 A\n2 B\n" becomes "1 A\n2 B". An empty lesson
            // list leaves the menu text empty.
            if(stringBuilder.length()>1){
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
            courseMenu.setText(stringBuilder.toString());

            // Free courses count as already bought
            if(null==data.getCourse_price() || data.getCourse_price().equals("") || data.getCourse_price().equals("0.00") ){
                // Only null, "" or exactly "0.00" count as free, and the flag is set on the local
                // bean only.
                data.setIs_bought(true);
            }

            // For a bought course the trial button becomes INVISIBLE (keeping its space), collect
            // and share are hidden, and the submit label changes to "开始听课", which onSubmitClicked
            // tests to choose between listening and ordering.
            if(data.isIs_bought()){
                findViewById(R.id.go_play).setVisibility(View.INVISIBLE);
                findViewById(R.id.collection).setVisibility(View.GONE);
                findViewById(R.id.share).setVisibility(View.GONE);
                TextView submitTv=(TextView) findViewById(R.id.submit);
                submitTv.setText("开始听课");
            }

            collectionTv.setChecked(data.isIs_collect());

            // The one-second delay gives layout time to measure the scroll content before
            // checkTitleAlpha compares heights.
            new Handler().postDelayed(()->checkTitleAlpha(),1000);
        }
    }

    private void checkTitleAlpha(){
        float titleBarHeight=25.0f;
        log("checkTitleAlpha "+scrollView.getHeight()+"   "+ScreenUtils.getScreenHeight());
        // If the content plus 25 px fits within the screen height, the page cannot scroll far
        // enough to reveal the title bar, so it is shown fully opaque at once.
        if (scrollView.getChildAt(0).getHeight()+titleBarHeight<ScreenUtils.getScreenHeight())
            changeAlpha(1.0f);
    }

    private void initScrollListener() {
        // The title bar starts fully transparent and becomes visible only through scrolling.
        changeAlpha(0.0f);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The fade fraction is the scroll distance over the course image height; e.g. scrollY
            // 300 with a 600px image gives 0.5, and one full image height gives 1.
            float ret=scrollY*1.0f/courseIv.getMeasuredHeight();
            changeAlpha(ret);

            // The menu tab is checked once the scroll reaches half a screen above tag2; e.g. tag2
            // at y 2000 on a 1920px screen switches at scrollY 1040.
            if(scrollY>=(tag2.getY()-ScreenUtils.getScreenHeight()/2)){
                cbMenu.setChecked(true);
            }else{
                cbInter.setChecked(true);
            }
        });
    }

    public void changeAlpha(float fraction) {
        // Clamped to 0..1, because the scroll ratio can exceed 1 and changeAlpha is public.
        fraction=fraction>1.0f?1.0f:(fraction<0.0f?0.0f:fraction);
        log("changeAlpha() called with: fraction = [" + fraction + "]");
        // alpha runs 0..255 and red runs opposite; e.g. fraction 0.5 gives alpha 127 and red 128.
        int alpha=(int) (255*fraction);
        int red=255-alpha;

        Bitmap backBitmap=((BitmapDrawable)(getResources().getDrawable(R.mipmap.black_back_icon))).getBitmap();
        // A new drawable is built from BitmapUtils.copyBm on every call, and its bounds are set
        // before the tint is applied.
        Drawable drawable = new BitmapDrawable(getResources(), BitmapUtils.copyBm(backBitmap));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // SRC_ATOP recolors the opaque pixels of the back icon, from red at fraction 0 to black at
        // fraction 1.
        int color =Color.argb(255,red,0,0);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        leftTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);

        // The title background is white, with opacity following the same fraction.
        color =Color.argb(alpha,255,255,255);
        titleLayout.setBackgroundColor(color);

        cbLayout.setAlpha(fraction);

        titleTv.setAlpha(fraction);
    }

    @OnClick(R.id.collection)
    public void onCollectionClicked(){
        doCollectionClick(this,collectionTv,"course");
    }

    /**
     * Requires login, then the CourseId extra on the given activity's intent. A checked view sends
     * DELETE "course/discollect", otherwise POST "course/collect". The checked state flips only
     * after a zero error code, so a failed request leaves it unchanged.
     */
    public static void doCollectionClick(BaseActivity activity,SelectorCheckTextView tv,String type) {
        if(!LoginUserBean.getInstance().isLogin()){
            LoginUserBean.showConfirmLogin(activity);
            return;
        }
        if(activity.getIntent().getStringExtra(CourseId)==null){
            activity.showToast("课程Id无效");
            return;
        }

        Request request;
        if(tv.isChecked())
            request=HttpX.delete("course/discollect");
        else
            request=HttpX.post("course/collect");
        request.params("type","course")
                .params("origin_id", activity.getIntent().getStringExtra(CourseId))
                .execute(new SimpleCommonCallback<HealthDetailBean>(activity){
                    @Override
                    public void onSuccess(HealthDetailBean s) {
                        super.onSuccess(s);
                        if(s.getError()!=0){
                            ((BaseActivity) activity).showToast(s.getMessage());
                        }else{
                            tv.setChecked(!tv.isChecked());
                        }
                    }
                }.setShowProgress(true));
    }

    @OnClick(R.id.go_play)
    public void onListenTestClicked(TextView tv){
        // The trial requires login and opens the listen-test screen with CourseIsBuy false.
        if(!LoginUserBean.getInstance().isLogin()){
            LoginUserBean.showConfirmLogin(this);
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString(CourseId,getIntent().getStringExtra(CourseId));
        bundle.putBoolean(CourseIsBuy,false);
        go(HealthCourseListenerTestActivity.class,bundle);
    }

    @OnClick(R.id.share)
    public void onShareClicked() {
        // The share popup helper is created on first use and reused afterwards.
        if(this.shareUtils==null){
            shareUtils=new ShareUtils(this);
        }
        shareUtils.showPopListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked(TextView tv) {
        // The branch depends on the label set in onLoadDetailSuccess: "开始听课" opens the listening
        // screen as bought, and any other label places an order.
        if ("开始听课".equals(tv.getText().toString())) {
            Bundle bundle=new Bundle();
            bundle.putString(CourseId,getIntent().getStringExtra(CourseId));
            bundle.putBoolean(CourseIsBuy,true);
            go(HealthCourseListenerActivity.class,bundle);
        }else{
            HealthCourseDetailActivity.doOrder(this,getIntent().getStringExtra(CourseId));
        }
    }

    /**
     * Posts an order for the course id. On a zero error code it passes the returned data under
     * "HealthCoursePayActivity_OrderData" to the pay screen; otherwise it shows the server
     * message.
     */
    public static void doOrder(BaseActivity activity, String courseId) {
        LogUtil.d("doOrder() called with: activity = [" + activity + "], courseId = [" + courseId + "]");
        HttpX.post("course/order").params("course_id", courseId).execute(new SimpleCommonCallback<HealthCoureseOrderBean>(activity){
            @Override
            public void onSuccess(HealthCoureseOrderBean s) {
                super.onSuccess(s);
                if(s.getError()==0){
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("HealthCoursePayActivity_OrderData",s.getData());
                    ((BaseActivity) activity).go(HealthCoursePayActivity.class,bundle);
                }else{
                    ((BaseActivity) activity).showToast(s.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.back_ll)
    public void onBackClicked() {
        finish();
    }

    @OnClick({R.id.cb_inter,R.id.cb_menu})
    public void onCbScrollClicked(RadioButton ctv) {
        // Subtracting the tab bar's bottom keeps the target section below the bar; e.g. tag1 at y
        // 900 with the bar bottom at 150 scrolls to 750.
        float h=getCbLayoutButton();
        if(ctv.getId()==R.id.cb_inter){
            scrollView.scrollTo(0,(int)(tag1.getY()-h));
        }else if(ctv.getId()==R.id.cb_menu){
            scrollView.scrollTo(0,(int)(tag2.getY()-h));
        }
    }

    /**
     * Returns the tab group's bottom edge in its parent's coordinates, converted to float for the
     * offset math.
     */
    private float getCbLayoutButton() {
        int bottom=cbLayout.getBottom();
        return  bottom;
    }
}
