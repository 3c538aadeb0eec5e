/*
 * Shows one health news item and lets the user play its audio through BaseMusicActivity. The id
 * from the extras is used to fetch the detail, and showNews fills in the views and keeps the JSON
 * in news. The play button starts a one-item playlist, or stops it when it is already checked.
 * onPlayMetadataChanged keeps the button's checked state in step with whatever the player reports,
 * and each play start records one listen through addView.
 */
package com.zalmedor.yangyu.app.health.news;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.SimpleBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

import java.util.ArrayList;

/**
 * 健康资讯详情: 标题、封面、时长、大小、收听次数和正文,可播放这条资讯的音频
 */
public class HealthNewsDetailActivity extends BaseMusicActivity {

    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back_ll)
    TextView leftTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.news_iv)
    ImageView newsIv;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.play_play)
    SelectorCheckTextView playPlay;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.view_num)
    TextView viewNum;
    @BindView(R.id.view_size)
    TextView viewSize;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title)
    TextView titleTv2;
    @BindView(R.id.news_content)
    TextView newsContentTv;

    /**
     * Read in getBundleExtras, so it is set before the detail request in initViewsAndEvents.
     */
    private String newsId;
    /**
     * Stays null until the detail loads successfully; onPlayClicked and onPlayMetadataChanged both
     * treat null as not loaded.
     */
    private JSONObject news;

    /**
     * 记录一次资讯收听(播放)
     */
    public static void addView(String newsId, SimpleCommonCallback<SimpleBean> callback) {
        // A null callback is replaced with an empty one, so the response is ignored.
        HttpX.post("healthnews-view")
                .params("news_id", newsId)
                .execute(callback != null ? callback : new SimpleCommonCallback<SimpleBean>() {
                });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_news_detail;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one used by the screen that starts this activity; a missing key
        // leaves newsId null.
        newsId = extras.getString("HealthNewsHomeActivity_NewsId");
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
        ButterKnife.bind(this);
        titleTv.setText("资讯详情");
        rightTv.setText("分享");
        // The click handler reads news, so taps before the detail arrives do nothing.
        playPlay.setOnClickListener(v -> onPlayClicked());
        HttpX.get("healthnews-detail")
                .params("id", newsId)
                .execute(new SimpleCommonCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject s) {
                        super.onSuccess(s);
                        // A non-zero error shows the message and leaves news null, so the play
                        // button stays inactive.
                        if (s.getIntValue("error") != 0) {
                            showToast(s.getString("message"));
                        } else {
                            showNews(s.getJSONObject("data"));
                        }
                    }
                }.setShowProgress(true));
    }

    private void showNews(JSONObject data) {
        news = data;
        titleTv2.setText(data.getString("title"));
        // voice_time goes through StringUtils.secToTime and voice_size through
        // StringUtils.formatFizeSize; a missing key reads as 0.
        duration.setText("时长" + StringUtils.secToTime(data.getLongValue("voice_time")));
        viewSize.setText(StringUtils.formatFizeSize(data.getLongValue("voice_size")));
        viewNum.setText(data.getIntValue("views") + "次收听");
        String content = data.getString("content");
        // Empty or missing content gives empty text; otherwise the HTML markup is rendered.
        newsContentTv.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        // The placeholder shows until the thumbnail loads.
        Glide.with(this).load(data.getString("thumbnail")).placeholder(R.drawable.zhi_bo_32).into(newsIv);
        // If the player already has metadata, for example audio that started earlier, the button's
        // checked state is synced now that news is known.
        if (mediaController != null && mediaController.getMetadata() != null) {
            onPlayMetadataChanged(mediaController.getMetadata());
        }
    }

    /**
     * Checked means this news is the one playing: a tap stops it, else a tap plays it.
     */
    private void onPlayClicked() {
        if (news == null) {
            return;
        }
        // A checked button means this item is the one playing, so the tap stops playback.
        if (playPlay.isChecked()) {
            stopPlay();
        } else {
            ArrayList<MusicEntity> list = new ArrayList<>();
            // The media is tagged with the news type and this item's id; onPlayMetadataChanged
            // later matches on that pair.
            list.add(new MusicEntity()
                    .setAlbum(news.getString("thumbnail"))
                    .setTypeId(MusicEntity.TypeNews, news.getIntValue("id"))
                    .setMusicTitle(news.getString("title"))
                    .setUrl(news.getString("voice_url")));
            play(list, 0);
            // The listen is recorded with newsId from the extras, not the id field of the loaded
            // JSON.
            addView(newsId, null);
        }
    }

    @Override
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
        super.onPlayMetadataChanged(metadata);
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        // The button is checked only when the playing media is of the news type and its id equals
        // this item's id. For example, media tagged as news 12 checks the button on the detail for
        // id 12 and unchecks it on any other item.
        playPlay.setChecked(news != null && MusicEntity.TypeNews.equals(MusicEntity.getTypeStr(mediaId))
                && MusicEntity.getTypeIdStr(mediaId) == news.getIntValue("id"));
    }

    @OnClick(R.id.right_tv)
    public void onViewShareClicked() {
        // shareUtils is provided by the base class.
        shareUtils.showPopListView();
    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }
}
