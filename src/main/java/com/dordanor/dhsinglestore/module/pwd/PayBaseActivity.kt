/*
 * Checks with the server whether the logged-in user has a payment password, and gives activities a
 * popup for entering one. The request carries the user id, a millisecond timestamp and a salted
 * MD5 of the two. The reply goes to the caller's listener, or, when there is no listener, leads to
 * a "not set" dialog or to the supplied PwdPop.
 */
package com.dordanor.dhsinglestore.module.pwd

import android.app.Activity
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import com.common.controls.dialog.CommonDialogFactory
import com.dordanor.dhsinglestore.app.ToolApplication
import com.dordanor.dhsinglestore.url.Urls
import com.dordanor.dhsinglestore.utils.okgo.OkDialogCallBack
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.utils.net.NetEntity
import com.szw.framelibrary.view.pwd.widget.OnPasswordInputFinish

/**
 * 6位数支付密码Activity
 *
 * @uses 需要用到6位支付密码的Activity继承此类即可
 */
abstract class PayBaseActivity : Activity() {

    companion object {

        fun checkHavePayPwd(context: Activity, pwdPop: PwdPop?, listener: ((String?) -> Unit)?) {
            val map = HashMap<String, String>()
            map["userId"] = ToolApplication.getLoginUserId()
            val timestamp = TimeUtils.getNowMills().toString()
            map["timestamp"] = timestamp
            // The hash covers the user id followed by the same timestamp sent in the request, and
            // is lowercased before sending.
            var requestCheck = EncryptUtils.encryptMD5ToString(
                ToolApplication.getLoginUserId() + timestamp,
                MyApplication.salt
            )
            requestCheck = requestCheck.toLowerCase()
            map["requestCheck"] = requestCheck
            OkGo.post<NetEntity<String>>(Urls.IsSetPayPwd).tag(this).params(map)
                .execute(object :
                    OkDialogCallBack<NetEntity<String>>(context) {
                    override fun onSuccess(response: Response<NetEntity<String>>) {
                        // A listener gets data on code 200 and null on any other code, and onError
                        // gives it the empty string, so the three cases stay distinct.
                        if (response.body().code == 200) {
                            listener?.invoke(response.body().data)
                        } else {
                            listener?.invoke(null)
                        }
                        // With no listener, data "0" means no password is set; any other value,
                        // even after a non-200 code, shows pwdPop if one was given.
                        if (listener == null)
                            if ("0" == response.body().data) {
                                payNoPwd(context) {
                                    context.startActivity(Intent(context, PwdGetCodeActivity::class.java))
                                }
                            } else {
                                pwdPop?.showPopupWindow()
                            }
                    }

                    override fun onError(response: Response<NetEntity<String>>) {
                        listener?.invoke("")
                    }
                })
        }
    }

    var canBalancePay = false
    var canPayPwd = false

    /**
     * The finish handler passes the entry on, then dismisses that same popup.
     */
    fun initPop(inputFinish: (String) -> Unit) = PwdPop(this) { pop ->
        OnPasswordInputFinish {
            inputFinish(it)
            pop.dismiss()
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pwdPop: PwdPop
}

fun payNoPwd(context: Activity, listener: (View) -> Unit) {
    val oDialog =
        CommonDialogFactory.createDialogByType(context, 103)
    oDialog.setTitleText("啊哦")
    oDialog.setContentText("未设置支付密码！")
    oDialog.setCancelBtn("取消") {
        oDialog.dismiss()
    }
    // The dialog closes before the listener gets the clicked view.
    oDialog.setOkBtn("去设置") {
        oDialog.dismiss()
        listener(it)
    }
    oDialog.setCanceledOnTouchOutside(true)
    oDialog.show()
}
