/*
 * A PopupWindow given a fixed width and height and no content; callers set the content view
 * themselves.
 */
package com.dordanor.dhsinglestore.widget;

import android.widget.PopupWindow;

/**
 * 列表弹窗（内容由调用方设置）
 */
public class ListPopWindow extends PopupWindow {

    public ListPopWindow(int width, int height) {
        super(width, height);
    }
}
