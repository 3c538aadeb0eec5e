/*
 * Checks two screens that list a logged-in user's health courses against the seeded server
 * records. The my-courses screen is reached from home by two taps; its pager's first page must
 * show one course and open that course's detail, and its second page must show another course in
 * exactly one row. The order screen's course tab must request the orders of user 1 and show each
 * as a row with title, price and paid state.
 */
package com.zalmedor.yangyu.app.health;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.my.MyHealthCourseActivity;
import com.zalmedor.yangyu.app.health.order.MyOrderActivity;

import org.junit.Test;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCoursesTest extends HealthTest {

    /**
     * Takes the fragment for that tab index from the pager's adapter by index and returns its root
     * view, so either tab can be read without swiping to it.
     */
    private static View page(Activity a, int index) {
        ViewPager vp = a.findViewById(R.id.vp);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
    }

    @Test
    public void myCoursesListTheBoughtAndTheFollowedCourses() {
        loginAs(1);
        Activity home = AppHost.launch();
        home.findViewById(R.id.school_ll).performClick();
        // The second tap, on the view with id apply_to_be_actor_ll, is what must start the
        // my-courses screen taken on the next line.
        home.findViewById(R.id.apply_to_be_actor_ll).performClick();
        MyHealthCourseActivity my = next(home, MyHealthCourseActivity.class);
        assertTrue(waitFor(() -> AppHost.texts(page(my, 0)).toString().contains("太极拳二十四式")));
        assertTrue(waitFor(() -> AppHost.texts(page(my, 1)).toString().contains("高血压的饮食调理")));
        assertEquals(1, ((RecyclerView) page(my, 1).findViewById(R.id.lrv)).getAdapter().getItemCount());
        ((RecyclerView) page(my, 0).findViewById(R.id.lrv)).getChildAt(0).findViewById(R.id.root).performClick();
        assertEquals("3", next(my, HealthCourseDetailActivity.class).getIntent().getStringExtra(HealthCourseDetailActivity.CourseId));
    }

    @Test
    public void theCourseOrderTabListsTheUsersOrders() {
        loginAs(1);
        // player() binds the media browser service and registers the seeded audio before the order
        // screen opens.
        player();
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        // Tapping health_order selects the course tab, whose list is on pager page 1.
        orders.findViewById(R.id.health_order).performClick();
        RecyclerView list = page(orders, 1).findViewById(R.id.lrv);
        // Waits for the request first and only then for the row, because the row can appear only
        // after the answer arrives.
        assertTrue(waitFor(() -> lastRequest("course/order?") != null));
        assertTrue(waitFor(() -> AppHost.texts(list).toString().contains("row: 太极拳二十四式 | ¥39.00 | 已支付")));
        assertTrue(lastRequest("course/order?").contains("user_id=1"));
    }
}
