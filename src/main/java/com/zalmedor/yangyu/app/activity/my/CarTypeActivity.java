/*
 * Lets the user pick a car in three linked lists (brand, then series, then type) and returns the
 * choice to the caller. The brand list loads on start. Each load that succeeds with a non-empty
 * list marks its first row and loads the next list for that row, so one request chain fills all
 * three columns. Clicking a brand or series clears the columns to its right and reloads them from
 * that row. Clicking a type ends the activity with the selected ids and a combined name as its
 * result.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.CarBrandsAdapter;
import com.zalmedor.yangyu.app.adapter.CarSersAdapter;
import com.zalmedor.yangyu.app.adapter.CarTypesAdapter;
import com.zalmedor.yangyu.app.bean.CarBrandBean;
import com.zalmedor.yangyu.app.bean.CarTypeBean;
import com.zalmedor.yangyu.app.bean.SerialBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CarTypeActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_car_type;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }
    @ViewInject(R.id.car_brand_lv)
    ListView car_brand_lv;
    @ViewInject(R.id.car_ser_lv)
    ListView car_ser_lv;
    @ViewInject(R.id.car_type_lv)
    ListView car_type_lv;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    /**
     * Id and title of the current row in each column, set either by a click or by the first-row
     * selection after a load; they are read together when a type is clicked.
     */
    private String currentBrandId;
    private String currentSerId;
    private String currentTypeId;
    private String brandName;
    private String serName;
    private String typeName;
    private CarBrandsAdapter mCarBrandsAdapter;
    private CarSersAdapter mCarSersAdapter;
    private CarTypesAdapter mCarTypesAdapter;
    /**
     * The adapters are built over these lists, which are only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged on the matching adapter.
     */
    private List<CarBrandBean.DataBean> brands=new ArrayList<>();
    private List<SerialBean.DataBean> sers=new ArrayList<>();
    private List<CarTypeBean.DataBean> types=new ArrayList<>();
    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("请选择车型");
        mCarBrandsAdapter=new CarBrandsAdapter(this,R.layout.item_car_type,brands);
        car_brand_lv.setAdapter(mCarBrandsAdapter);
        car_brand_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every brand's checked flag is reset first, so only the clicked row stays marked.
                for (int i=0;i<brands.size();i++){
                    brands.get(i).setChecked(false);
                }
                brands.get(position).setChecked(true);
                currentBrandId = brands.get(position).getId();
                brandName=brands.get(position).getTitle();
                mCarBrandsAdapter.notifyDataSetChanged();
                // Series and types are emptied before the new request, so rows from the previous
                // brand are not shown while it runs and stay empty if the response is empty or
                // fails.
                sers.clear();
                types.clear();
                mCarSersAdapter.notifyDataSetChanged();
                mCarTypesAdapter.notifyDataSetChanged();
                getSerial(brands.get(position).getId());
            }
        });

        mCarSersAdapter=new CarSersAdapter(this,R.layout.item_car_type,sers);
        car_ser_lv.setAdapter(mCarSersAdapter);
        car_ser_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0;i<sers.size();i++){
                    sers.get(i).setChecked(false);
                }
                sers.get(position).setChecked(true);
                currentSerId = sers.get(position).getId();
                serName=sers.get(position).getTitle();
                mCarSersAdapter.notifyDataSetChanged();
                // Only the type column depends on the series, so the brand column is left alone
                // here.
                types.clear();
                mCarTypesAdapter.notifyDataSetChanged();
                getType(sers.get(position).getId());
            }
        });

        mCarTypesAdapter=new CarTypesAdapter(this,R.layout.item_car_type,types);
        car_type_lv.setAdapter(mCarTypesAdapter);
        car_type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types carry no checked state; a click finishes right away with the ids held for
                // brand and series at that moment.
                currentTypeId = types.get(position).getId();
                typeName=types.get(position).getTitle();
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("brand_id", currentBrandId);
                bundle.putString("ser_id", currentSerId);
                bundle.putString("type_id", currentTypeId);
                // The three titles are joined with single spaces, so brand "A", series "B" and
                // type "C" give "A B C".
                bundle.putString("name", brandName + " " + serName + " " + typeName);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Runs after all three adapters exist, because the success callbacks call
        // notifyDataSetChanged on them.
        getBrand();
    }

    private void getBrand() {
        SimpleCommonCallback callBack=new SimpleCommonCallback<CarBrandBean>(this) {
            @Override
            public void onSuccess(CarBrandBean carBrandBean, Call call, Response response) {
                // The non-empty check guards the get(0) calls below; on a non-zero status or an
                // empty list the brand column keeps what it had.
                if (carBrandBean.getStatus()==0&&!carBrandBean.getData().isEmpty()){
                    brands.clear();
                    brands.addAll(carBrandBean.getData());
                    brands.get(0).setChecked(true);
                    currentBrandId = brands.get(0).getId();
                    brandName=brands.get(0).getTitle();
                    mCarBrandsAdapter.notifyDataSetChanged();
                    // Continues the chain: the series request for the first brand in turn loads
                    // the types for its first series.
                    getSerial(brands.get(0).getId());
                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/car/brand").execute(callBack);
    }
    /**
     * Requests the series of one brand, sent as the brand_id query parameter; its callback
     * replaces the series column.
     */
    private void getSerial(String brandId){

        SimpleCommonCallback callBack=new SimpleCommonCallback<SerialBean>(this) {
            @Override
            public void onSuccess(SerialBean serialBean, Call call, Response response) {
                // Same rule as the brands: a non-zero status or an empty list leaves the series
                // list as it is and does not request types.
                if (serialBean.getStatus()==0&&!serialBean.getData().isEmpty()){
                    sers.clear();
                    sers.addAll(serialBean.getData());
                    sers.get(0).setChecked(true);
                    currentSerId = sers.get(0).getId();
                    serName=sers.get(0).getTitle();
                    mCarSersAdapter.notifyDataSetChanged();
                    getType(sers.get(0).getId());


                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/car/serial")
                .params("brand_id",brandId)
                .execute(callBack);
    }

    /**
     * Requests the types of one series, sent as the serial_id query parameter; its callback
     * replaces the type column.
     */
    private void getType(String serialId){
        SimpleCommonCallback callBack=new SimpleCommonCallback<CarTypeBean>(this) {
            @Override
            public void onSuccess(CarTypeBean carTypeBean, Call call, Response response) {
                // The types are only refreshed, with no row preselected. A failed or empty
                // response leaves the type list as it is.
                if (carTypeBean.getStatus()==0&&!carTypeBean.getData().isEmpty()){
                    types.clear();
                    types.addAll(carTypeBean.getData());
                    mCarTypesAdapter.notifyDataSetChanged();
                }

            }
        }.setShowProgress(true);

        HttpX.get("/api/car/type")
                .params("serial_id",serialId)
                .execute(callBack);
    }
    @Event(R.id.back_ll)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
        }
    }

}
