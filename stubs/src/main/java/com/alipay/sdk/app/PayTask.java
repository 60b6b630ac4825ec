// Stand-in for the Alipay SDK (com.alipay.sdk.app): no payment is made; pay answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Package-private: only a test (in this package) may switch the answer to paid (9000). */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        if (paid) return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
