// Stand-in for RongCloud IM (io.rong): no server; keeps what it is handed.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private Context context;
    private UserInfo currentUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private boolean messageAttachedUserInfo;
    /** targetId -> title of each private chat opened, and the messages sent in it. */
    public final Map<String, String> conversations = new LinkedHashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();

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

    /** Opens the chat list the way IMKit does: rong://<package>/conversationlist (the app's intent filter). */
    public void startConversationList(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName() + "/conversationlist")));
    }

    /** Opens (and keeps) a private chat: rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetId, String title) {
        conversations.put(targetId, title);
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName()).path("/conversation/private")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The messages sent in the chat with targetId (kept here, no server). */
    public List<String> messages(String targetId) {
        if (!messages.containsKey(targetId)) {
            messages.put(targetId, new ArrayList<String>());
        }
        return messages.get(targetId);
    }
}
