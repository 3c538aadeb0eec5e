/*
 * Lets the user pick a birth date on three wheels for year, month and day, then uploads it to the
 * profile. Each wheel's listener updates its own field and calls setDate, which rewrites the text
 * field, highlights the confirm button and marks a choice as made. commit refuses an unselected or
 * impossible date, then sends a PUT with the access token passed in from the previous screen. On
 * success the birthday is stored in the login singleton, a LoginSuccessEvent is posted and the
 * home screen is brought forward.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BirthdayActivity extends BaseActivity {
    @ViewInject(R.id.wheelview1)
    WheelView wheelView1;
    @ViewInject(R.id.wheelview2)
    WheelView wheelView2;
    @ViewInject(R.id.wheelview3)
    WheelView wheelView3;
    @ViewInject(R.id.birthday_birthday)
    EditText birthdayET;

    @ViewInject(R.id.birthday_btn)
    Button confirmBtn;

    /**
     * 上一页传到这个界面的accessToken
     */
    String accessToken;

    List<String> yearsItems = new ArrayList<>();
    List<String> monthItems = new ArrayList<>();
    List<String> dayItems = new ArrayList<>();

    /**
     * Stays false until some wheel fires its listener, so the defaults set in initViewsAndEvents
     * cannot be submitted on their own.
     */
    boolean isSelect = false;
    /**
     * Hold the current wheel values as strings. Month and day are zero-padded, so joining them
     * gives text such as 1970-01-05 for both the field and the request.
     */
    String year;
    String month;
    String day;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_birthday;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        accessToken = extras.getString("accessToken");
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
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        wheelView3.setCyclic(false);
        wheelView1.setTextSize(18);
        wheelView2.setTextSize(18);
        wheelView3.setTextSize(18);
        // Years run from 1920 to 2019, 100 entries, and index 50 is 1970.
        for (int i = 0; i < 100; i++) {
            yearsItems.add(i + 1920 + "");
        }
        for (int i = 1; i < 13; i++) {
            String result = "";
            if (i < 10) {
                result += "0";
            }
            monthItems.add(result + i);
        }
        // Days always run from 01 to 31, whatever month is chosen. commit rejects a day past the
        // end of the chosen month.
        for (int i = 1; i < 32; i++) {
            String result = "";
            if (i < 10) {
                result += "0";
            }
            dayItems.add(result + i);
        }
        // The year wheel starts on 1970, and the fields start at 1970, 01, 01 to match the wheels'
        // first positions.
        wheelView1.setCurrentItem(50);
        year = yearsItems.get(50);
        month = monthItems.get(0);
        day = dayItems.get(0);
        wheelView1.setAdapter(new ArrayWheelAdapter<>(yearsItems));
        wheelView2.setAdapter(new ArrayWheelAdapter<>(monthItems));
        wheelView3.setAdapter(new ArrayWheelAdapter<>(dayItems));
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = yearsItems.get(index);
                setDate();
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = monthItems.get(index);
                setDate();
            }
        });
        wheelView3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = dayItems.get(index);
                setDate();
            }
        });
    }

    private void setDate() {
        confirmBtn.setBackgroundResource(R.drawable.bg_radius_red);
        birthdayET.setText(year + "-" + month + "-" + day);
        isSelect = true;
    }

    /**
     * Clearing the calendar drops the current time so only the chosen year and month count.
     * Calendar months start at zero, hence the minus one. Year 2000 with month 02 gives 29, and
     * 1999 with 02 gives 28.
     */
    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Event(R.id.birthday_btn)
    private void commit(View view) {
        if (!isSelect) {
            showToast("请先选择出生日期");
        } else if (Integer.parseInt(day) > daysInMonth()) {
            showToast("请选择正确的出生日期");
        } else {
            SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<UserInfoBean>(this) {
                @Override
                public void onSuccess(UserInfoBean result, Call call, Response response) {
                    if (result.getError() != 0) {
                        showToast(result.getMessage());
                        return;
                    }
                    LoginUserBean.getInstance().getDataBean().setBirthday(year + "-" + month + "-" + day);
                    LoginUserBean.getInstance().save();
                    LoginUserBean.getInstance().writeToCache(BirthdayActivity.this);
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    Intent intent = new Intent();
                    intent.setClass(BirthdayActivity.this, HomeActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP reuses a home activity already in the
                    // task and removes the screens above it, instead of starting a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                }
            }.setShowProgress(true);
            HttpX.put("profile")
                    .params("birthday", year + "-" + month + "-" + day)
                    .params("access_token", accessToken)
                    .execute(simpleCallBack);
        }
    }
}
