/*
 * Shows one of the user's own posts, fetched by id, and lets the user like it, follow its author,
 * comment on it or delete it. On start it requests the post detail, fills the counters and the
 * author header, and shows either a video player or an image banner. Only after that succeeds does
 * it load the comments into a list that the comment dialog later shares. Like and follow each send
 * the opposite of the current state and flip the button only when the server accepts. Delete
 * reports the id back to the caller, both as an activity result and as an event, before closing.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayerManager;
import com.zalmedor.yangyu.app.adapter.FuboCommentAdapter;
import com.zalmedor.yangyu.app.bean.BaseBean;
import com.zalmedor.yangyu.app.bean.FuboDetailBean;
import com.zalmedor.yangyu.app.bean.FuboVideoCommentBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.SimpleBean;
import com.zalmedor.yangyu.app.event.FuboDelEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.image.GlideImageLoader;
import com.zalmedor.yangyu.app.ui.previewimage.AssImgPreviewActivity;
import com.zalmedor.yangyu.app.video.JCVideoPlayerStandard;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFuboActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.photo_banner)
    Banner mBannerViewPager;
    @ViewInject(R.id.video)
    JCVideoPlayerStandard mNiceVideoPlayer;
    @ViewInject(R.id.content)
    TextView content;
    @ViewInject(R.id.fubo_collect)
    SelectorCheckTextView fubo_collect;
    @ViewInject(R.id.fubo_follow)
    SelectorCheckTextView fubo_follow;
    @ViewInject(R.id.msg_num)
    TextView msg_num;
    @ViewInject(R.id.collect_num)
    TextView collect_num;
    @ViewInject(R.id.head_icon)
    ImageView head_icon;
    @ViewInject(R.id.fubo_name)
    TextView fubo_name;
    @ViewInject(R.id.page_num)
    TextView page_num;
    /**
     * These dialog views are replaced each time showDialog runs, and onClick reads them, so
     * onClick only works after the comment dialog has been opened at least once.
     */
    private Dialog mDialog;
    private View inflate;
    private TextView text;
    private ImageView close;
    private Button btn;
    private EditText edit;
    /**
     * Shared by loadComment, which fills it, the adapter created in showDialog, which displays it,
     * and the send handler, which inserts into it.
     */
    private List<FuboVideoCommentBean.DataBean.ListBean> lists = new ArrayList<>();
    private RecyclerView recyclerview;
    /**
     * The post id is used for the detail request, the comment list, new comments and deletion.
     */
    private int id;
    private Dialog delDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_my_fubo;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "id" extra reads as 0.
        id = extras.getInt("id");
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        // Comments are fetched only from inside the success branch, so a failed detail request
        // leaves the comment list empty.
        HttpX.get("my-fvone")
                .params("id", id)
                .execute(new SimpleCommonCallback<FuboDetailBean>(this) {
                    @Override
                    public void onSuccess(FuboDetailBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            setFuboDetail(baseBean.getData());
                            //拉取评论
                            loadComment(id);
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    private void setFuboDetail(FuboDetailBean.DataBean dataBean) {
        // A null data object leaves every view at its layout defaults.
        if (dataBean != null) {
            msg_num.setText(String.valueOf(dataBean.getFv_comment_num()));
            collect_num.setText(String.valueOf(dataBean.getFv_like_num()));
            fubo_collect.setChecked(dataBean.getIs_like() == 1);
            // Tags hold the ids as strings for the click handler; they stay null until the detail
            // arrives, so like and follow taps do nothing before then.
            fubo_collect.setTag(dataBean.getFv_id() + "");
            fubo_follow.setChecked(dataBean.getIs_collection() == 1);
            fubo_follow.setText(dataBean.getIs_collection() == 1 ? "已关注" : "关注");
            fubo_follow.setTag(dataBean.getFv_mid() + "");
            FuboDetailBean.DataBean.MemberBean memberBean = dataBean.getMember();
            fubo_name.setText(memberBean.getNick_name());
            content.setText(dataBean.getFv_title());
            Glide.with(head_icon.getContext()).load(memberBean.getAvatar()).placeholder(R.drawable.my_head_portrait_gray_).into(head_icon);
            //type 0-视频 其他-图片
            int type = dataBean.getFv_type();
            // The first URL of fv_url is used both as the video source and as the source of its
            // thumbnail.
            if (type == 0) {
                //拿到屏幕的大小
                DisplayMetrics displayMetrics = mNiceVideoPlayer.getContext().getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                page_num.setVisibility(View.GONE);
                mBannerViewPager.setVisibility(View.GONE);
                mNiceVideoPlayer.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("0.00");
                // The height-to-width ratio is rounded to two decimals; for a 1080x1920 screen,
                // 1920/1080 = 1.777… becomes "1.78", giving a height of 1080 * 1.78 = 1922 pixels.
                String s = df.format(screenHeight / (float) screenWidth);
                Float div = Float.parseFloat(s);
                int height = (int) ((displayMetrics.widthPixels) * div);
                // The frame is read off the main thread and shown when it arrives. The thumbnail is
                // null if frame retrieval fails.
                new Thread(() -> {
                    Bitmap netVideoBitmap = getNetVideoBitmap(dataBean.getFv_url().get(0));
                    runOnUiThread(() -> mNiceVideoPlayer.setThumbImage(netVideoBitmap));
                }).start();
                mNiceVideoPlayer.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                mNiceVideoPlayer.setUp(dataBean.getFv_url().get(0), 0, screenWidth - screenHeight);
                mNiceVideoPlayer.startVideo();
            } else {
                mNiceVideoPlayer.setVisibility(View.GONE);
                mBannerViewPager.setVisibility(View.VISIBLE);
                page_num.setVisibility(View.VISIBLE);
                // The counter starts at the first image; with three URLs it reads "1/3".
                page_num.setText("1" + "/" + dataBean.getFv_url().size());
                mBannerViewPager.setImages(dataBean.getFv_url());
                mBannerViewPager.setBannerStyle(0);
                mBannerViewPager.setImageLoader(new GlideImageLoader());
                mBannerViewPager.setBannerAnimation(Transformer.DepthPage);
                mBannerViewPager.isAutoPlay(true);
                mBannerViewPager.start();
                mBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The modulo keeps the shown index between 1 and the image count even when
                        // the banner reports a position past the end; with three images, position
                        // 4 gives 4 % 3 + 1 = 2, so "2/3".
                        page_num.setText(i % dataBean.getFv_url().size() + 1 + "/" + dataBean.getFv_url().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // A tap opens the full-screen preview with every URL and the tapped index; the
                // cast requires getFv_url to hold an ArrayList.
                mBannerViewPager.setOnBannerListener(i -> {
                    Intent intent = new Intent(this, AssImgPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageInfo", (ArrayList<String>) dataBean.getFv_url());
                    bundle.putInt("currentIndex", i);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });


            }
        }
    }

    private void loadComment(int fvc_vid) {
        HttpX.get("fvc-lstcom")
                .params("fvc_vid", fvc_vid)
                .execute(new SimpleCommonCallback<FuboVideoCommentBean>(this) {
                    @Override
                    public void onSuccess(FuboVideoCommentBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // The list is cleared before adding, so a repeated load replaces the
                            // comments instead of duplicating them.
                            lists.clear();
                            lists.addAll(baseBean.getData().getList());
                        }
                    }
                }.setShowProgress(false));
    }

    /**
     * The player is held by the shared NiceVideoPlayerManager singleton, so it is released when
     * the screen stops and resumed in onResume.
     */
    @Override
    public void onStop() {
        //在onStop时释放播放器
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在onResume时恢复播放器
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    /**
     * Returns null when the source cannot be opened or decoded, because any exception is only
     * printed. The retriever is released in finally whatever the outcome.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    @Event({R.id.fubo_back, R.id.fubo_del, R.id.fubo_msg, R.id.fubo_collect, R.id.fubo_follow})
    private void click(View v) {
        switch (v.getId()) {
            //关注
            case R.id.fubo_follow:
                if (fubo_follow.getTag() != null) {
                    boolean isChecked = fubo_follow.isChecked();
                    // The endpoint is picked from the state before the request: a checked button
                    // sends the unfollow call, an unchecked one the follow call.
                    HttpX.post(isChecked ? "fvideo-discollect" : "fvideo-collect")
                            .params("fv_mid", (String) fubo_follow.getTag())
                            .execute(new SimpleCommonCallback<SimpleBean>(this) {
                                @Override
                                public void onSuccess(SimpleBean baseBean) {
                                    log("onSuccess() called with: baseBean = [" + baseBean + "]");
                                    if (baseBean.getError() == 0) {
                                        // The button is flipped only after the server accepts, so
                                        // a failed call leaves it as it was and shows the server's
                                        // message.
                                        fubo_follow.setChecked(!fubo_follow.isChecked());
                                        fubo_follow.setText(fubo_follow.isChecked() ? "已关注" : "关注");
                                    } else {
                                        showToast(baseBean.getMessage());
                                    }
                                }
                            }.setShowProgress(true));
                }
                break;
            //点赞
            case R.id.fubo_collect:
                if (fubo_collect.getTag() != null) {
                    boolean isChecked = fubo_collect.isChecked();
                    // Same pattern as follow: checked sends the unlike call, unchecked the like
                    // call, keyed by the post id stored in the tag.
                    HttpX.post(isChecked ? "fvideo-dislike" : "fvideo-like")
                            .params("fv_id", (String) fubo_collect.getTag())
                            .execute(new SimpleCommonCallback<SimpleBean>(this) {
                                @Override
                                public void onSuccess(SimpleBean baseBean) {
                                    if (baseBean.getError() == 0) {
                                        fubo_collect.setChecked(!fubo_collect.isChecked());
                                        // The count is adjusted from the number on screen, not
                                        // refetched; with "12" shown and the post newly liked, 12
                                        // + 1 gives "13", and unliking gives 11.
                                        int likeNum = Integer.parseInt(collect_num.getText().toString());
                                        int num = fubo_collect.isChecked() ? 1 : -1;
                                        likeNum += num;
                                        collect_num.setText(String.valueOf(likeNum));
                                    } else {
                                        showToast(baseBean.getMessage());
                                    }
                                }
                            }.setShowProgress(true));
                }
                break;
            case R.id.fubo_back:
                finish();
                break;
            case R.id.fubo_del:
                showDelDialog();
                break;
            case R.id.fubo_msg:
                showDialog();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close and send ids belong to the comment dialog views wired in showDialog, which
            // register this activity as their listener.
            case R.id.close:
                mDialog.dismiss();
                break;
            case R.id.btn_send:
                String ed = edit.getText().toString();
                // Empty input is ignored, so no row is added and no request is sent.
                if (!TextUtils.isEmpty(ed)) {
                    // The comment is shown at once, built from the logged-in user's name and
                    // avatar, before the server has confirmed it.
                    FuboVideoCommentBean.DataBean.ListBean bean = new FuboVideoCommentBean.DataBean.ListBean();
                    bean.setFvc_critics(LoginUserBean.getInstance().getNick_name());
                    bean.setFvc_critics_avatar(LoginUserBean.getInstance().getAvatar());
                    bean.setFvc_content(ed);
                    // This relative time text stays on the row until the comments are loaded
                    // again.
                    bean.setFvc_create_time("刚刚");
                    lists.add(0, bean);
                    recyclerview.getAdapter().notifyItemInserted(0);
                    text.setText(lists.size() + "条评论");
                    edit.setText("");

                    // The total comes from the counter on the main screen; with "5" shown, it
                    // becomes 6 and the dialog header reads "6条评论".
                    int commendNum = Integer.parseInt(msg_num.getText().toString()) + 1;
                    msg_num.setText(String.valueOf(commendNum));
                    text.setText(commendNum + "条评论");
                    //进行_评论
                    addComment(ed);
                }
                break;
        }
    }

    /**
     * Posts the comment for this post id. On success it redraws row 0; on failure the row inserted
     * earlier stays in the list.
     */
    private void addComment(String content) {
        HttpX.post("fvc-addcom")
                .params("fvc_vid", id)
                .params("fvc_content", content)
                .execute(new SimpleCommonCallback<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // Guards against the dialog list or its adapter not being set when the
                            // response arrives.
                            if (recyclerview != null && recyclerview.getAdapter() != null) {
                                recyclerview.getAdapter().notifyItemChanged(0);
                            }
                        }
                    }
                }.setShowProgress(false));
    }

    private void showDialog() {
        // A new dialog and new views are built on each open, so the fields always point at the
        // latest dialog.
        mDialog = new Dialog(this, R.style.MyDialog);
        //"inflate" to set contentView
        inflate = LayoutInflater.from(this).inflate(R.layout.fubo_live_comment, null);
        text = inflate.findViewById(R.id.text);
        close = inflate.findViewById(R.id.close);
        btn = inflate.findViewById(R.id.btn_send);
        edit = inflate.findViewById(R.id.edit);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to the shared comment list itself, so comments loaded earlier and
        // later inserts both show through it.
        FuboCommentAdapter adapter = new FuboCommentAdapter(R.layout.fubo_comment_item, lists);
        recyclerview.setAdapter(adapter);
        close.setOnClickListener(this);
        btn.setOnClickListener(this);
        text.setText(lists.size() + "条评论");
        mDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mDialog.getWindow();
        // Anchors the comment panel at the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * show delete confirmation popup
     */
    private void showDelDialog() {
        // Negative only dismisses the dialog; positive starts the delete request.
        delDialog = new Dialog(this, R.style.MyDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.publish_dialog, null);
        TextView text = inflate.findViewById(R.id.text);
        TextView negative = inflate.findViewById(R.id.negative);
        TextView positive = inflate.findViewById(R.id.positive);
        negative.setOnClickListener(v -> delDialog.dismiss());
        positive.setOnClickListener(v -> del());
        text.setText("确定删除该条视频?");
        delDialog.setContentView(inflate);
        Window dialogWindow = delDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        delDialog.show();
    }

    /**
     * Sends the delete request for this post id; on success it reports the id to the caller in two
     * ways and closes the screen.
     */
    private void del() {
        HttpX.get("my-fvdel")
                .params("id", id)
                .execute(new SimpleCommonCallback<FuboDetailBean>(this) {
                    @Override
                    public void onSuccess(FuboDetailBean baseBean, Call call, Response response) {
                        // The server message is shown whether or not the delete succeeded.
                        showToast(baseBean.getMessage());
                        if (baseBean.getError() == 0) {
                            //发送删除成功事件
                            Intent intent = new Intent();
                            intent.putExtra("id", id);
                            // Result code 100 and the "id" extra are what
                            // MyFuboLiveActivity.onActivityResult matches to remove the entry from
                            // its list.
                            setResult(100, intent);
                            // Also posts the id as an event for any subscriber registered on the
                            // default EventBus.
                            EventBus.getDefault().post(new FuboDelEvent(id));
                            finish();
                        }

                    }
                }.setShowProgress(true));
    }
}
