// Stand-in for RongCloud IM (io.rong): no server; keeps what it is handed.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String userId;

    public enum ErrorCode { UNKNOWN }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A non-empty token connects as the user the token names (the stand-in takes the token as the user id). */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    INSTANCE.userId = token;
                    callback.onSuccess(token);
                }
            }
        });
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        userId = null;
    }
}
