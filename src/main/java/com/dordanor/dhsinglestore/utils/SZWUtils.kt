/*
 * Holds stateless string and view helpers: a salted MD5 password hash, phone masking, span
 * coloring, Base64 image decoding, and helpers that shift a view down or back up by a dp amount
 * through its top margin or top padding. Each add helper is undone by its minus counterpart when
 * both get the same size. MyNestedScrollListener is the only stateful piece; it accumulates scroll
 * deltas across callbacks to slide a bottom bar.
 */
package com.dordanor.dhsinglestore.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.dordanor.dhsinglestore.R
import com.dordanor.dhsinglestore.app.ToolApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

/**
 * 工具类
 */
object SZWUtils {

    /**
     * @param passstr 明文密码
     * @return 加密后的密码
     */
    fun getMd5Pwd(passstr: String): String {
        return if (passstr.isNotEmpty()) {
            // The salt goes after the first character, e.g. "abc" hashes "a" + salt + "bc". The
            // hex digest is lowercased, and an empty password returns an empty string rather than
            // a hash.
            EncryptUtils.encryptMD5ToString((passstr.toCharArray()[0].toString() + ToolApplication.salt + passstr.substring(1))).toLowerCase()
        } else {
            ""
        }
    }

    /**
     * 中间四位隐藏
     *
     * @param phoneNum 电话号码
     */
    fun hideMidPhone(phoneNum: String): String {
        var phone = phoneNum
        if (TextUtils.isEmpty(phoneNum)) {
            phone = "暂无电话"
        } else if (phone.length == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length - 4, phone.length)
        }
        return phone
    }

    /**
     * Colors the characters in [start, end) of textStart; indices outside the text make setSpan
     * throw.
     */
    fun matcherSearchTitle(textView: TextView, textStart: String, start: Int, end: Int, color: Int) {
        val builder = SpannableStringBuilder(textStart)
        builder.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = builder
    }

    fun stringtoBitmap(string: String): Bitmap? {
        // 将字符串转换成Bitmap类型
        var bitmap: Bitmap? = null
        try {
            // Invalid Base64 throws and is caught here, and bytes that are not an image make
            // decodeByteArray return null, so callers must handle null.
            val bitmapBytes = Base64.decode(string, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun setMargin(view: View, size: Float) {
        var params = view.layoutParams
        // Only views with margin layout params are shifted; reassigning layoutParams requests a
        // new layout so the change takes effect.
        if (params is ViewGroup.MarginLayoutParams) {
            val p = params
            p.topMargin = p.topMargin + SizeUtils.dp2px(size)
        }
        view.layoutParams = params
    }
    fun setPaddingSmart(view: View, size: Float) {
        val params = view.layoutParams
        // Height grows only when it is a fixed pixel value, because MATCH_PARENT and WRAP_CONTENT
        // are negative; this keeps the extra top padding from squeezing the content.
        if (params != null && params.height > 0) {
            params.height += SizeUtils.dp2px(size)
        }
        view.setPadding(view.paddingLeft, view.paddingTop + SizeUtils.dp2px(size), view.paddingRight, view.paddingBottom)
    }
    fun minusMargin(view: View, size: Float) {
        var params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            val p = params
            p.topMargin = p.topMargin - SizeUtils.dp2px(size)
        }
        view.layoutParams = params
    }

    fun minusPaddingSmart(view: View, size: Float) {
        val params = view.layoutParams
        if (params != null && params.height > 0) {
            params.height -= SizeUtils.dp2px(size)
        }
        view.setPadding(view.paddingLeft, view.paddingTop - SizeUtils.dp2px(size), view.paddingRight, view.paddingBottom)
    }

    /**
     * 滑动到指定位置View隐藏
     */
    fun setRefreshAndHeaderCtrl(listener: OnRefreshListener, header: View, refreshLayout: SmartRefreshLayout) {
        // The header is hidden whenever the pull offset returns to zero, whether during pulling or
        // releasing, and is shown for any nonzero pull offset.
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderPulling(refreshHeader: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                if(offset == 0)
                    header.visibility = View.GONE
                else
                    header.visibility = View.VISIBLE
            }
            override fun onHeaderReleasing(refreshHeader: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                if(offset==0)
                    header.visibility = View.GONE
            }
        })
        refreshLayout.setOnRefreshListener(listener)
    }


    /**
     * 数值 单位字体颜色 处理
     */
    fun setUnitTextColor(context: Context?, msg: String): SpannableString {
        val ss = SpannableString(msg)
        if (context != null) {
            // Only the last character is tinted grey, e.g. in "5m" only "m" is grey. With a null
            // context the text comes back unstyled.
            ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.MaterialGrey600)), msg.length - 1, msg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }
    class MyNestedScrollListener(private val bottomBar: View, private val bottomBarHeight: Int) : NestedScrollView.OnScrollChangeListener {

        private var differY = 0f// 运行时移动的竖直距离
        private var bottomBarY: Float = 0f
        init {
            // The bar's resting y: its top edge when it sits flush with the bottom of the screen.
            bottomBarY = ScreenUtils.getScreenHeight() - bottomBarHeight.toFloat()
        }

        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            val differentY = scrollY - oldScrollY

            // differY is the running scroll total, clamped to 0..bottomBarHeight. For example,
            // with a height of 150, a differY of 100 and a scroll of +80 gives 150; a later scroll
            // of -200 gives 0.
            differY = if ((0f..bottomBarHeight.toFloat()).contains(differentY + differY))
                differentY + differY
            else
                if (differentY + differY > bottomBarHeight)
                    bottomBarHeight.toFloat()
                else
                    (if (differentY + differY < 0) 0 else differentY).toFloat()

            // The bar moves down from its resting y by differY, so scrolling down pushes it off by
            // up to its full height. The zero-duration animation applies the new position at once.
            val animator = ObjectAnimator.ofFloat(bottomBar, "y", bottomBar.y, differY + bottomBarY)
            val animatorSet = AnimatorSet()
            animatorSet.play(animator)
            animatorSet.duration = 0
            animatorSet.start()
        }




    }

}
