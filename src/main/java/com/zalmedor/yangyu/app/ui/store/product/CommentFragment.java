/*
 * Shows a product's reviews in a list that a radio group filters by star rating. onCreate reads
 * the product id from the arguments, and initViewsAndEvents builds the adapter and the filter
 * listener before calling refreshComment, which fetches the reviews once. On success,
 * analysisComment splits the full list into per-star lists. It labels each filter button with its
 * count, hides the buttons for ratings that have no reviews, and shows all reviews. Changing the
 * checked button then swaps the adapter's data to the matching list.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CommentBean;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.GlideCircleTransform;
import com.zalmedor.yangyu.app.view.CommentStarView;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class CommentFragment extends BaseFragment {
    /**
     * One adapter serves every filter; only its data is replaced when the checked button changes.
     */
    private BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter;
    @ViewInject(R.id.comment_rgp)
    RadioGroup comment_rgp;
    @ViewInject(R.id.five_start_comment_rb)
    RadioButton five_start_comment_rb;
    @ViewInject(R.id.four_star_comment_rb)
    RadioButton four_star_comment_rb;
    @ViewInject(R.id.three_star_comment_rb)
    RadioButton three_star_comment_rb;
    @ViewInject(R.id.two_star_comment_rb)
    RadioButton two_star_comment_rb;
    @ViewInject(R.id.one_star_comment_rb)
    RadioButton one_star_comment_rb;
    @ViewInject(R.id.all_comment_rb)
    RadioButton all_comment_rb;
    @ViewInject(R.id.comment_rec)
    RecyclerView comment_rec;
    /**
     * Full list from the server. It stays null until the request succeeds, so a filter change
     * before then hands null to the adapter.
     */
    private List<CommentBean> commentBeans;
    /**
     * The per-rating lists are created lazily in analysisComment, and only when at least one
     * review has that score, so a null list means no reviews of that rating.
     */
    private List<CommentBean> commentBeansFive;
    private List<CommentBean> commentBeansFour;
    private List<CommentBean> commentBeansThree;
    private List<CommentBean> commentBeansTwo;
    private List<CommentBean> commentBeansOne;

    private String id;

    /**
     * Stores the product id in the arguments Bundle under the detail activity's key; onCreate
     * reads it back from there.
     */
    public static CommentFragment getInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ProductDetailActivity.EXTRA_ID, id);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString(ProductDetailActivity.EXTRA_ID);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_comment;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        new CustomTitleViewUtil(view, "评价");
        // The first child is checked before the listener is attached, so this initial check swaps
        // no data; the adapter gets its first data from analysisComment.
        comment_rgp.check(comment_rgp.getChildAt(0).getId());

        commentAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.layout_comment_rec_item) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                ImageView head_img = helper.getView(R.id.head_img);
                ImageView comment_img_1 = helper.getView(R.id.comment_img_1);
                ImageView comment_img_2 = helper.getView(R.id.comment_img_2);
                ImageView comment_img_3 = helper.getView(R.id.comment_img_3);
                // Views are recycled, so every bind must reset each image slot. For example, a
                // review with two images shows slots 1 and 2 and hides slot 3.
                comment_img_1.setVisibility(item.imgs != null && !item.imgs.isEmpty() ? View.VISIBLE : View.GONE);
                comment_img_2.setVisibility(item.imgs != null && item.imgs.size() >= 2 ? View.VISIBLE : View.GONE);
                comment_img_3.setVisibility(item.imgs != null && item.imgs.size() >= 3 ? View.VISIBLE : View.GONE);

                // Loads a circular avatar with a grey placeholder; item.member must be non-null
                // here.
                Glide.with(head_img.getContext()).load(item.member.avatar)
                        .bitmapTransform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.my_head_portrait_gray_).into(head_img);

                if (item.imgs != null && !item.imgs.isEmpty()) {
                    Glide.with(comment_img_1.getContext()).load(item.imgs.get(0)).placeholder(R.drawable.zhi_bo_32).into(comment_img_1);
                }
                if (item.imgs != null && item.imgs.size() > 1) {
                    Glide.with(comment_img_2.getContext()).load(item.imgs.get(1)).placeholder(R.drawable.zhi_bo_32).into(comment_img_2);
                }

                if (item.imgs != null && item.imgs.size() > 2) {
                    Glide.with(comment_img_3.getContext()).load(item.imgs.get(2)).placeholder(R.drawable.zhi_bo_32).into(comment_img_3);
                }

                CommentStarView commentStarView = helper.getView(R.id.rating_bar);
                commentStarView.setStars(item.score);
                // Joins every spec value name with no separator, so values "A" and "B" give "AB".
                // Both item.specs and its specs list must be non-null.
                String tempSpec = "";
                for (SpecBean.SpecsBean specsBean : item.specs.specs) {
                    tempSpec = tempSpec + specsBean.spec_value_name;
                }

                helper.setText(R.id.comment_name_txt, item.member.nick_name)
                        .setText(R.id.comment_content_txt, item.content)
                        .setText(R.id.comment_time_txt, TimeUtils.millis2String(item.create_time * 1000L, new SimpleDateFormat("yyyy-MM-dd")))
                        .setText(R.id.comment_spec_txt, "规格:" + tempSpec);

            }
        };
        comment_rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        comment_rec.setAdapter(commentAdapter);
        // Each button id maps to one stored list, and any other id falls back to the full list.
        comment_rgp.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.all_comment_rb:
                    commentAdapter.setNewData(commentBeans);
                    break;
                case R.id.five_start_comment_rb:
                    commentAdapter.setNewData(commentBeansFive);
                    break;

                case R.id.four_star_comment_rb:
                    commentAdapter.setNewData(commentBeansFour);
                    break;
                case R.id.three_star_comment_rb:
                    commentAdapter.setNewData(commentBeansThree);
                    break;
                case R.id.two_star_comment_rb:
                    commentAdapter.setNewData(commentBeansTwo);
                    break;
                case R.id.one_star_comment_rb:
                    commentAdapter.setNewData(commentBeansOne);
                    break;
                default:
                    commentAdapter.setNewData(commentBeans);
            }
        });
        refreshComment();
    }

    private void refreshComment() {
        // Requests this product's reviews with a progress indicator, passing this fragment to the
        // callback.
        HttpX.get("goods-collects")
                .params("goods_id", id)
                .execute(new SimpleCommonCallback<ResponsData<ListData<CommentBean>>>(this) {

                    @Override
                    public void onSuccess(ResponsData<ListData<CommentBean>> listResponsData, Call call, Response response) {
                        // An error of 0 means success. Any other value shows the server message as
                        // a toast and leaves the lists unchanged.
                        if (listResponsData.error == 0) {
                            commentBeans = listResponsData.data.list;
                            analysisComment();
                        } else {
                            showToast(listResponsData.message);
                        }
                    }
                }.setShowProgress(true));
    }

    private void analysisComment() {

        // The switch has no case for scores outside 1 to 5, so such reviews appear only under the
        // all filter.
        for (CommentBean commentBean : commentBeans) {
            switch (commentBean.score) {
                case 5:
                    if (commentBeansFive == null) {
                        commentBeansFive = new ArrayList<>();
                    }
                    commentBeansFive.add(commentBean);
                    break;
                case 4:
                    if (commentBeansFour == null) {
                        commentBeansFour = new ArrayList<>();
                    }
                    commentBeansFour.add(commentBean);
                    break;
                case 3:
                    if (commentBeansThree == null) {
                        commentBeansThree = new ArrayList<>();
                    }
                    commentBeansThree.add(commentBean);
                    break;
                case 2:
                    if (commentBeansTwo == null) {
                        commentBeansTwo = new ArrayList<>();
                    }
                    commentBeansTwo.add(commentBean);
                    break;
                case 1:
                    if (commentBeansOne == null) {
                        commentBeansOne = new ArrayList<>();
                    }
                    commentBeansOne.add(commentBean);
                    break;
            }
        }
        // The all button's label carries the total count, for example "(12)" for twelve reviews.
        all_comment_rb.setText("全部(" + commentBeans.size() + ")");

        setCommentRbStatus(five_start_comment_rb, commentBeansFive,"五");
        setCommentRbStatus(four_star_comment_rb, commentBeansFour,"四");
        setCommentRbStatus(three_star_comment_rb, commentBeansThree,"三");
        setCommentRbStatus(two_star_comment_rb, commentBeansTwo,"二");
        setCommentRbStatus(one_star_comment_rb, commentBeansOne,"一");
        // Shows the full list as the first view once the filters are labelled.
        commentAdapter.setNewData(commentBeans);
    }

    /**
     * Hides the button when its list is null. Otherwise the label is the rating name plus the star
     * suffix and count: three reviews give the name followed by "星(3)". Nothing in this class
     * makes a hidden button visible again.
     */
    private void setCommentRbStatus(RadioButton radioButton, List<CommentBean> commentBeans,String name) {
        if (commentBeans == null) {
            radioButton.setVisibility(View.GONE);
        } else {
            radioButton.setText(name+"星(" + commentBeans.size() + ")");
        }
    }
}
