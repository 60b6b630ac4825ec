/*
 * A ScrollView subclass that declares just the two-argument constructor, so it can be inflated
 * from XML.
 */
package com.dordanor.dhsinglestore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * "我的"页的滚动容器（顶部背景图 iv_zoom 随之滚动）
 */
public class ZoomScrollView extends ScrollView {

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
