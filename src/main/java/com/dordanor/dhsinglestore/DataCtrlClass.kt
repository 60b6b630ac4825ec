/*
 * Singleton of account requests sent with OkGo, each tagged with the calling activity and
 * answering through one String? callback. Logout and the RY token both post the logged-in user's
 * id and treat a body code of 200 as success. The pay-password check is handed to PayBaseActivity
 * with the same callback.
 */
package com.dordanor.dhsinglestore

import android.app.Activity
import com.dordanor.dhsinglestore.app.ToolApplication
import com.dordanor.dhsinglestore.module.pwd.PayBaseActivity
import com.dordanor.dhsinglestore.url.Urls
import com.dordanor.dhsinglestore.utils.okgo.OkDialogCallBack
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

/**
 * 账户相关的公共请求
 */
object DataCtrlClass {

    /** 退出登录：成功回调 null，否则回调错误信息 */
    fun exitApp(context: Activity, listener: (String?) -> Unit) {
        val map = HashMap<String, String>()
        map["userId"] = ToolApplication.getLoginUserId()
        // Tagging with the activity lets pending requests be cancelled through OkGo by that tag.
        OkGo.post<NetEntity<String>>(Urls.LOGOUT).tag(context).params(map)
            .execute(object : OkDialogCallBack<NetEntity<String>>(context) {
                override fun onSuccess(response: Response<NetEntity<String>>) {
                    // Code 200 reports null, meaning success; any other code reports the body's
                    // message.
                    listener(if (response.body().code == 200) null else response.body().message)
                }

                override fun onError(response: Response<NetEntity<String>>) {
                    // The parent's error handling runs first, then the caller gets the
                    // R.string.http text.
                    super.onError(response)
                    listener(context.getString(R.string.http))
                }
            })
    }

    /** 是否设置了支付密码："0" 未设置，"1" 已设置，其它为出错 */
    fun checkHavePayPwd(context: Activity, listener: (String?) -> Unit) {
        PayBaseActivity.checkHavePayPwd(context, null, listener)
    }

    /** 融云 token：未登录或失败时回调 null */
    fun getRYToken(context: Activity, listener: (String?) -> Unit) {
        // No request is sent without a logged-in user; the callback gets null straight away.
        if (!ToolApplication.checkUserLogin()) {
            listener(null)
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = ToolApplication.getLoginUserId()
        OkGo.post<NetEntity<String>>(Urls.RY_TOKEN).tag(context).params(map)
            .execute(object : OkDialogCallBack<NetEntity<String>>(context) {
                override fun onSuccess(response: Response<NetEntity<String>>) {
                    // The token is the body's data field; any code other than 200 reports null.
                    listener(if (response.body().code == 200) response.body().data else null)
                }

                override fun onError(response: Response<NetEntity<String>>) {
                    super.onError(response)
                    listener(null)
                }
            })
    }
}
