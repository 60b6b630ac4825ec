/*
 * Shows the conversation list screen: after inflating the layout it makes the window immersive,
 * sets a fixed title, and adds top padding to the toolbar and the blur view through StatusBarUtil.
 * Tapping the toolbar's navigation icon finishes the activity.
 */
package com.dordanor.dhsinglestore.module.rong

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import com.dordanor.dhsinglestore.R
import com.github.mmin18.widget.RealtimeBlurView
import com.szw.framelibrary.utils.StatusBarUtil

/**
 * 会话界面会话列表
 */
class ConversationListActivity  : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conversationlist)
        StatusBarUtil.immersive(this)
        val mTitle = findViewById<TextView>(R.id.mTitle)
        mTitle.text="聊天列表"
        StatusBarUtil.setPaddingSmart(this,findViewById<Toolbar>(R.id.toolbar))
        // The blur view gets the same padding adjustment as the toolbar.
        StatusBarUtil.setPaddingSmart(this,findViewById<RealtimeBlurView>(R.id.blurView))
        val mToolbar:Toolbar=findViewById(R.id.toolbar)
        mToolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
