/*
 * Shows one conversation: inflates its layout, sets the toolbar title from the launching Intent's
 * data URI, and finishes when the toolbar navigation icon is tapped.
 */
package com.dordanor.dhsinglestore.module.rong

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import com.dordanor.dhsinglestore.R

class ConversationActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.conversation)
        //标题取自 Intent 数据 URI 的 title 参数
        val mTitle = findViewById<TextView>(R.id.mTitle)
        // A URI without a title parameter gives null here, leaving the title blank.
        val title = intent.data.getQueryParameter("title")
        mTitle.text = title
        val mToolbar:Toolbar=findViewById(R.id.toolbar)
        mToolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
}
