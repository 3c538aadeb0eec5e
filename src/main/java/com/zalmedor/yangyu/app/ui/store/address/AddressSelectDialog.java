/*
 * Runs a bottom-sheet picker that leads the user through province, then city, then district. Each
 * list is loaded from the server, and the three chosen AreasBean values go to a listener.
 * Selecting the tab at position 0, 1 or 2 fetches that level's list. Each fetch ends in
 * refreshTab, which swaps the adapter data, records the level now shown and drops tabs deeper than
 * it. Tapping a row stores the pick for the current level and adds and selects the next tab, which
 * starts the next fetch; the district tap ends the flow.
 */
package com.zalmedor.yangyu.app.ui.store.address;

import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.AreasBean;
import com.zalmedor.yangyu.app.bean.AreasCityBean;
import com.zalmedor.yangyu.app.bean.AreasDistrictBean;
import com.zalmedor.yangyu.app.bean.AreasProvincesBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.base.BaseBottomSheetDialogFragment;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressSelectDialog extends BaseBottomSheetDialogFragment {
    @BindView(R.id.select_tab)
    TabLayout select_tab;
    @BindView(R.id.rec_view)
    RecyclerView rec_view;
    @BindView(R.id.address_select_dialog_clt)
    ConstraintLayout address_select_dialog_clt;
    //缓存数据
    private BaseQuickAdapter<AreasBean, BaseViewHolder> adapter;
    /**
     * Latest list fetched from the server, handed to the adapter by refreshTab; shownLevel starts
     * at -1 before any list arrives and then records the level (0 province, 1 city, 2 district)
     * that list belongs to.
     */
    private List<AreasBean> tempBeans;
    //当前列表所属的层级
    private int shownLevel = -1;
    //缓存选择过的省市区
    private AreasBean provinceBeans;
    private AreasBean cityBeans;
    private AreasBean districtBeans;
    //tab标识
    private String province = "province";
    private String city = "city";
    private String area = "area";

    /**
     * May stay null; the final district tap then only dismisses the dialog.
     */
    private OnAreasSelectListener onAreasSelectListener;

    /**
     * Returns the dialog so the setter can be chained after construction.
     */
    public AddressSelectDialog setOnAreasSelectListener(OnAreasSelectListener onAreasSelectListener) {
        this.onAreasSelectListener = onAreasSelectListener;
        return this;
    }

    @Override
    protected int mainLayout() {
        return R.layout.dialog_address_select;
    }

    @Override
    protected void initVoid() {
        super.initVoid();
        adapter = new BaseQuickAdapter<AreasBean, BaseViewHolder>(R.layout.layout_address_select_dialog_rec_item) {
            @Override
            protected void convert(BaseViewHolder helper, AreasBean item) {
                helper.setText(R.id.address_txt, item.name);
                // The click listener is set again on every bind, so each row's lambda captures the
                // item that row currently shows.
                helper.itemView.setOnClickListener(v -> {
                    // Ignore taps while the shown list belongs to a different level than the selected tab.
                    if (shownLevel != select_tab.getSelectedTabPosition()) {
                        // Example: right after a province tap, tab 1 is selected but the province
                        // list stays on screen with shownLevel 0 until the city request returns,
                        // so without this guard a second tap would store a province as the city.
                        return;
                    }
                    if (select_tab.getSelectedTabPosition() == 0) {
                        provinceBeans = item;
                        // The chosen name replaces the tab's placeholder text; addTab with
                        // selected set to true then fires onTabSelected for position 1, which
                        // loads this province's cities.
                        select_tab.getTabAt(0).setText(item.name);
                        //新增城市标签
                        select_tab.addTab(select_tab.newTab().setText(R.string.please_select).setTag(city), true);
                    } else if (select_tab.getSelectedTabPosition() == 1) {
                        cityBeans = item;
                        select_tab.getTabAt(1).setText(item.name);
                        //新增区域标签
                        select_tab.addTab(select_tab.newTab().setText(R.string.please_select).setTag(area), true);
                    } else {
                        districtBeans = item;
                        //区域tab已经是最后了 选择后的回调
                        if (onAreasSelectListener != null) {
                            onAreasSelectListener.areasSelect(provinceBeans, cityBeans, districtBeans);
                        }
                        // Dismisses even when no listener is set, so the last tap always ends the
                        // dialog.
                        dismiss();
                    }
                });
            }
        };

        rec_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_view.setAdapter(adapter);
        // Every selection, including the ones fired by addTab, reloads the list for that tab's
        // level. Picking tab 0 again after a city was chosen refetches provinces, and when they
        // arrive refreshTab(0) removes tabs 1 and 2.
        select_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    refreshProvinces();
                } else if (tab.getPosition() == 1) {
                    // Tab 1 is only added after provinceBeans is set, and tab 2 only after
                    // cityBeans is set, so these ids are present when their tabs are selected.
                    refreshCity(provinceBeans.id);
                } else {
                    refreshDistrict(cityBeans.id);
                }
                // The selected tab goes back to the placeholder because its pick is being redone;
                // the stored bean stays until a new row is tapped.
                tab.setText(R.string.please_select);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This first tab is added only after the listener is registered, because its selection is
        // what triggers the initial province load.
        select_tab.addTab(select_tab.newTab().setText(R.string.please_select).setTag(province), true);
    }

    /**
     * Called only after a successful fetch, so after an error response the old list, level and
     * tabs stay as they were.
     */
    private void refreshTab(int sel) {
        adapter.setNewData(tempBeans);
        shownLevel = sel;
        // android.transition exists only from API 19, so older devices skip the animation of the
        // tab removal below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(address_select_dialog_clt);
        }
        // Walks from the last tab down to sel+1 so that removing a tab does not shift the indexes
        // still to visit. With three tabs and sel 0, tab 2 and then tab 1 are removed.
        for (int i = select_tab.getTabCount() - 1; i > sel; i--) {
            if (select_tab.getTabAt(i) != null) {
                select_tab.removeTab(select_tab.getTabAt(i));
            }
        }
    }

    private void refreshProvinces() {
        HttpX.<ResponsData<AreasProvincesBean>>get("areas-province")
                .execute(new SimpleCommonCallback<ResponsData<AreasProvincesBean>>(this) {
                    @Override
                    public void onSuccess(ResponsData<AreasProvincesBean> provincesBeanResponsData, Call call, Response response) {
                        // error 0 marks success; any other value shows the server's message and
                        // leaves the current list in place.
                        if (provincesBeanResponsData.error == 0) {
                            tempBeans = provincesBeanResponsData.data.provinces;
                            refreshTab(0);
                        } else {
                            ToastUtils.showShort(provincesBeanResponsData.message);
                        }
                    }
                });
    }

    /**
     * Same flow as refreshProvinces, with the request filtered by province_id; it ends at level 1.
     */
    private void refreshCity(String id) {
        HttpX.<ResponsData<AreasCityBean>>get("areas-city")
                .params("province_id", id)
                .execute(new SimpleCommonCallback<ResponsData<AreasCityBean>>(this) {
                    @Override
                    public void onSuccess(ResponsData<AreasCityBean> provincesBeanResponsData, Call call, Response response) {
                        if (provincesBeanResponsData.error == 0) {
                            tempBeans = provincesBeanResponsData.data.citys;
                            refreshTab(1);
                        } else {
                            ToastUtils.showShort(provincesBeanResponsData.message);
                        }
                    }
                });
    }

    /**
     * Same flow, with the request filtered by city_id; it ends at level 2, the last level, where a
     * tap closes the dialog.
     */
    private void refreshDistrict(String id) {
        HttpX.<ResponsData<AreasDistrictBean>>get("areas-district")
                .params("city_id", id)
                .execute(new SimpleCommonCallback<ResponsData<AreasDistrictBean>>(this) {
                    @Override
                    public void onSuccess(ResponsData<AreasDistrictBean> provincesBeanResponsData, Call call, Response response) {
                        if (provincesBeanResponsData.error == 0) {
                            tempBeans = provincesBeanResponsData.data.districts;
                            refreshTab(2);
                        } else {
                            ToastUtils.showShort(provincesBeanResponsData.message);
                        }
                    }
                });
    }

    @OnClick(R.id.close_img)
    public void clickClose() {
        dismiss();
    }

    /**
     * Receives the picks in province, city, district order; each is the bean tapped at its level.
     */
    public interface OnAreasSelectListener {
        void areasSelect(AreasBean province, AreasBean city, AreasBean district);
    }

}
