package com.zalmedor.yangyu.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import standin.AppHost;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Each test starts as a fresh install would: the backend stand-in at its seed, logged out, a new event bus, no IM connection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @Before
    public void freshStart() throws Exception {
        StandInServer.ensureStarted();
        StandInServer.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        LoginUserBean.getInstance().reset();
        LoginUserBean.getInstance().save();
        RongIM.getInstance().logout();
        // xUtils takes no click within 300 ms of the last one, on a clock that earlier tests moved on.
        Field lastClick = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void idle() {
        // ButterKnife re-enables clicks through a posted runnable; no answer of this test may land in the next one.
        shadowOf(getMainLooper()).idle();
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Logged in as the seeded user, as ValidateActivity leaves it after a login. */
    @SuppressWarnings("unchecked")
    protected static UserInfoBean.DataBean loginAs(int userId) {
        for (Map<String, Object> user : (List<Map<String, Object>>) StandInServer.data().get("users")) {
            if (((Number) user.get("id")).intValue() == userId) {
                UserInfoBean.DataBean data = JSON.parseObject(JSON.toJSONString(user), UserInfoBean.DataBean.class);
                data.setToken(StandInServer.tokenFor(userId));
                LoginUserBean.getInstance().setDataBean(data);
                LoginUserBean.getInstance().save();
                return data;
            }
        }
        throw new IllegalArgumentException("no seeded user " + userId);
    }

    /** The screen, created and resumed as when another screen starts it with these extras. */
    protected static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return screen.cast(AppHost.start(intent));
    }

    /** Runs the main looper until the condition holds (network answers arrive there); false after 20 s. */
    protected static boolean waitFor(java.util.function.BooleanSupplier condition) {
        return AppHost.waitFor(condition, 20000);
    }

    /** The last request the stand-in received whose first line contains the text. */
    protected static String lastRequest(String text) {
        List<String> all = StandInServer.requests();
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).contains(text)) return all.get(i);
        }
        return null;
    }
}
