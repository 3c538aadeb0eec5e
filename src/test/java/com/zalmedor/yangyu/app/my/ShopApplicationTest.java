/*
 * Drives the shop application form in ApplyShopActivity through a logged-in user and checks both
 * the toasts on screen and the record the server stores in shop_applications. applyAs opens the
 * screen and picks a category from the action sheet, and fillIn completes the parts both
 * categories share. One test takes the first category and checks the name rule and the region ids.
 * The other takes the second category, which adds a colour screen, a model screen and a three-part
 * plate, each returned to the form.
 */
package com.zalmedor.yangyu.app.my;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zalmedor.yangyu.app.account.ScreenTest;
import com.zalmedor.yangyu.app.activity.my.ApplyShopActivity;
import com.zalmedor.yangyu.app.view.addressPickerView.AddressPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopApplicationTest extends ScreenTest {

    /** ApplyShopActivity (nothing in the app opens it) with user 2 logged in and that category chosen. */
    private static Activity applyAs(int topic) {
        // The user is logged in before the screen opens, so the form can prefill that user's phone
        // into shop_tel_et (checked as 13800000002 in applyForAShop).
        loginAs(2);
        grantPermissions();
        Activity apply = open(ApplyShopActivity.class, null);
        // The click is repeated inside waitFor until the latest dialog is an ActionSheetDialog, so
        // the test does not depend on when the row first accepts taps.
        assertTrue(waitFor(() -> {
            click(apply, "type_ll");
            return ShadowDialog.getLatestDialog() instanceof ActionSheetDialog;
        }));
        // The sheet's ListView is the first one under the dialog's decor view; position and id are
        // both topic, so 0 gives the form headed 餐饮 and 1 gives the form with a 司机姓名 title.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, topic, topic);
        return apply;
    }

    /** Photos, region (moving the province wheel one down when asked), introduction, promise and the agreement. */
    private static void fillIn(Activity apply, boolean otherProvince, String... photos) {
        // Each named view is a photo slot; pick fills it in the order given.
        for (String photo : photos) pick(apply, photo);
        click(apply, "city_ll");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddressPickerView));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (otherProvince) {
            WheelView province = find(picker, WheelView.class);
            // Taps index 1 on the first WheelView of the picker, passing one seventh of the
            // wheel's height along with it.
            tapWheel(province, 1, province.getHeight() / 7f);
        }
        // The expected district depends on the flag, and the confirm tap is retried until
        // city_name_tv ends with that district name.
        String area = otherProvince ? "七星区" : "天河区";
        assertTrue(waitFor(() -> {
            clickText(picker, "确定");
            return text(apply, "city_name_tv").endsWith(area);
        }));
        type(apply, "intro_et", "用心做好每一碗粥");
        type(apply, "promise_et", "食材新鲜，明码标价");
        // Ticking check_ll accepts the agreement, the last thing fillIn completes before the
        // caller commits.
        click(apply, "check_ll");
    }

    @Test
    public void applyForAShop() {
        Activity apply = applyAs(0);
        assertEquals("餐饮", text(apply, "type_name_tv"));
        // Committing with no shop name must be refused with a toast, before any field is filled.
        click(apply, "commit_btn");
        assertTrue(toastShows("请填写店铺名称"));

        type(apply, "shop_name_et", "王记养生粥铺");
        assertEquals("13800000002", text(apply, "shop_tel_et"));
        type(apply, "detail_address_et", "七星路 8 号");
        // Four photo slots are filled and the province wheel is moved, so the region stored
        // differs from the default one.
        fillIn(apply, true, "image_one_rl", "image_two_rl", "image_three_rl", "image_four_rl");
        click(apply, "commit_btn");
        assertTrue(toastShows("申请成功"));
        Map<String, Object> application = record("shop_applications", "user_id", 2);
        assertEquals("王记养生粥铺", application.get("name"));
        // The three region ids are joined into one string so a single assertion covers province,
        // city and area together.
        assertEquals("450000 450300 450305", application.get("province_id") + " " + application.get("city_id") + " " + application.get("area_id"));
        // shop_photo and license_photo are comma-joined lists, each expected to hold two entries
        // after four slots were filled.
        assertEquals(2, application.get("shop_photo").toString().split(",").length);
        assertEquals(2, application.get("license_photo").toString().split(",").length);
    }

    @Test
    public void applyToDriveATaxiWithItsColourAndModel() {
        Activity apply = applyAs(1);
        assertEquals("司机姓名", text(apply, "name_title"));
        type(apply, "shop_name_et", "王芳");

        click(apply, "car_color_ll");
        // next returns the activity the tap on car_color_ll started, so it can be driven and then
        // closed with its result.
        Activity colours = next(apply);
        RecyclerView list = (RecyclerView) view(colours, "rcv");
        // The colour list loads asynchronously; the test waits for both rows before tapping the
        // second.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        // returnResult hands the colour screen's result back to the form, which then shows the
        // chosen colour.
        returnResult(apply, colours);
        assertEquals("黄色", text(apply, "car_color_tv"));

        click(apply, "car_type_ll");
        Activity models = next(apply);
        ListView brands = (ListView) view(models, "car_brand_lv"), types = (ListView) view(models, "car_type_lv");
        // The type list first fills for the brand shown at start, holding one entry.
        assertTrue(waitFor(() -> types.getCount() == 1));
        brands.performItemClick(null, 1, 1);
        // After choosing the brand at position 1 the count stays at 1, so the wait also checks the
        // entry's id to know the list has reloaded.
        assertTrue(waitFor(() -> types.getCount() == 1 && "211".equals(((com.zalmedor.yangyu.app.bean.CarTypeBean.DataBean) types.getItemAtPosition(0)).getId())));
        types.performItemClick(null, 0, 0);
        returnResult(apply, models);
        // The shown model text joins brand, series and type names.
        assertEquals("丰田 卡罗拉 卡罗拉 1.2T", text(apply, "car_type_tv"));

        type(apply, "car_num_one_et", "桂");
        type(apply, "car_num_two_et", "C");
        // The plate is typed in three fields and is expected to be stored joined as license_plate,
        // 桂CT2345.
        type(apply, "car_num_three_et", "T2345");
        // Five slots are filled and the other province is not picked, so the region stays at the
        // default.
        fillIn(apply, false, "image_one_rl", "image_two_rl", "image_three_rl", "image_five_rl", "image_six_rl");
        click(apply, "commit_btn");
        assertTrue(toastShows("申请成功"));
        Map<String, Object> application = record("shop_applications", "user_id", 2);
        assertEquals("2 2 21 211 桂CT2345", application.get("color_id") + " " + application.get("brand_id") + " "
                + application.get("serial_id") + " " + application.get("type_id") + " " + application.get("license_plate"));
        // car_photo holds two comma-separated entries.
        assertEquals(2, application.get("car_photo").toString().split(",").length);
    }
}
