/*
 * A radio button that centers its text and right-hand drawable together as one block. It measures
 * both and shifts the canvas before the normal draw.
 */
package com.dordanor.dhsinglestore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 文字与右边的图标作为一体居中的单选按钮
 */
public class DrawableCenterButton extends RadioButton {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null) {
            // The block width is text width plus drawable padding plus icon width, e.g. 60 + 8 +
            // 24 = 92.
            float body = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + right.getIntrinsicWidth();
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Aligning to the start and then shifting by half the free width centers the block: a
            // 200-pixel content area gives (200 - 92) / 2 = 54.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - body) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
