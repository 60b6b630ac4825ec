/*
 * Verifies the user's saved phone number with an SMS code before opening PwdSetActivity. init
 * loads the phone number and resumes any resend countdown from a stored start timestamp. It also
 * registers an SMS observer tied to get_code. Tapping get_code starts a 120-second lockout, saves
 * its start time and requests a code; a failed request ends the lockout at once. Tapping bt_next
 * posts the phone, code and a checksum, and an RESULT_OK reply from PwdSetActivity closes this
 * screen.
 */
package com.dordanor.dhsinglestore.module.pwd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import cn.dordanor.manystores.utils.Consts

import com.blankj.utilcode.util.EncryptUtils
import com.dordanor.dhsinglestore.R
import com.dordanor.dhsinglestore.url.Urls
import com.dordanor.dhsinglestore.utils.SZWUtils
import com.dordanor.dhsinglestore.utils.okgo.OkDialogCallBack
import com.dordanor.fenxiao.utils.Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.szw.framelibrary.app.MyApplication
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.config.PreferencesService
import com.szw.framelibrary.observer.SmsContentObserver
import com.szw.framelibrary.utils.StringUtil
import com.szw.framelibrary.utils.net.NetEntity
import kotlinx.android.synthetic.main.pwd_activity_get_code.*

class PwdGetCodeActivity : BaseActivity(), View.OnClickListener {

    // Lockout length in milliseconds (120000). Both a fresh countdown and a restored remainder are
    // measured against it.
    private val time: Long = 120 * 1000L
    /**
     * 分布式计时唯一标识
     * */
    private val downKey = "R"

    /**
     * 手机号码
     * */
    private var phoneNum = ""
    override fun setInflateId(): Int {
        return R.layout.pwd_activity_get_code
    }

    override fun initToolbar(): Boolean {
        findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)
        mTitle.setTextSize(16F)
        mTitle.text = "验证手机"
        return true
    }

    override fun init() {
        super.init()
        // The full number stays in phoneNum for validation and requests, while the field shows
        // only the masked form.
        phoneNum = cn.dordanor.manystores.utils.PreferencesService(this.applicationContext).getname()
        ed_phone.setText(SZWUtils.hideMidPhone(phoneNum))

        //初始化写入UI值
        val times = System.currentTimeMillis()

        // Start time saved by getSecurityCode, reset to 0 when a countdown finishes, so a value
        // below 1 means no countdown is pending.
        val lastTime = PreferencesService.getDownTimer(this, downKey)

        if (1 <= lastTime) {
            // Remaining time is the lockout minus the elapsed time: started at 1,000,000 and now
            // 1,030,000 gives 120000 - 30000 = 90000 ms, shown as 90 s.
            if (times - 1 >= lastTime) {
                val time = this.time - (times - PreferencesService.getDownTimer(this, downKey))
                downTimer(time)
            }
        }

        this.permissionSMSWithCheck(null, false)
        // Builds the observer from get_code and the length 4. The reference is kept so onDestroy
        // can unregister it.
        smsContentObserver = com.szw.framelibrary.utils.SZWUtils.registerSMS(mContext, com.szw.framelibrary.utils.SZWUtils.patternCode(mContext, get_code, 4))

        //顶部
        toolbar.setNavigationOnClickListener {
            finish()
        }
        get_code.setOnClickListener(this)
        bt_next.setOnClickListener(this)
    }

    // Assigned in init, and onDestroy reads it without a check.
    private lateinit var smsContentObserver: SmsContentObserver//短信监听

    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(smsContentObserver)
        // The timer exists only if a countdown was started, hence the isInitialized guard.
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
    }

    //定时器
    private lateinit var countDownTimer: CountDownTimer
    // Each call assigns a new timer ticking once per second, so cancel calls reach only the latest
    // instance.
    private fun downTimer(time: Long) {
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                // The millisLeft argument is ignored on the finish branch.
                resetTimer(true, Long.MIN_VALUE)
            }

            override fun onTick(millisUntilFinished: Long) {
                resetTimer(false, millisUntilFinished)
            }
        }
        countDownTimer.start()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.get_code -> {
                getSecurityCode()
            }
            R.id.bt_next -> {
                check()
            }
            R.id.mLeftImg -> {
                finish()
            }
            else -> {
            }
        }
    }

    // The finish state re-enables the button in the primary colour and stores 0 so a reopened
    // screen does not resume. The ticking state greys out and disables the button and shows the
    // seconds left.
    private fun resetTimer(isFinish: Boolean, millisLeft: Long) {
        if (isFinish) {
            countDownTimer.cancel()
            get_code.text = "获取验证码"
            get_code.isClickable = true
            get_code.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            get_code.delegate.setStrokeColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            PreferencesService.setDownTimer(mContext, downKey, 0)
        } else {
            get_code.isClickable = false
            get_code.setTextColor(ContextCompat.getColor(mContext, R.color.MaterialGrey400))
            get_code.delegate.setStrokeColor(ContextCompat.getColor(mContext, R.color.MaterialGrey400))
            // Integer division truncates, so 89,500 ms displays as 89.
            get_code.text = "重发(%s)s".format((millisLeft / 1000))
        }
    }

    /** 校验 */
    private fun check() {
        // The field holds the masked number, so only emptiness is checked here and the format
        // check uses phoneNum. An empty field makes the tap do nothing.
        if (!TextUtils.isEmpty(ed_phone.text.toString().trim())) {
            if (StringUtil.isPhone(phoneNum)) {
                if (TextUtils.isEmpty(ed_code.text.toString().trim())) {
                    ed_code.setShakeAnimation()
                    return
                }
                checkCode()
            } else Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkCode() {
        val maps = HashMap<String, String>()
        maps["phone"] = phoneNum
        maps["code"] = ed_code.text.toString().trim()
        // The checksum is the salted MD5 of phone plus code, lowercased, and is sent with the
        // plain values.
        val requestCheck = EncryptUtils.encryptMD5ToString(phoneNum + ed_code.text.toString().trim(), MyApplication.salt).toLowerCase()
        maps["requestCheck"] = requestCheck
        OkGo.post<NetEntity<String>>(Urls.PayPwdCodeVerify).tag(this).params(maps).execute(object : OkDialogCallBack<NetEntity<String>>(this) {
            override fun onSuccess(response: Response<NetEntity<String>>) {
                // Only code 200 with data "1" advances. Code 200 with other data toasts the server
                // message, and other codes show nothing here.
                if (response.body().code == 200) {
                    if (response.body().data == "1") {
                        val intent = Intent(mContext, PwdSetActivity::class.java)
                        intent.putExtra("PwdSetActivity_Type", "PwdSetActivity_Type_2")
                        intent.putExtra("PwdSetActivity_Security_Code", ed_code.text.toString().trim())
                        // The request code 100 is not checked in onActivityResult.
                        startActivityForResult(intent, 100)
                    } else Toast.makeText(this@PwdGetCodeActivity, response.body().message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**获取验证码 */
    private fun getSecurityCode() {
        if (!TextUtils.isEmpty(ed_phone.text.toString().trim())) {
            if (StringUtil.isPhone(phoneNum)) {
                // The lockout and the stored timestamp start before the request, so repeated taps
                // are blocked at once. A null result from the callback undoes the lockout.
                downTimer(time)
                PreferencesService.setDownTimer(this, downKey, System.currentTimeMillis())
                getSecurityCode(this, phoneNum, "3") {r ->
                  if (r==null)  resetTimer(true, Long.MIN_VALUE) else ed_code.setText(r)
                }
            }
        }
    }

    // Sends mobile, useType and the MD5 of mobile plus salt. The listener gets data (empty string
    // if null) when result is "success", and null otherwise or on error. A null context sends
    // nothing and never calls the listener.
    fun getSecurityCode(context: Context?, mobile: String, useType:String, listener: (result: String?) -> Unit) {
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["useType"] = useType
        val requestCheck = EncryptUtils.encryptMD5ToString(mobile + MyApplication.salt).toLowerCase()
        map["requestCheck"] = requestCheck
        if (null != context)
            OkGo.post<NetEntity<String>>(Consts.YZM_url).params(map).tag(this)
                    .execute(object : OkDialogCallBack<NetEntity<String>>(context) {
                        override fun onSuccess(response: Response<NetEntity<String>>) {
                            if ("success" == response.body().result)  listener(response.body().data ?: "") else listener(null)
                            // The server message is toasted after every successful response,
                            // whatever its result.
                            Utils.toast(this@PwdGetCodeActivity, response.body().message)
                        }
                        override fun onError(response: Response<NetEntity<String>>) {
                            super.onError(response)
                            listener(null)
                        }
                    })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) finish()
    }
}
