// Stand-in for RongCloud IM (io.rong): no server; keeps what it is handed.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private Context context;
    private UserInfo currentUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private boolean messageAttachedUserInfo;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        messageAttachedUserInfo = attach;
    }
}
