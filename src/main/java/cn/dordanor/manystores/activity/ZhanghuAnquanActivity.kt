/*
 * Shows an account-security screen that masks the stored phone number and a fixed email, and sends
 * taps to screens for the login password, the phone number or the payment password. Views and
 * listeners are bound in onStart, and the payment-password label is refreshed in onResume. Both
 * therefore run on every return to the screen, with the view lookups finished before the callback
 * writes to the button.
 */
package cn.dordanor.manystores.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.dordanor.manystores.utils.PreferencesService

import com.dordanor.dhsinglestore.DataCtrlClass
import com.dordanor.dhsinglestore.R
import com.dordanor.dhsinglestore.module.pwd.PwdGetCodeActivity
import com.dordanor.dhsinglestore.module.pwd.PwdSetActivity

class ZhanghuAnquanActivity : Activity(), View.OnClickListener {
    lateinit var back: ImageView
    lateinit var tuisongcheck: CheckBox
    lateinit var phone: TextView
    private var mobile = ""
    lateinit var youxiang: TextView
    private val email = "someone@mail.example"
    lateinit var changephone: RelativeLayout
    lateinit var changeyouxiang: RelativeLayout
    lateinit var changepass: RelativeLayout
    lateinit var preferencesService: PreferencesService  // 存储相关信息
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhanhuanquan)
        preferencesService = PreferencesService(this)
    }

    override fun onStart() {
        super.onStart()
        // Binding here instead of in onCreate re-reads the stored phone each time the screen
        // becomes visible, so the masked number follows the current preference value.
        init()
    }

    private fun init() {
        back = findViewById<View>(R.id.back) as ImageView
        phone = findViewById<View>(R.id.phone) as TextView
        mobile = preferencesService.getname()
        // Keeps the first three characters and everything from index 7 on, e.g. 13812345678
        // becomes 138****5678; the stored value needs at least 7 characters or substring throws.
        phone.text = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length)
        youxiang = findViewById<View>(R.id.youxiang) as TextView
        // Shows only the first and last characters of the email around four asterisks.
        youxiang.text = email.substring(0, 1) + "****" + email.substring(email.length - 1, email.length)
        changepass = findViewById<View>(R.id.changepass) as RelativeLayout
        changephone = findViewById<View>(R.id.changephone) as RelativeLayout
        changeyouxiang = findViewById<View>(R.id.changeyouxiang) as RelativeLayout
        back.setOnClickListener(this)
        changepass.setOnClickListener(this)
        changephone.setOnClickListener(this)
        changeyouxiang.setOnClickListener(this)

        findViewById<TextView>(R.id.bt_pay_set_pwd).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_pay_change_pwd).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.bt_pay_change_pwd -> {
                val intent = Intent(this, PwdSetActivity::class.java)
                // Tags the launch with a type string under the PwdSetActivity_Type key, whereas
                // the set-password path starts PwdGetCodeActivity with no extras.
                intent.putExtra("PwdSetActivity_Type", "PwdSetActivity_Type_1")
                startActivity(intent)
            }
            R.id.bt_pay_set_pwd -> startActivity(Intent(this, PwdGetCodeActivity::class.java))
            R.id.changepass -> startActivity(Intent(this@ZhanghuAnquanActivity, XiugaiMimaActivity::class.java))
            R.id.changephone -> {
                val mIntent = Intent(this@ZhanghuAnquanActivity, XiugaiPhoneActivity::class.java)
                // Passes the full, unmasked number, not the text shown in the phone view.
                mIntent.putExtra("phone", mobile)
                startActivity(mIntent)
            }
        }
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    val version: String
        get() {
            // This default is returned when the package lookup throws; the exception is only
            // logged.
            var versionName = "1.0.0"
            try {
                val packManager = this.packageManager
                val packInfo = packManager.getPackageInfo(this.packageName, 0)
                versionName = packInfo.versionName


            } catch (e: Exception) {
                e.printStackTrace()
            }

            return versionName
        }

    /*
          判断服务器是否有支付密码，并更新按钮文字
       */
    private fun checkHavePayPwd() {
        // The callback maps the server's answer: "0" labels the button for setting a password and
        // "1" for a forgotten one. Any other value, null included, shows the empty label and stops
        // the button taking clicks.
        DataCtrlClass.checkHavePayPwd(this) { result: String? ->
            when (result) {
                "0" -> {
                    (findViewById<View>(R.id.bt_pay_set_pwd) as TextView).text = getString(R.string.account_pwd_set)
                }
                "1" -> {
                    (findViewById<View>(R.id.bt_pay_set_pwd) as TextView).text = getString(R.string.account_pwd_forget)
                }
                else -> {
                    (findViewById<View>(R.id.bt_pay_set_pwd) as TextView).text = getString(R.string.account_pwd_null)
                    (findViewById<View>(R.id.bt_pay_set_pwd) as TextView).isClickable = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onStart has bound the button the callback writes to.
        checkHavePayPwd()
    }

}
