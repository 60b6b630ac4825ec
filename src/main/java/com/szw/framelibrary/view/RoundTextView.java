/*
 * A TextView whose background is a rounded, outlined GradientDrawable kept in its Delegate, so the
 * outline colour can change after inflation.
 */
package com.szw.framelibrary.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角描边的 TextView；描边颜色经 getDelegate() 设置
 */
public class RoundTextView extends TextView {

    private final Delegate delegate = new Delegate();

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp corners: 12 px at density 3.
        delegate.shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        delegate.setStrokeColor(getCurrentTextColor());
        setBackground(delegate.shape);
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public class Delegate {
        final GradientDrawable shape = new GradientDrawable();

        public void setStrokeColor(int color) {
            // The stroke is 1 dp cut to whole pixels: 1 px at density 1.5, 3 px at density 3.
            shape.setStroke((int) getResources().getDisplayMetrics().density, color);
        }
    }
}
