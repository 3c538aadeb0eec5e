/*
 * Checks sharing to WeChat through the app's share popup: a video shared from home after login,
 * and the invite-friends entry. installWeChat registers a package with the signature the WeChat
 * SDK checks, and Screens.shareTo taps a popup entry and reads back title, url and scene from the
 * intent handed to WeChat. Scene 0 is chat and 1 is moments.
 */
package com.zalmedor.yangyu.app.search;

import android.app.Activity;

import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.ShareUtils;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;

import org.junit.Test;

import standin.AppHost;

import static com.zalmedor.yangyu.app.search.Screens.installWeChat;
import static com.zalmedor.yangyu.app.search.Screens.popup;
import static com.zalmedor.yangyu.app.search.Screens.shareTo;
import static com.zalmedor.yangyu.app.search.Screens.started;
import static com.zalmedor.yangyu.app.search.Screens.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ShareTest extends AppTest {

    @Test
    public void aVideoIsSharedToAWeChatChatOrMomentsOnceLoggedIn() throws Exception {
        // WeChat must be registered before launch.
        installWeChat();
        Activity home = AppHost.launch();
        home.findViewById(R.id.order_ll).performClick();
        waitShown(home, "一分钟学会护眼操");
        // Sharing while logged out opens the login screen instead of the popup.
        home.findViewById(R.id.share_layout).performClick();
        started(home, LoginActivity.class);

        loginAs(1);
        home.findViewById(R.id.share_layout).performClick();
        assertEquals("福播 " + ShareUtils.ShareUrl + " 0", shareTo(R.id.share_wechat_layout));
        // The popup closes once an entry has been tapped, so it is reopened for the second share.
        assertFalse(popup().isShowing());
        home.findViewById(R.id.share_layout).performClick();
        assertEquals("福播 " + ShareUtils.ShareUrl + " 1", shareTo(R.id.share_moments_layout));
    }

    @Test
    public void inviteFriendsSharesTheApp() throws Exception {
        installWeChat();
        loginAs(1);
        Activity home = AppHost.launch();
        // school_ll leads to the screen holding share_ll, whose moments entry shares the app with
        // the same title and url.
        home.findViewById(R.id.school_ll).performClick();
        home.findViewById(R.id.share_ll).performClick();
        assertEquals("福播 " + ShareUtils.ShareUrl + " 1", shareTo(R.id.share_moments_layout));
    }
}
