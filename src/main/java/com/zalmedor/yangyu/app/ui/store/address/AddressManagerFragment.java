/*
 * Shows the user's saved addresses and lets them add, edit, delete, set the default or pick one.
 * Navigation to the edit form and handing the chosen address back go through a host implementing
 * ConfirmOderProcedure. With any other host, those clicks do nothing, apart from a row tap still
 * going back. refreshAddress loads address-my into the adapter and is public so the host can
 * reload it. Delete and default changes post to the server and update the list in place.
 */
package com.zalmedor.yangyu.app.ui.store.address;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.AddressBean2;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.store.product.ConfirmOderProcedure;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class AddressManagerFragment extends BaseFragment {

    public static final String TAG = "AddressManagerFragment";
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_address_manager;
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
    @ViewInject(R.id.swip_rl)
    SwipeRefreshLayout swip_rl;
    @ViewInject(R.id.rec_view)
    RecyclerView rec_view;
    @ViewInject(R.id.add_new_address_rlt)
    RelativeLayout add_new_address_rlt;
    @Override
    protected void initViewsAndEvents() {
       new CustomTitleViewUtil(view,R.string.manager_address);
       // Pull-to-refresh is switched off, so the list reloads only through refreshAddress.
       swip_rl.setEnabled(false);
        add_new_address_rlt.setOnClickListener((v)->{
                if(getActivity() instanceof  ConfirmOderProcedure){
                    ((ConfirmOderProcedure) getActivity()).goAddressEdit(null);
                }
        });
        rec_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<AddressBean2, BaseViewHolder>(R.layout.layout_address_rec_item) {
            @Override
            protected void convert(BaseViewHolder helper, AddressBean2 item) {
                    helper.setText(R.id.address_name_txt,item.consignee)
                    .setText(R.id.address_phone_txt,item.phone)
                    .setText(R.id.address_txt,item.address);
                helper.getView(R.id.edit_address_txt).setOnClickListener((v)->{
                    if(getActivity() instanceof  ConfirmOderProcedure){
                        ((ConfirmOderProcedure) getActivity()).goAddressEdit(item);
                    }
                });
                helper.getView(R.id.delete_txt).setOnClickListener((v -> {
                    new AlertDialog.Builder(v.getContext()).setMessage("确定要删除该地址吗？")
                            .setPositiveButton(R.string.btn_sure,(dialog,which)->{
                                // The position is captured when the dialog is confirmed and used
                                // after the request returns. This assumes the list has not shifted
                                // in between.
                                deleteAddress(item.id,helper.getLayoutPosition());

                            } ).setNegativeButton(R.string.btn_cancel,null).show();

                }));
                // defaultAddress follows the last bound row flagged as default, so it reflects
                // only rows bound so far, not the whole list.
                if(item.is_default==1){
                    defaultAddress = item;
                }
                CheckBox default_check= ((CheckBox)helper.getView(R.id.default_check));
                // The listener is cleared before setChecked because row views are reused.
                // Otherwise, restoring the checked state would fire the previous item's listener
                // and send a default change to the server.
                default_check.setOnCheckedChangeListener(null);
                    default_check.setChecked(item.is_default==1);
                default_check.setOnCheckedChangeListener((view,ischeck)->{
                    setDefaultAddress(item,ischeck);
                });
                // Tapping a row selects it: the host receives the address and the fragment goes
                // back.
                helper.itemView.setOnClickListener((v)->{
                    if(getActivity() instanceof  ConfirmOderProcedure){
                        ((ConfirmOderProcedure) getActivity()).refreshConfirmOrderFragmentAddress(item);
                    }
                    getActivity().onBackPressed();
                });
            }
        };
        rec_view.setAdapter(mAdapter);
        refreshAddress();
    }
    private AddressBean2 defaultAddress;
    private BaseQuickAdapter<AddressBean2,BaseViewHolder> mAdapter;
    public void refreshAddress(){
        HttpX.get("address-my").execute(new SimpleCommonCallback<ResponsData<ListData<AddressBean2>>>(this) {
            @Override
            public void onSuccess(ResponsData<ListData<AddressBean2>> listDataResponsData, Call call, Response response) {
               if(listDataResponsData.error==0){
                    // On error 0, the whole adapter list is replaced with data.list.
                    mAdapter.setNewData(listDataResponsData.data.list);
               }else{
                   showToast(listDataResponsData.message);
               }
            }


        }.setShowProgress(true));
    }

    private void deleteAddress(int id,int position){
        HttpX.post("address-del").params("id",id).execute(new SimpleCommonCallback<ResponsData<Void>>(this) {

            @Override
            public void onSuccess(ResponsData<Void> voidResponsData, Call call, Response response) {
                if(voidResponsData.error==0){
                    mAdapter.remove(position);
                }else{
                    showToast(voidResponsData.message);
                }
            }
        }.setShowProgress(true));
    }
    /**
     * Posts every field of the address to address-edit again, with only is_default changed. On
     * success, the previous default gets the opposite of the new flag and this address gets the
     * new flag. This address is written second, so when both are the same row, the new flag wins.
     * For example, checking a non-default row sets the old default to 0 and this row to 1.
     */
    private void setDefaultAddress(AddressBean2 address,boolean ischeck){
        HttpX.post("address-edit").params("id",address.id)
                .params("consignee",address.consignee)
                .params("phone",address.phone)
                .params("province",address.province)
                .params("city",address.city_id)
                .params("district",address.district)
                .params("address",address.address)
                .params("zipcode",address.zipcode)
                .params("is_default",ischeck?1:0)
                .execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
                    @Override
                    public void onSuccess(ResponsData<Void> listResponsData, Call call, Response response) {
                        if(listResponsData.error==0){

                            if(defaultAddress!=null){
                                defaultAddress.is_default = ischeck?0:1;
                            }
                            address.is_default = ischeck?1:0;
                        }else{
                            // On failure the flag is put back. notifyDataSetChanged then redraws
                            // every row, and convert re-reads is_default, so the checkbox returns
                            // to its earlier state.
                            address.is_default = ischeck?0:1;
                            showToast(listResponsData.message);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }.setShowProgress(true));
    }
}
