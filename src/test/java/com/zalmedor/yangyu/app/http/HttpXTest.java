/*
 * Checks that HttpX attaches the login credentials to its requests. A logged-in GET must carry the
 * access token and user id in its query and give the parsed bean to the callback. A logged-in POST
 * must carry the token in both recorded lines and the user id in the second, and a logged-out GET
 * must carry no access_token. Each test waits for the server's record of the last matching request
 * before reading it.
 */
package com.zalmedor.yangyu.app.http;

import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.bean.UserInfoBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpXTest extends AppTest {

    /**
     * Set only by the success callback and polled by waitFor; it stays null until a success
     * arrives.
     */
    private UserInfoBean got;

    @Test
    public void loggedInGetCarriesCredentialsOnQueryAndCallbackGetsBean() {
        UserInfoBean.DataBean me = loginAs(1);
        HttpX.get("user").execute(new SimpleCommonCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                got = bean;
            }
        });
        assertTrue(waitFor(() -> got != null));
        assertEquals(0, got.getError());
        assertEquals("李华", got.getData().getNick_name());
        String request = lastRequest("GET appserver.example user?");
        assertTrue(request, request.contains("access_token=" + me.getToken()) && request.contains("user_id=1"));
    }

    @Test
    public void loggedInPostCarriesCredentialsInBodyToo() {
        UserInfoBean.DataBean me = loginAs(1);
        // An empty callback is enough, since only the request the server recorded is checked.
        HttpX.post("login").params("mobile", "13800000001").execute(new SimpleCommonCallback<UserInfoBean>() {
        });
        assertTrue(waitFor(() -> lastRequest("POST appserver.example login") != null));
        String[] lines = lastRequest("POST appserver.example login").split("\n");
        assertTrue(lines[0], lines[0].contains("access_token=" + me.getToken()));
        assertTrue(lines[1], lines[1].contains("access_token=" + me.getToken()) && lines[1].contains("user_id=1"));
    }

    @Test
    public void loggedOutRequestCarriesNoCredentials() {
        // No loginAs here, so the request goes out with no user logged in.
        HttpX.get("user").execute(new SimpleCommonCallback<UserInfoBean>() {
        });
        assertTrue(waitFor(() -> lastRequest("GET appserver.example user?") != null));
        assertFalse(lastRequest("GET appserver.example user?").contains("access_token"));
    }
}
