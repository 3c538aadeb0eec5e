/*
 * Lists one page of the user's courses, either purchased or followed, in a RecyclerView inside an
 * EasyRefreshLayout. getInstance turns the numeric type into a string argument, "order" for 1 and
 * "collect" otherwise. loadCourseListData sends that argument to the course/my endpoint along with
 * the listener's page and a size of 10. Pull-to-refresh and load-more both go to
 * CourseRefreshLoadMoreListener, whose loadListData runs the same request again. The
 * HttpListCallBack receives the adapter, the listener, the refresh layout and an empty-data
 * layout. Views are bound in onCreateView and released in onDestroyView.
 */
package com.zalmedor.yangyu.app.health.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CourseListBean;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.callback.HttpListCallBack;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;

public class MyHealthCourseFragment extends BaseFragment {

    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private MyHealthCourseAdapter courseAdapter;
    /**
     * Shared by the refresh layout and the adapter's load-more hook; its page field supplies the
     * page number for each request.
     */
    private RefreshLoadMoreListener refreshLoadMoreListener;

    public static MyHealthCourseFragment getInstance(int type) {
        MyHealthCourseFragment fragment = new MyHealthCourseFragment();
        Bundle bundle = new Bundle();
        // Any type other than 1 becomes "collect"; for example, getInstance(2) and getInstance(0)
        // both give collect.
        bundle.putString("type", type == 1 ? "order" : "collect");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.list_layout;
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
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lrv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        courseAdapter = new MyHealthCourseAdapter();
        courseAdapter.bindToRecyclerView(lrv);

        // Must exist before loadCourseListData below runs, because the request reads
        // refreshLoadMoreListener.page.
        refreshLoadMoreListener = new CourseRefreshLoadMoreListener();

        lrl.addEasyEvent(refreshLoadMoreListener);
        // The same listener gets pull-to-refresh events from lrl and load-more events from the
        // adapter.
        courseAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);

        loadCourseListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the superclass and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadCourseListData() {
        // The page is read from the listener at call time, so the first load, refresh and
        // load-more all share this request with whatever page the listener holds.
        HttpX.get("course/my")
                .params("type", getArguments().getString("type"))
                .params("page", refreshLoadMoreListener.page)
                .params("size", 10)
                .execute(new HttpListCallBack<CourseListBean>(this, courseAdapter, refreshLoadMoreListener, lrl) {
                }.setDefaultEmptyView(R.layout.empty_courese_data));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lrv and lrl through the binding once the view is torn down.
        unbinder.unbind();
    }

    private class MyHealthCourseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        public MyHealthCourseAdapter() {
            super(R.layout.activity_my_health_course_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.DataBean.ListBean item) {
            RoundTextView goPay = helper.getView(R.id.my_health_course_submit);
            // The type argument is checked each time a row is bound; on the order (purchased) tab
            // the submit button is hidden.
            if (getArguments().getString("type").equals("order")) { //order为已购买
                goPay.setVisibility(View.GONE);
            }
            // Both the submit button and the whole row are registered for child clicks, which
            // arrive in onItemChildClick.
            helper.addOnClickListener(R.id.my_health_course_submit)
                    .addOnClickListener(R.id.root)
                    .setText(R.id.my_health_course_title, item.getCourse_name())
                    .setText(R.id.my_health_course_content, item.getCourse_teacher())
                    .setText(R.id.my_health_course_num, "总讲数:" + item.getNum_lesson() + "讲");
            ImageView imageView = helper.getView(R.id.my_health_course_iv);
            Glide.with(mContext).load(item.getCourse_pic()).into(imageView);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            // The course id is made into a String for every child click, whichever view was
            // tapped.
            String courserId = getData().get(position).getCourse_id() + "";
            // Only a click on the root view opens HealthCourseDetailActivity, passing the id under
            // the HealthCourseDetailActivity_CourseId key.
            if (id == R.id.root) {
                Bundle bundle = new Bundle();
                bundle.putString("HealthCourseDetailActivity_CourseId", courserId);
                go(HealthCourseDetailActivity.class, bundle);
            }
        }
    }

    private class CourseRefreshLoadMoreListener extends RefreshLoadMoreListener {
        /**
         * Serves both refresh and load-more by running the request again with the page the
         * listener currently holds.
         */
        @Override
        public void loadListData() {
            loadCourseListData();
        }
    }
}
