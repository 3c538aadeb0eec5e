/*
 * Binds each feed post to a row that shows either a video player or an image carousel, chosen by
 * fv_type, followed by author, text, counters and follow and like state. For a video row, convert
 * starts a SetVideoImg thread that reads the first frame through getNetVideoBitmap and posts it
 * back through mHandler. The player's tag holds the URL, so a frame whose player has since been
 * given another URL is dropped. For a carousel row, a page listener keeps the "n/total" counter
 * current, and a tap opens AssImgPreviewActivity at the tapped image.
 */
package com.zalmedor.yangyu.app.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.FuboVideoBean;
import com.zalmedor.yangyu.app.image.GlideImageLoader;
import com.zalmedor.yangyu.app.ui.previewimage.AssImgPreviewActivity;
import com.zalmedor.yangyu.app.utils.GlideCircleTransform;
import com.zalmedor.yangyu.app.video.JCVideoPlayerStandard;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FuboAdapter extends BaseQuickAdapter<FuboVideoBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Built together with the adapter, this Handler runs posted thumbnail updates on the looper of
     * the thread that created the adapter.
     */
    private Handler mHandler = new Handler();

    public FuboAdapter(int layoutResId, @Nullable List<FuboVideoBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuboVideoBean.DataBean.ListBean item) {
        // Only 0 (video) and 1 (images) are handled; for any other value neither branch runs, so
        // the player, banner and counter keep whatever visibility the reused row had.
        int type = item.getFv_type();
        JCVideoPlayerStandard mNiceVideoPlayer = (JCVideoPlayerStandard) helper.getView(R.id.video);
        Banner banner = helper.getView(R.id.banner);
        TextView pageNum = (TextView) helper.getView(R.id.page_num);
        if (type == 0) {
            DisplayMetrics displayMetrics = mNiceVideoPlayer.getContext().getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;//宽
            int height = displayMetrics.heightPixels;//高
            banner.setVisibility(View.GONE);
            pageNum.setVisibility(View.GONE);
            mNiceVideoPlayer.setVisibility(View.VISIBLE);
            // The height/width ratio is rounded to two decimals by formatting it and parsing it
            // back, then multiplied by the width again. Example: a 1080x1920 screen gives 1.777…,
            // formatted as "1.78", so solidHeight is (int)(1.78 × 1080) = 1922.
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            String num = df.format(((float) height / width));//返回的是String类型的
            Float ratio = Float.parseFloat(num);
            int solidHeight = (int) (ratio * displayMetrics.widthPixels);
            // Requires fv_url to hold at least one entry, since get(0) on an empty list throws.
            // The thread's constructor tags the player with the URL before the thread starts.
            new SetVideoImg(mNiceVideoPlayer, item.getFv_url().get(0)).start();
            mNiceVideoPlayer.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, solidHeight));

            mNiceVideoPlayer.setUp(item.getFv_url().get(0), 0, width - height);

        } else if (type == 1) {
            mNiceVideoPlayer.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            pageNum.setVisibility(View.VISIBLE);
            // The counter starts at the first image; onPageSelected updates it afterwards.
            pageNum.setText("1/" + item.getFv_url().size());
            banner.setImages(item.getFv_url());
            //设置banner样式
            banner.setBannerStyle(0);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.isAutoPlay(true);
            banner.start();
            // Each bind installs a new listener that captures this item, replacing the one left
            // from the row's previous item.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The index is reduced modulo the image count before one is added, so an index
                    // past the last image wraps. Example: with 3 images, index 4 shows "2/3".
                    pageNum.setText(i % (item.getFv_url().size()) + 1 + "/" + item.getFv_url().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            banner.setOnBannerListener((i) -> {
                //此方法可以获取点击事件
                //0.1.2：依次代表banner里面图片资源的位置索引
                Intent intent = new Intent(mContext, AssImgPreviewActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs getFv_url to return an ArrayList at runtime; any other List type
                // throws ClassCastException when the banner is tapped.
                bundle.putStringArrayList("imageInfo", (ArrayList<String>) item.getFv_url());
                // Passes the banner's position argument as the image to open first.
                bundle.putInt("currentIndex", i);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
        }
        // Posts without a member show an empty author name and the placeholder avatar.
        if (item.getMember() != null) {
            helper.setText(R.id.fubo_name, item.getMember().getNick_name());
            ImageView head = (ImageView) helper.getView(R.id.head_icon);
            Glide.with(head.getContext()).load(item.getMember().getAvatar()).placeholder(R.drawable.my_head_portrait_gray_).transform(new GlideCircleTransform(head.getContext())).into(head);
        } else {
            helper.setText(R.id.fubo_name, "");
            ImageView head = (ImageView) helper.getView(R.id.head_icon);
            Glide.with(head.getContext()).load(R.drawable.my_head_portrait_gray_).transform(new GlideCircleTransform(head.getContext())).into(head);
        }

        // The three counters go through getNum, so values of 10000 and up are shown in units of 万.
        helper.setText(R.id.content, item.getFv_title()).
                setText(R.id.collect_num, getNum(item.getFv_like_num())).
                setText(R.id.share_num, getNum(item.getFv_share_num())).
                setText(R.id.msg_num, getNum(item.getFv_comment_num()));
        String txt;
        // An is_collection of 0 shows the not-followed label; any other value shows the followed
        // label.
        if (item.getIs_collection() == 0) {
            txt = "关注";
        } else {
            txt = "已关注";
        }
        helper.setText(R.id.fubo_follow, txt);
        ImageView img= (ImageView) helper.getView(R.id.fubo_collect);
        // An is_like of 0 loads the plain like icon; any other value loads the highlighted one.
        int iconRes=item.getIs_like() == 0 ? R.drawable.btn_collect_ : R.drawable.btn_share_collect_pre_;
        Glide.with(img.getContext()).load(iconRes).into(img);
        // Taps on these views go to the adapter's item-child click listener together with the row
        // position.
        helper.addOnClickListener(R.id.share_layout).
                addOnClickListener(R.id.msg_layout).
                addOnClickListener(R.id.collect_layout).
                addOnClickListener(R.id.head_icon).
                addOnClickListener(R.id.fubo_follow).
                addOnClickListener(R.id.ll_close);

    }

    /**
     * Values of 10000 and up are divided by 10000 and printed with Java's default double text plus
     * 万, so 12345 gives "1.2345万" and 20000 gives "2.0万". Smaller values are truncated to an int,
     * so 9999.9 gives "9999".
     */
    private String getNum(double num) {
        String s;
        if (num >= 10000) {
            double dNum = num / 10000;
            s = dNum + "万";

        } else {
            int iNum = (int) num;
            s = iNum + "";
        }
        return s;
    }

    /**
     * Reads one video frame off the calling thread and hands it to the player only if the player
     * still carries this URL as its tag.
     */
    private class SetVideoImg extends Thread {
        JCVideoPlayerStandard playerStandard;
        String videoUrl;

        public SetVideoImg(JCVideoPlayerStandard playerStandard, String videoUrl) {
            this.playerStandard = playerStandard;
            this.videoUrl = videoUrl;
            // Tagging in the constructor runs on the binding thread, so a later bind of the same
            // view overwrites the tag before this thread ends, and that lets the check in run
            // discard the stale frame.
            playerStandard.setTag(videoUrl);
        }

        @Override
        public void run() {
            super.run();
            Bitmap bitmap = getNetVideoBitmap(videoUrl);
            // When the frame could not be read the bitmap is null, and that null is still posted
            // to setThumbImage.
            if (playerStandard != null && playerStandard.getTag().equals(videoUrl))
                mHandler.post(() -> {
                    playerStandard.setThumbImage(bitmap);
                });

        }
    }

    public void stop() {
    }

    /**
     * Reads the video over the network and blocks, so it must run off the main thread. Returns
     * null when reading the video throws a runtime exception. release runs in every case.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {   //根据文件路径获取缩略图
            retriever.setDataSource(videoUrl);
            // With no time argument, the retriever returns a representative frame of its own
            // choosing.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();  //释放资源
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
