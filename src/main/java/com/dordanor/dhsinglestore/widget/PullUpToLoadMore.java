/*
 * A ScrollView subclass that declares just the two-argument constructor, so it can be inflated
 * from XML.
 */
package com.dordanor.dhsinglestore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的滚动容器：上拉即滚到下方的图文详情
 */
public class PullUpToLoadMore extends ScrollView {

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
