/*
 * Shows one course category as a pager page, with a wrapping row of sub-channel names on top and a
 * two-column grid of course cards below, filled page by page from the "course/list" endpoint. The
 * category comes from the Parcelable stored in the arguments under CateInfo. Its first sub-channel
 * is loaded first, or the category's own channel when it has no sub-channels. Tapping a
 * sub-channel resets the shared listener's page to 1, reloads with that channel and moves the red
 * highlight. Pull-to-refresh and the adapter's load-more both go through the same listener, which
 * reloads the remembered channelId with whatever page the listener holds, and tapping a card opens
 * its detail screen.
 */
package com.zalmedor.yangyu.app.health.course;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CourseCateList;
import com.zalmedor.yangyu.app.bean.CourseListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.callback.HttpListCallBack;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.zalmedor.yangyu.app.utils.GridItemDecoration;
import com.zalmedor.yangyu.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthCourseFragment extends BaseFragment {

    /**
     * Argument key for the category Parcelable; the home activity writes it, and this fragment
     * reads it back in getDefaultChannelId, getSubTitleListData and the sub-title click handler.
     */
    public static final String CateInfo = "cateInfo";
    @BindView(R.id.sub_title)
    RecyclerView subTitle;
    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Shared paging state whose page field is sent as the "page" parameter of every list request
     * and reset to 1 when a sub-channel is tapped.
     */
    RefreshLoadMoreListener refreshLoadMoreListener;
    private HealthCourseAdapter healthCourseAdapter;
    /**
     * Last channel requested, so paging callbacks can reload without knowing which sub-title is
     * selected; null until the first load.
     */
    private String channelId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_healty_course_home_fragmnet;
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

    /**
     * Order matters here: the listener must exist before loadCourseListData reads its page, and
     * the adapter must exist before it is handed to the HTTP callback.
     */
    @Override
    protected void initViewsAndEvents() {

        FragmentActivity activity = getActivity();

        initSubTitle(activity);


        refreshLoadMoreListener = new CourseFragmentRefreshMoreListener();
        lrv.setLayoutManager(new GridLayoutManager(activity, 2));
        lrv.addItemDecoration(new GridItemDecoration(getActivity()));
        healthCourseAdapter = new HealthCourseAdapter();
        healthCourseAdapter.bindToRecyclerView(lrv);
        healthCourseAdapter.setOnItemClickListener(new HealthCourseItemClick());

        // Load-more from the grid adapter feeds the same listener as pull-to-refresh.
        healthCourseAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);

        // Turns off the refresh layout's own load-more, leaving paging to the adapter's load-more
        // hook while pull-to-refresh still reaches the listener through addEasyEvent.
        lrl.setLoadMoreModel(LoadModel.NONE);

        lrl.addEasyEvent(refreshLoadMoreListener);
        loadCourseListData(String.valueOf(getDefaultChannelId()));
    }

    /**
     * For a category with sub-channels [A, B] this returns A's channel id, matching the initial
     * highlight at position 0. With a null or empty sub list it falls back to the category's own
     * channel id.
     */
    private int getDefaultChannelId() {
        CourseCateList.DataBean.ClassBean classBean = getArguments().getParcelable(CateInfo);
        if (classBean.getSub() != null && classBean.getSub().size() > 0) {
            CourseCateList.DataBean.ClassBean.SubBean subBean = classBean.getSub().get(0);
            return subBean.getCourse_channel_id();
        }
        return classBean.getCourse_channel_id();
    }

    private void initSubTitle(FragmentActivity activity) {
        subTitle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());

//方向 主轴为水平方向，起点在左端。
        layoutManager.setFlexDirection(FlexDirection.ROW);
//侧轴起点在上沿
        layoutManager.setAlignItems(AlignItems.FLEX_START);

//主轴方向左对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        // The flexbox manager is the one in effect, so the names flow left to right and wrap onto
        // new rows.
        subTitle.setLayoutManager(layoutManager);

        SubTitleAdapter subTitleAdapter = new SubTitleAdapter();
        subTitleAdapter.bindToRecyclerView(subTitle);
        List<String> listData = getSubTitleListData();
        subTitleAdapter.setNewData(listData);
        // With no sub-channels the row is hidden and only the grid shows.
        if (listData.size() == 0) {
            subTitle.setVisibility(View.GONE);
        }
    }

    /*
     * load Course Data
     * */
    private void loadCourseListData(String channelId) {
        // Remembered so the no-argument overload can repeat this request for later pages.
        this.channelId = channelId;
        // Sends the channel, the listener's current page and a fixed page size of 10. The callback
        // receives the adapter, listener and refresh layout, plus a layout for the empty case.
        HttpX.get("course/list")
                .params("channel", channelId)
                .params("page", refreshLoadMoreListener.page)
                .params("size", 10)
                .execute(new HttpListCallBack<CourseListBean>(this, healthCourseAdapter, refreshLoadMoreListener, lrl) {
                }.setDefaultEmptyView(R.layout.empty_courese_data));
    }

    /**
     * Entry point for the paging listener; does nothing until a channel has been set, which the
     * first load in initViewsAndEvents does.
     */
    private void loadCourseListData() {
        if (channelId != null)
            loadCourseListData(channelId);
    }

    /**
     * Returns one name per sub-channel in the argument's order, so index i here is index i of
     * getSub() in SubTitleAdapter.onItemClick. Returns an empty list when getSub() is null.
     */
    private List<String> getSubTitleListData() {
        List<String> list = new ArrayList<>();

        CourseCateList.DataBean.ClassBean classBean = getArguments().getParcelable(CateInfo);
        if (classBean.getSub() != null) {
            for (CourseCateList.DataBean.ClassBean.SubBean temp : classBean.getSub()) {
                list.add(temp.getCourse_channel_name());
            }
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here, after the base class has inflated the root view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class HealthCourseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> {
        public HealthCourseAdapter() {
            super(R.layout.activity_healty_course_home_fragmnet_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.DataBean.ListBean item) {

            // The attendance count is formatted by StringUtils.formatNum before the suffix is
            // appended.
            helper.setText(R.id.read_num, StringUtils.formatNum(item.getNum_attend()) + "人加入学习")
                    .setText(R.id.title, item.getCourse_name())
                    .setText(R.id.author, item.getCourse_teacher());


            // A null, empty or "0.00" price shows 免费 in blue. Any other price, e.g. "9.90" with 12
            // lessons, becomes "¥9.90/12讲" in red, with the "/12讲" part at 80% size because the
            // span starts at the slash.
            if (item.getCourse_price() == null || item.getCourse_price().equals("") || item.getCourse_price().equals("0.00")) {
                helper.setText(R.id.price, "免费")
                        .setTextColor(R.id.price, getRecyclerView().getResources().getColor(R.color.blue));
            } else {
                String preStr = "¥" + item.getCourse_price() + "/" + item.getNum_lesson() + "讲";
                SpannableString spannableString = new SpannableString(preStr);
                spannableString.setSpan(new RelativeSizeSpan((float) 0.8), preStr.indexOf("/"), preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.price, spannableString)
                        .setTextColor(R.id.price, getRecyclerView().getResources().getColor(R.color.red));
            }

            ImageView imageView = helper.getView(R.id.image);
            // CenterCrop runs first, then CornersTransform with radius 6, so corners are rounded
            // on the already-cropped image.
            Glide.with(getActivity())
                    .load(item.getCourse_pic())
                    .transform(new CenterCrop(mContext), new CornersTransform(mContext, 6))
                    .into(imageView);

        }
    }

    private class HealthCourseItemClick implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            Bundle bundle = new Bundle();
            // Concatenating with "" turns the course id into the string the detail screen reads
            // under this key.
            String courseID = "" + ((CourseListBean.DataBean.ListBean) adapter.getItem(position)).getCourse_id();
            bundle.putString("HealthCourseDetailActivity_CourseId", courseID);
            go(HealthCourseDetailActivity.class, bundle);
        }
    }

    public class SubTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Index of the highlighted sub-title; it starts at 0 to match the first sub-channel that
         * getDefaultChannelId loads.
         */
        int position;

        public SubTitleAdapter() {
            super(R.layout.activity_healty_course_home_fragmnet_subtitle);
            position = 0;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Only the row at the selected index is drawn red; all others are black.
            boolean isClickItem = (position == helper.getAdapterPosition());

            int color = getRecyclerView().getResources().getColor(isClickItem ? R.color.red : R.color.black);

            helper.setText(R.id.tv, item).setTextColor(R.id.tv, color);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped position indexes getSub() directly because the titles were built from it
            // in the same order.
            CourseCateList.DataBean.ClassBean classBean = getArguments().getParcelable(CateInfo);
            CourseCateList.DataBean.ClassBean.SubBean subBean = classBean.getSub().get(position);
            // Reset before loading so the new channel starts from its first page.
            refreshLoadMoreListener.page = 1;
            loadCourseListData(String.valueOf(subBean.getCourse_channel_id()));

            // Only the old and new rows are rebound, repainting the old one black and the new one
            // red. Tapping the already selected row reloads but repaints nothing.
            if (this.position != position) {
                notifyItemChanged(this.position);
                this.position = position;
                notifyItemChanged(this.position);
            }
        }
    }

    /*
     * course fragment RefresLoadMore Listener
     * */
    private class CourseFragmentRefreshMoreListener extends RefreshLoadMoreListener {
        /**
         * Both refresh and load-more land here and reload the remembered channel.
         */
        @Override
        public void loadListData() {
            loadCourseListData();
        }
    }
}
