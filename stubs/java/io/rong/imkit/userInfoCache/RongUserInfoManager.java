/* Stand-in for the RongCloud IM kit's user cache (userInfoCache RongUserInfoManager): the users RongIM's provider and refreshUserInfoCache give. */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo(String id) {
        return RongIM.getInstance().getUserInfo(id);
    }
}
