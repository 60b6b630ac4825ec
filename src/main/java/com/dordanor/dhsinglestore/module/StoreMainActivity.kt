/*
 * Hosts a five-tab bottom bar, picks the starting tab from the launching intent's "come" extra,
 * keeps the cart tab's badge in step with a server-side count, and connects to the RongIM chat
 * service once a token arrives. The badge text lives in info; CartNums refreshes it on create, on
 * every resume and on an "updatenum" event, and a "tuichu" event resets it to "0", always through
 * the cart tab at index 2. EventBus registration in onCreate is paired with unregistration in
 * onDestroy. Back first returns to the home tab, then sends the app to the launcher.
 */
package com.dordanor.dhsinglestore.module

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.PermissionChecker
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import cn.dordanor.manystores.BaseActivity
import cn.dordanor.manystores.bean.CartNumsBean
import cn.dordanor.manystores.entity.MainSendEvent
import cn.dordanor.manystores.fragment.GouwuCheFragment
import cn.dordanor.manystores.fragment.ShangpinFenleiFragment
import cn.dordanor.manystores.fragment.ZuJIFragment
import cn.dordanor.manystores.utils.Consts
import cn.dordanor.manystores.utils.netutils.ConnectInterface
import cn.dordanor.manystores.utils.netutils.ConnectNet
import cn.dordanor.manystores.utils.netutils.NetEntity
import cn.dordanor.manystores.utils.netutils.NetListEntity

import com.dordanor.dhsinglestore.DataCtrlClass
import com.dordanor.dhsinglestore.R
import com.dordanor.dhsinglestore.app.ToolApplication
import com.dordanor.dhsinglestore.url.Urls
import com.facebook.drawee.backends.pipeline.Fresco
import com.jude.utils.JUtils
import com.lidroid.xutils.exception.HttpException
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar

import de.greenrobot.event.EventBus

import io.rong.imkit.RongIM
import io.rong.imkit.utils.SystemUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo

class StoreMainActivity : BaseActivity(), MainNavigateTabBar.OnTabSelectedListener {

    /**
     * Assigned in onCreate from R.id.mainTabBar; every other method that touches the bar relies on
     * onCreate having run first.
     */
    lateinit var mNavigateTabBar: MainNavigateTabBar

    /**
     * Checked together and requested together in onResume under request code 1.
     */
    private val permissionManifest = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE
    )
    /**
     * Text of the cart tab's badge: handed to the cart TabParam at creation, later overwritten
     * with the server's info string or with "0".
     */
    var info = "0"
    /**
     * Set once the permissions have been asked, so a denial is not asked again on each resume.
     */
    private var permissionsAsked = false


    companion object {

        /**
         * Titles shown under the five tabs, in the same order the tabs are added in onCreate.
         */
        private val TAG_PAGE_HOME = "首页"
        private val TAG_PAGE_CATEGORY = "分类"
        private val TAG_PAGE_CART = "购物车"
        private val TAG_PAGE_FOOTPRINT = "足迹"
        private val TAG_PAGE_PERSON = "我的"

    }

    /**
     * Replaces the stored intent so getIntent returns the new extras, then moves the current
     * selection instead of setting a default, since the tabs already exist; for example "come" =
     * "mine" selects tab 4, and no string with int 3 selects tab 3.
     */
    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (mNavigateTabBar != null) {
            // As in onCreate, a string "come" picks its tab; else the int "come" does, and an absent
            // one falls back to tab 0, the home tab.
            mNavigateTabBar.setCurrentSelectedTab(when (getIntent().getStringExtra("come")) {
                "sousuo" -> 1; "GoodsDetail" -> 2; "mine" -> 4; else -> getIntent().getIntExtra("come", 0) })
        }
    }

    override fun onResume() {
        // Runs before super.onResume, so a badge request goes out every time this screen comes
        // back to the front.
        CartNums()
        super.onResume()
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 equals PermissionChecker.PERMISSION_GRANTED, so the loop only has to mark a miss
            // with -1.
            var checkPermission: Int = 0
            for (item in permissionManifest) {
                if (PermissionChecker.checkSelfPermission(this, item) != PermissionChecker.PERMISSION_GRANTED) {
                    checkPermission = -1
                }
            }
            // checkPermission stays PERMISSION_GRANTED only when all three permissions are held;
            // if any one is missing, all three are requested with request code 1, once: the resume
            // that follows the prompt does not ask again.
            if (checkPermission != PermissionChecker.PERMISSION_GRANTED && !permissionsAsked) {
                permissionsAsked = true
                ActivityCompat.requestPermissions(this, permissionManifest, 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Fresco and JUtils are set up before any tab fragment is added, so the fragments can use
        // them.
        Fresco.initialize(application)
        JUtils.initialize(application)
        CartNums()
        EventBus.getDefault().register(this)
        mNavigateTabBar = findViewById(R.id.mainTabBar) as MainNavigateTabBar
        // Without a string "come", the int "come" picks the tab (0 when missing), as in onNewIntent;
        // "sousuo" picks 1, "GoodsDetail" 2 and "mine" 4; any other value sets no default tab.
        if ("" == intent.getStringExtra("come") || intent.getStringExtra("come") == null) {

            // getIntExtra returns 0 when the int extra is absent, so a plain launch starts on the
            // home tab.
            mNavigateTabBar.setDefaultSelectedTab(intent.getIntExtra("come", 0))
        } else if ("sousuo" == intent.getStringExtra("come")) {

            mNavigateTabBar.setDefaultSelectedTab(1)
        } else if ("GoodsDetail" == intent.getStringExtra("come")) {
            mNavigateTabBar.setDefaultSelectedTab(2)
        } else if ("mine" == intent.getStringExtra("come")) {
            mNavigateTabBar.setDefaultSelectedTab(4)
        }
        // Hands over the state written by onSaveInstanceState; it runs after the default tab is
        // chosen and before the tabs are added, so keep that order when editing.
        mNavigateTabBar.onRestoreInstanceState(savedInstanceState)
        mNavigateTabBar.addTab(MainFragment::class.java, MainNavigateTabBar.TabParam(R.mipmap.man1_no, R.mipmap.man1_, TAG_PAGE_HOME))
        mNavigateTabBar.addTab(ShangpinFenleiFragment::class.java, MainNavigateTabBar.TabParam(R.mipmap.man2_no, R.mipmap.man2_, TAG_PAGE_CATEGORY))
        // Index 2 is the cart tab. CartNums, the "tuichu" event and onClickCart all reach its
        // R.id.point badge by that index, so the tab order must stay as added.
        mNavigateTabBar.addTab(GouwuCheFragment::class.java, MainNavigateTabBar.TabParam(R.mipmap.man3_no, R.mipmap.man3_, TAG_PAGE_CART, info))
        mNavigateTabBar.addTab(ZuJIFragment::class.java, MainNavigateTabBar.TabParam(R.mipmap.man5_no, R.mipmap.man5_, TAG_PAGE_FOOTPRINT))
        /**
         * 新选项卡
         */
        mNavigateTabBar.addTab(MineNewstoreFragment::class.java, MainNavigateTabBar.TabParam(R.mipmap.man4_no, R.mipmap.man4_, TAG_PAGE_PERSON))

        // onTabSelected is empty, so a tab change does nothing beyond what the bar itself does.
        mNavigateTabBar.setTabSelectListener(this)
        // A null token skips the chat connection entirely; there is no retry here.
        DataCtrlClass.getRYToken(this@StoreMainActivity) { token ->
            /**
             * IMKit SDK调用第二步,建立与服务器的连接
             */
            if (token != null) {
                connect(token)
            }
        }

    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches this activity once it is torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus delivers MainSendEvent posts here on the main thread because of the
     * onEventMainThread name, so the badge view can be set directly; messages other than
     * "updatenum" and "tuichu" are ignored.
     */
    fun onEventMainThread(event: MainSendEvent?) {
        if (event != null) {
            if ("updatenum" == event.getStringMsgData()) {
                CartNums()
            } else if ("tuichu" == event.getStringMsgData()) {
                info = "0"
                (mNavigateTabBar.getChildAt(2).findViewById(R.id.point) as TextView).setText(info)
            }
        }
    }

    /**
     * Does nothing for a logged-out user; otherwise it posts userId to Urls.CartNums, and only a
     * NetEntity whose result is "success" updates info and the badge. A failure or any other
     * result leaves the current badge text as it was.
     */
    fun CartNums() {
        if (ToolApplication.checkUserLogin()) {
            val params = HashMap<String, String>()
            val user = ToolApplication.getLoginUser()
            val id = user.getId()
            params.put("userId", id)
            ConnectNet.postNewForObject(Urls.CartNums,
                    params,
                    CartNumsBean::class.java, object : ConnectInterface<CartNumsBean> {
                override fun onSuccess(t: NetListEntity<*>?, data: List<CartNumsBean>?) {
                    TODO("not implemented")
                }

                override fun onSuccess(netEntity: NetEntity?, beans: CartNumsBean?) {
                    if (netEntity != null) {
                        if ("success" == netEntity.result) {
                            info = netEntity.info
                            (mNavigateTabBar.getChildAt(2).findViewById(R.id.point) as TextView).setText(info)
                        }
                    }
                }

                override fun onFailure(exception: HttpException, msg: String) {

                }
            })
        }
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        // Writes the bar's state after the activity's own, so that onCreate can restore the
        // selected tab from the same bundle.
        super.onSaveInstanceState(outState)
        mNavigateTabBar.onSaveInstanceState(outState)
    }

    override fun onTabSelected(holder: MainNavigateTabBar.ViewHolder) {

    }

    /**
     * Back on any tab other than home selects tab 0 and consumes the key; on home it starts the
     * launcher with a new-task HOME intent instead of finishing, so this activity stays alive.
     * Other keys fall through to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNavigateTabBar.getCurrentSelectedTab() != 0) {
                mNavigateTabBar.setCurrentSelectedTab(0)
                return true
            } else {
                //返回桌面，应用退到后台。
                val i = Intent(Intent.ACTION_MAIN)
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addCategory(Intent.CATEGORY_HOME)
                startActivity(i)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Selects the cart tab by its index 2, the same index the badge code uses.
     */
    fun onClickCart(v: View) {
        mNavigateTabBar.setCurrentSelectedTab(2)
    }

    /**
     * 建立与融云服务器的连接
     * @param token
     */
    private fun connect(token: String) {

        // In Android the main process is named after the package, so this connects only from the
        // app's main process and never from the others.
        if (applicationInfo.packageName == SystemUtils.getCurProcessName(applicationContext)) {

            RongIM.connect(token, object : RongIMClient.ConnectCallback() {

                /**
                 * 连接融云失败，不做处理
                 * @param errorCode
                 */
                override fun onError(errorCode: RongIMClient.ErrorCode) {

                }

                /**
                 * 连接融云成功

                 * @param userid 当前 token
                 */
                override fun onSuccess(userid: String) {
                    // Once connected, the logged-in user's id, name and avatar (Consts.img_url
                    // followed by the user's image path) become the current chat user, and that
                    // user info is attached to outgoing messages.
                    RongIM.getInstance().enableNewComingMessageIcon(true)
                    RongIM.getInstance().enableUnreadMessageIcon(true)
                    val instance = RongIM.getInstance()
                    val user = ToolApplication.getLoginUser()
                    val id = user.getId()
                    val name = user.getName()
                    val uri = Uri.parse(Consts.img_url + user.getImage())
                    instance.setCurrentUserInfo(UserInfo(id, name, uri))
                    RongIM.getInstance().setMessageAttachedUserInfo(true)
                }

                /**
                 * Token 错误，不做处理
                 */
                override fun onTokenIncorrect() {
                }
            })
        }
    }

}
