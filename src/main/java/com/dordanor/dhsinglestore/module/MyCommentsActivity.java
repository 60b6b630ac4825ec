/*
 * Reuses the MyAskQuestionActivity screen and changes only the title and the list endpoint through
 * its two hooks.
 */
package com.dordanor.dhsinglestore.module;

import com.dordanor.dhsinglestore.url.Urls;

/**
 * 我的评价（列表同"我的咨询"）
 */
public class MyCommentsActivity extends MyAskQuestionActivity {

    @Override
    String title() {
        return "我的评价";
    }

    @Override
    String url() {
        return Urls.MY_COMMENTS;
    }
}
