@file:JvmName("PayBaseActivityKt")

package com.dordanor.dhsinglestore.module.pwd

import android.app.Activity
import android.view.View
import com.common.controls.dialog.CommonDialogFactory

fun payNoPwd(context: Activity, listener: (View) -> Unit) {
    val oDialog =
        CommonDialogFactory.createDialogByType(context, 103)
    oDialog.setTitleText("啊哦")
    oDialog.setContentText("未设置支付密码！")
    oDialog.setCancelBtn("取消") {
        oDialog.dismiss()
    }
    // The listener runs only from this button, after the dialog closes. Cancel and outside touch
    // only dismiss.
    oDialog.setOkBtn("去设置") {
        oDialog.dismiss()
        listener(it)
    }
    oDialog.setCanceledOnTouchOutside(true)
    oDialog.show()
}
