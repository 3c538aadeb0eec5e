/*
 * Form for creating a new delivery address or editing an existing one; the mode depends on whether
 * an address was passed in through getInstance. Text watchers and the area picker call checkSave.
 * It copies the fields into member variables and shows the Save button only when name, phone,
 * detail and all three area ids are non-empty, so a blank zipcode is allowed. Save posts either
 * address-add or address-edit, adding the id for edits. On success it tells a ConfirmOderProcedure
 * host to refresh its address list, then goes back.
 */
package com.zalmedor.yangyu.app.ui.store.address;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.AddressBean2;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.store.product.ConfirmOderProcedure;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class AddressEditFragment extends BaseFragment {

    private static final String EXTRA_ADDRESS = "extra_address";

    /**
     * Passing null gives an add form, because addressBean then reads back as null in onCreate.
     */
    public static AddressEditFragment getInstance(AddressBean2 address){
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ADDRESS,address);
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentViewLayoutID() {
        return  R.layout.fragment_address_edit;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
    private CustomTitleViewUtil titleViewUtil;
    @ViewInject(R.id.address_name_edit)
    EditText address_name_edit;
    @ViewInject(R.id.address_phone_edit)
    EditText address_phone_edit;
    @ViewInject(R.id.address_detail_edit)
    EditText address_detail_edit;
    @ViewInject(R.id.address_city_province_district_txt)
    TextView address_city_province_district_txt;
    @ViewInject(R.id.address_zipcode_edit)
    EditText address_zipcode_edit;
    @ViewInject(R.id.defalut_switch)
    SwitchCompat defalut_switch;
    @ViewInject(R.id.address_select_clt)
    ConstraintLayout address_select_clt;
    @ViewInject(R.id.select_address_txt)
    TextView select_address_txt;
    private AddressBean2 addressBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            addressBean = getArguments().getParcelable(EXTRA_ADDRESS);

        }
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
        // The right-hand title view becomes the Save button. It stays hidden until checkSave finds
        // the required fields filled.
        titleViewUtil = new CustomTitleViewUtil(view,getString(addressBean==null? R.string.add_new_address:R.string.edit_address));
        titleViewUtil.getRight_tv().setText(R.string.save);
        titleViewUtil.getRight_tv().setOnClickListener((v)->{
            addOrEditAddress();
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSave();
            }
        };
        address_name_edit.addTextChangedListener(textWatcher);
        address_phone_edit.addTextChangedListener(textWatcher);
        address_detail_edit.addTextChangedListener(textWatcher);
        address_zipcode_edit.addTextChangedListener(textWatcher);
        // is_default changes only here, so it stays 0 unless the switch fires. In edit mode, the
        // setChecked call below fires this listener when it changes the state.
        defalut_switch.setOnCheckedChangeListener((view, is_checked)->{
           is_default = is_checked?1:0;
        });
        address_select_clt.setOnClickListener((v)->{
            // The picker callback stores the three ids, shows the joined names, clears the hint
            // and runs checkSave again, since choosing an area can complete the form.
            new AddressSelectDialog().setOnAreasSelectListener((provinceBeans,cityBeans,districtBeans)->{
                addressProvinceId = provinceBeans.id;
                addressCityId = cityBeans.id;
                addressDistrictId = districtBeans.id;
                address_city_province_district_txt.setText(provinceBeans.name+cityBeans.name+districtBeans.name);
                select_address_txt.setHint("");
                checkSave();
            }).show(getFragmentManager(),"AddressSelectDialog");
        });

        if(addressBean!=null){
            // The ids are filled in before any setText call, because each setText fires the text
            // watcher. checkSave needs the ids present to show Save. The + "" turns the numeric
            // ids into the strings that checkSave tests and the request sends.
            addressProvinceId = addressBean.province+"";
            addressCityId = addressBean.city_id+"";
            addressDistrictId = addressBean.district+"";
            address_name_edit.setText(addressBean.consignee);
            address_phone_edit.setText(addressBean.phone);
            address_city_province_district_txt.setText(addressBean.province_name+addressBean.city_name+addressBean.district_name);
            select_address_txt.setHint("");
            // The area text set just above is stripped from the stored full address, so the detail
            // field holds only the street part. For example, the address "ProvCityDist 5 Road"
            // with the area text "ProvCityDist" leaves "5 Road".
            address_detail_edit.setText(addressBean.address.replace(address_city_province_district_txt.getText(), ""));
            address_zipcode_edit.setText(addressBean.zipcode);
            defalut_switch.setChecked(addressBean.is_default==1);
        }
    }

    private String addressName;
    private String addressPhone;
    private String addressProvinceId;
    private String addressCityId;
    private String addressDistrictId;
    private String address;
    private String zipcode;
    private int is_default;

    /**
     * This is the only place the text fields are copied into the members that addOrEditAddress
     * sends. The watchers run it on every change, so the saved values match the last edit. GONE
     * means the hidden Save button takes no space.
     */
    private void  checkSave(){
        addressName = address_name_edit.getText().toString();
        addressPhone = address_phone_edit.getText().toString();
        address = address_detail_edit.getText().toString();
        zipcode = address_zipcode_edit.getText().toString();
        titleViewUtil.getRight_tv().setVisibility(!TextUtils.isEmpty(addressName)&&!TextUtils.isEmpty(addressPhone)
                &&!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(addressProvinceId)&&!TextUtils.isEmpty(addressCityId)
        &&!TextUtils.isEmpty(addressDistrictId)?View.VISIBLE:View.GONE);
    }

    /**
     * Sends the values captured by checkSave, plus is_default. The area ids are sent as strings.
     */
    private void addOrEditAddress(){
        Request request = HttpX.post(addressBean==null?"address-add":"address-edit")
                .params("consignee",addressName)
                .params("phone",addressPhone)
                .params("province",addressProvinceId)
                .params("city",addressCityId)
                .params("district",addressDistrictId)
                .params("address",address)
                .params("zipcode",zipcode)
                .params("is_default",is_default);
        if(addressBean!=null)
            request.params("id",addressBean.id);
        request.execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
            @Override
            public void onSuccess(ResponsData<Void> listResponsData, Call call, Response response) {
                if(listResponsData.error==0){

                    showToast(listResponsData.message);
                    // The host's address list is refreshed before onBackPressed, so the screen
                    // returned to shows the saved change. Any other host activity only goes back.
                    if(getActivity() instanceof  ConfirmOderProcedure){
                        ((ConfirmOderProcedure) getActivity()).refreshAddressManager();
                    }
                    getActivity().onBackPressed();
                }else{
                    showToast(listResponsData.message);
                }
            }
        }.setShowProgress(true));

    }
}
