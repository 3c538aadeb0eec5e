/*
 * Shows a vertically paged, full-screen feed of items and lets the user like, follow, comment,
 * share and publish. Pages from the list endpoint fill lists. ViewPagerLayoutManager callbacks
 * then set the shared position, start playback for type 0 items, fetch that item's comments into
 * commentLists and request the next page early. The like, follow, comment and dialog code all
 * index lists by position or by the clicked index, so lists must hold that entry first. Publishing
 * runs from a camera result, through uploadimg, to FuboPublishActivity, and a 200 result reloads
 * the feed from page 1.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.ShareUtils;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.play.nicevideo.NiceVideoPlayerManager;
import com.zalmedor.yangyu.app.adapter.FuboAdapter;
import com.zalmedor.yangyu.app.adapter.FuboCommentAdapter;
import com.zalmedor.yangyu.app.bean.BaseBean;
import com.zalmedor.yangyu.app.bean.FuboVideoBean;
import com.zalmedor.yangyu.app.bean.FuboVideoCommentBean;
import com.zalmedor.yangyu.app.bean.ImgUploadBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.FuboDelEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.video.JCVideoPlayer;
import com.zalmedor.yangyu.app.video.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频播放页
 */

public class FuboFragment extends com.nate.customlibrary.baseui.BaseFragment implements View.OnClickListener, EasyRefreshLayout.EasyEvent {


    @ViewInject(R.id.recycler)
    RecyclerView recycler;
    @ViewInject(R.id.lrl)
    EasyRefreshLayout lrl;


    /**
     * Pages the RecyclerView one item at a time and reports init, release and selection, which
     * drive playback and comment loading.
     */
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Feed items across all loaded pages, in server order; shared with FuboAdapter, so every
     * change must be followed by a notify call.
     */
    private List<FuboVideoBean.DataBean.ListBean> lists = new ArrayList<>();
    /**
     * Comments for the current item only; replaced on each loadComment and shared with the adapter
     * of whichever comment dialog is open.
     */
    private List<FuboVideoCommentBean.DataBean.ListBean> commentLists = new ArrayList<>();
    private Dialog mDialog;
    private LinearLayout close;
    private Button btn;
    private EditText edit;
    private RecyclerView recyclerview;
    private View inflate;
    private FuboCommentAdapter mFuboCommentAdapter;
    private TextView text;
    /**
     * Feed page to request next; it is rolled back by one when a later page comes back empty or
     * fails, so the same page is asked for again.
     */
    private int page = 1;
    private int comment_page = 1;
    /**
     * Index of the current feed item, set on page selection and when the comment button is tapped;
     * playVideo and addComment read it.
     */
    private int position;
    /**
     * Number of images picked in one multi-image result; uploadimg opens the publish page once
     * imageUrls reaches this count.
     */
    private int size;
    /**
     * First picked image path or the returned image path, passed to the publish page as "image".
     */
    private String image;
    /**
     * Upload URLs collected for the current publish; filled by uploadimg callbacks.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private KProgressHUD hud;
    private FuboAdapter mFuboAdapter;
    /**
     * Video file path from a 102 result; null for image-only publishes so the bundle omits
     * "videoPath".
     */
    private String videoPath;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fubo;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void ontUserFirsVisible() {
        // The first visible load passes true so a progress indicator shows; later refreshes pass
        // false.
        load(true);
    }

    //暂停 取消销毁所有视频
    @Override
    protected void onUserInvisible() {
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onUserVisible() {
        // Restarts the item at the current position when the fragment becomes visible again after
        // onUserInvisible released all players.
        playVideo();
    }


    @Override
    protected void initViewsAndEvents() {
        // The comment adapter is created once here and reattached to each new dialog's
        // RecyclerView in showDialog.
        mFuboCommentAdapter = new FuboCommentAdapter(R.layout.fubo_comment_item, commentLists);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        mFuboAdapter = new FuboAdapter(R.layout.item_fubo, lists);
        recycler.setLayoutManager(mViewPagerLayoutManager);
        mFuboAdapter.bindToRecyclerView(recycler);
        // Every action first checks login and sends a guest to LoginActivity instead of performing
        // it.
        mFuboAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.collect_layout:
                    if (!LoginUserBean.getInstance().isLogin()) {
                        go(LoginActivity.class);
                    } else {
                        // A like is only sent when is_like is not 1, so like() is in practice
                        // called with type 0.
                        if (lists.get(position).getIs_like() != 1) {
                            like(view, lists.get(position).getIs_like(), lists.get(position).getFv_id(), position);
                        }
                    }
                    break;
                case R.id.msg_layout:
                    if (!LoginUserBean.getInstance().isLogin()) {
                        go(LoginActivity.class);
                    } else {
                        // Stores the tapped index so addComment posts to this item's id.
                        this.position = position;
                        showDialog();
                    }
                    break;
                case R.id.fubo_follow:
                    if (!LoginUserBean.getInstance().isLogin()) {
                        go(LoginActivity.class);
                    } else {
                        // The current is_collection decides whether follow or unfollow is sent.
                        collect((TextView) view, lists.get(position).getIs_collection(), lists.get(position).getFv_mid(), position);
                    }
                    break;
                case R.id.share_layout:
                    if (!LoginUserBean.getInstance().isLogin()) {
                        go(LoginActivity.class);
                    } else {
                        new ShareUtils(getActivity()).showPopListView();
                    }
                    break;
            }
        }));

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //第一个视频文件初始化完成
                if (lists.get(0).getFv_type() == 0) {
                    playVideo();
                }
                // Loads comments for the first item so the dialog has data before any page change.
                loadComment(lists.get(0).getFv_id(), 0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases every player, not just the leaving page's, so only the selected page
                // plays afterward.
                JCVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                FuboFragment.this.position = position;
                if (lists.get(position).getFv_type() == 0) {
                    playVideo();
                }
                loadComment(lists.get(position).getFv_id(), position);
                // Prefetch trigger: with 30 items loaded, selecting index 10 or later bumps page
                // and loads it silently, well before the end is reached.
                if (position >= lists.size() / 3) {
                    page++;
                    load(false);
                }
            }
        });
        lrl.addEasyEvent(this);
        lrl.setLoadMoreModel(LoadModel.NONE);
    }


    /**
     * 加载视频列表
     *
     * @param b
     */
    private void load(boolean b) {
        HttpX.get("fvideo-lst")
                .params("page", page)
                .execute(new SimpleCommonCallback<FuboVideoBean>(this) {

                    @Override
                    public void onSuccess(FuboVideoBean baseBean, Call call, Response response) {
                        // Stops the pull-to-refresh spinner on every success, whether or not data
                        // came back.
                        lrl.refreshComplete();
                        if (baseBean.getError() == 0) {
                            if (baseBean.getData().getList().isEmpty()) {
                                if (page > 1) {
                                    // An empty page means no more data; undoing the increment
                                    // keeps page at the last page that had items.
                                    page--;
                                }
                            } else {
                                if (page == 1) {
                                    // Page 1 replaces the list, so a refresh drops old items
                                    // instead of appending duplicates.
                                    lists.clear();
                                }
                                lists.addAll(baseBean.getData().getList());
                                mFuboAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failure also ends the spinner and rolls page back, so the next trigger
                        // retries the same page.
                        lrl.refreshComplete();
                        if (page > 1) {
                            page--;
                        }
                    }

                }.setShowProgress(b));
    }

    /**
     * 点赞
     *
     * @param view
     * @param type 0 表示未点赞 1表示已点赞
     * @param fv_id
     * @param position
     */
    private void like(View view, int type, int fv_id, int position) {
        // Captured before the request so the callback updates this bean even if positions shift
        // while the request is in flight.
        FuboVideoBean.DataBean.ListBean item = lists.get(position);
        HttpX.post("fvideo-like")
                .params("fv_id", fv_id)
                .execute(new SimpleCommonCallback<BaseBean>(this) {

                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // Flips the flag and adjusts the count, never letting it fall below 0;
                            // with type 0 and 41 likes the item becomes liked with 42.
                            item.setIs_like(type == 0 ? 1 : 0);
                            int num = item.getFv_like_num();
                            item.setFv_like_num(type == 0 ? num + 1 : (num > 0 ? num - 1 : 0));

                            ImageView img = view.findViewById(R.id.fubo_collect);
                            // The pressed icon is loaded straight into the tapped row's view
                            // rather than through notifyItemChanged.
                            Glide.with(img.getContext()).load(R.drawable.btn_share_collect_pre_).into(img);
                            TextView text = view.findViewById(R.id.collect_num);
                            text.setText(getNum(item.getFv_like_num()));
                        }
                    }

                }.setShowProgress(false));
    }

    /**
     * Counts of 10000 or more are divided by 10000 and suffixed with 万, with no rounding: 12345
     * gives "1.2345万", while 9999 gives "9999".
     */
    private String getNum(double num) {
        String s;
        if (num >= 10000) {
            double k = num / 10000;
            s = k + "万";
        } else {
            s = String.valueOf((int) num);
        }
        return s;
    }


    /**
     * 加关注
     *
     * @param view
     * @param type     0 未关注 1已关注
     * @param fv_mid
     * @param position
     */
    private void collect(TextView view, int type, int fv_mid, int position) {

        // type picks the endpoint, so one method both follows and unfollows.
        HttpX.post(type == 0 ? "fvideo-collect" : "fvideo-discollect")
                .params("fv_mid", fv_mid)
                .execute(new SimpleCommonCallback<BaseBean>(this) {

                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // The tapped label is set directly; the loop below updates the model
                            // and other rows.
                            view.setText(type == 0 ? "已关注" : "关注");

                            //同一个人的关注状态要统一起来
                            int size = lists.size();
                            int temp = type == 0 ? 1 : 0;
                            for (int i = 0; i < size; i++) {
                                FuboVideoBean.DataBean.ListBean bean = lists.get(i);
                                // Every item by the same author gets the new state, but only rows
                                // other than the tapped one are rebound, since that one is already
                                // updated.
                                if (bean.getFv_mid() == fv_mid) {
                                    bean.setIs_collection(temp);
                                    if (i != position) {
                                        mFuboAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }
                }.setShowProgress(false));
    }

    /**
     * 加载评论列表
     */
    private void loadComment(int fvc_vid, int position) {
        // Always requests comment_page of the given item and replaces commentLists on success, so
        // an open dialog shows the new item's comments.
        HttpX.get("fvc-lstcom")
                .params("fvc_vid", fvc_vid)
                .params("page", comment_page)
                .execute(new SimpleCommonCallback<FuboVideoCommentBean>(this) {

                    @Override
                    public void onSuccess(FuboVideoCommentBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // Clearing before adding keeps comments from a previous item out of
                            // the list.
                            commentLists.clear();
                            commentLists.addAll(baseBean.getData().getList());
                            mFuboCommentAdapter.notifyDataSetChanged();

                        }
                    }

                }.setShowProgress(false));
    }

    private void playVideo() {
        if (lists == null || lists.isEmpty()) return;
        // Position is checked against the list size. The player is taken from the view at
        // position, and nothing starts while that view is not attached.
        if (position < lists.size() && lists.get(position).getFv_type() == 0) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            View child = mViewPagerLayoutManager.findViewByPosition(position);
            JCVideoPlayerStandard mNiceVideoPlayer = child == null ? null : child.findViewById(R.id.video);
            if (mNiceVideoPlayer != null) mNiceVideoPlayer.startVideo();
        }
    }

    @Override
    public void onStop() {
        // Releases the shared player before the adapter's own stop and before the superclass stop.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        mFuboAdapter.stop();
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes whatever player NiceVideoPlayerManager still holds after returning to the
        // fragment.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    /**
     * Bound through xUtils annotation injection; each button and its icon share a case so either
     * one acts the same.
     */
    @Event({R.id.live, R.id.photo, R.id.img_live, R.id.img_photo})
    private void click(View view) {
        switch (view.getId()) {

            case R.id.live:
            case R.id.img_live:
                if (!LoginUserBean.getInstance().isLogin()) {
                    go(LoginActivity.class);
                } else {
                    go(FuboLiveActivity.class);
                }
                break;
            case R.id.photo:
            case R.id.img_photo:
                if (!LoginUserBean.getInstance().isLogin()) {
                    go(LoginActivity.class);
                } else {
                    // Request code 0; the camera page answers with result codes 100 to 103, which
                    // onActivityResult handles.
                    goForResult(CameraActivity.class, 0);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_close:
                // mDialog is the dialog built by the most recent showDialog call.
                mDialog.dismiss();
                break;

            case R.id.btn_send:
                // edit and text point to the views of the latest dialog, because showDialog
                // reassigns them each time.
                String content = edit.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    break;
                }
                // The comment is shown at the top right away with "刚刚" as its time, before the
                // server confirms it, and stays even if the post fails.
                FuboVideoCommentBean.DataBean.ListBean listBean = new FuboVideoCommentBean.DataBean.ListBean();
                listBean.setFvc_critics(LoginUserBean.getInstance().getNick_name());
                listBean.setFvc_critics_avatar(LoginUserBean.getInstance().getAvatar());
                listBean.setFvc_content(content);
                listBean.setFvc_create_time("刚刚");
                commentLists.add(0, listBean);

                mFuboCommentAdapter.notifyDataSetChanged();
                // The header count is the local list size, so it counts only loaded comments plus
                // ones added here.
                text.setText(commentLists.size() + "条评论");
                edit.setText("");
                addComment(content);
                break;
        }
    }

    private void addComment(String fvc_content) {
        // Posts against the item at the shared position, which was set when the comment button was
        // tapped.
        HttpX.post("fvc-addcom")
                .params("fvc_vid", lists.get(position).getFv_id())
                .params("fvc_content", fvc_content)
                .execute(new SimpleCommonCallback<BaseBean>(this) {

                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        //进行评论
                        if (baseBean.getError() == 0) {
                            int size = commentLists.size();
                            // Looks up the row's count view and skips the update when that row is
                            // not currently laid out.
                            TextView textView = (TextView) mFuboAdapter.getViewByPosition(recycler, position, R.id.msg_num);
                            if (textView != null) {
                                textView.setText(getNum(size));
                            }
                        }
                    }

                }.setShowProgress(false));
    }


    /**
     * Builds a new dialog and views on each call and reattaches the shared comment adapter, so the
     * list already reflects the last loadComment.
     */
    private void showDialog() {
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.fubo_live_comment, null);
        text = inflate.findViewById(R.id.text);
        close = inflate.findViewById(R.id.ll_close);
        btn = inflate.findViewById(R.id.btn_send);
        edit = inflate.findViewById(R.id.edit);

        recyclerview = inflate.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(mFuboCommentAdapter);

        close.setOnClickListener(this);
        btn.setOnClickListener(this);

        text.setText(commentLists.size() + "条评论");

        mDialog.setContentView(inflate);
        Window dialogWindow = mDialog.getWindow();
        // Bottom gravity with y of 20 places the sheet 20 pixels above the bottom edge at full
        // width.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        mDialog.show();

    }

    /**
     * 获取从相机页返回的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode, so any child page returning one of these
        // codes triggers the branch.
        switch (resultCode) {
            case 100:
                // This local lists shadows the feed field; it holds the picked media list read
                // from the "path" extra.
                ArrayList<MediaBean> lists = data.getParcelableArrayListExtra("path");
                image = lists.get(0).getOriginalPath();
                imageUrls.clear();
                // size must be set before the uploads start, because each callback compares
                // imageUrls against it.
                size = lists.size();
                for (int i = 0; i < size; i++) {
                    // One upload per image, all flagged multiple, so the publish page opens only
                    // once every URL has arrived.
                    uploadimg(lists.get(i).getOriginalPath(), 0, true);
                }
                break;
            case 101:
                image = data.getStringExtra("path");
                // Clears any video path left from an earlier 102 result so this image-only publish
                // carries no "videoPath".
                videoPath = null;
                uploadimg(image, 0, false);
                break;
            case 102:
                image = data.getStringExtra("image");
                videoPath = data.getStringExtra("video");
                if (!TextUtils.isEmpty(videoPath)) {
                    File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                    // The task gets the video path first and the pictures directory second; its
                    // result is then uploaded with type 1.
                    new ImageCompressionAsyncTask(getActivity()).execute(videoPath, f.getPath());
                }
                break;
            case 103:
                Toast.makeText(getContext(), "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
            case 200:
                // Resets to page 1 so load replaces the feed instead of appending.
                page = 1;
                load(true);
                break;
        }
    }

    //删除
    public void onEventMainThread(FuboDelEvent event) {
        // Removes only the first item whose id matches, and stops there so the loop never reads
        // past the shortened list.
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            if (event.id == lists.get(i).getFv_id()) {
                lists.remove(i);
                mFuboAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {
        page = 1;
        // Passes false so no extra progress indicator shows on top of the pull-to-refresh one.
        load(false);
    }

    /**
     * Inner class so it can reach the fragment's hud field and uploadimg.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {
        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Assigns the shared hud field, which onPostExecute dismisses.
            hud = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Returns the first argument as is, so the path handed to onPostExecute is the video
            // path given to execute.
            String filePath = params[0];
            return filePath;
        }


        @Override
        protected void onPostExecute(String s) {
            hud.dismiss();
            // Type 1 with isMultiple false sends the result down the single-file path, which adds
            // "videoPath" to the bundle.
            uploadimg(s, 1, false);
        }
    }

    /**
     * 上传文件
     *
     * @param uploadFile
     * @param type
     * @param isMultiple 是否多张图片
     */
    protected void uploadimg(String uploadFile, int type, boolean isMultiple) {
        // Type 0 is used for images and 1 for the video path. imageUrls is cleared once the
        // publish page is opened.
        HttpX.post("/upload")
                .isMultipart(true)
                .params("file", new File(uploadFile))
                .params("type", type)
                .params("category", "fb")
                .execute(new SimpleCommonCallback<ImgUploadBean>(this) {

                    @Override
                    public void onSuccess(ImgUploadBean resultBean, Call call, Response response) {
                        // Success here is judged by getStatus, not by getError as in the other
                        // calls; on failure only a toast shows.
                        if (resultBean.getStatus() == 0) {
                            if (isMultiple) {
                                imageUrls.add(resultBean.getUrl());
                                // With 3 images, size is 3, and only the third successful callback
                                // opens the publish page; a failed upload never reaches the count.
                                if (size == imageUrls.size()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("video", imageUrls);
                                    bundle.putString("image", image);
                                    goForResult(FuboPublishActivity.class, 0, bundle);
                                }
                            } else {
                                // A single upload opens the publish page as soon as its URL
                                // arrives, with any videoPath attached.
                                imageUrls.add(resultBean.getUrl());
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("video", imageUrls);
                                bundle.putString("image", image);
                                if (!TextUtils.isEmpty(videoPath)) {
                                    bundle.putString("videoPath", videoPath);
                                }
                                goForResult(FuboPublishActivity.class, 0, bundle);
                            }
                            if (!isMultiple || size == imageUrls.size()) imageUrls.clear();
                        } else {
                            showToast(resultBean.getMessage());
                        }
                    }

                }.setShowProgress(true));
    }
}
