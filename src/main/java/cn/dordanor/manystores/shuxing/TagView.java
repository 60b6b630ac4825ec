/*
 * Centered text view for one Tag whose title is copied once at construction, padded 12 dp left and
 * right and 6 dp top and bottom.
 */
package cn.dordanor.manystores.shuxing;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 显示一个 Tag 的文字
 */
public class TagView extends TextView {

    public TagView(Context context, Tag tag) {
        super(context);
        setText(tag.getTitle());
        setGravity(Gravity.CENTER);
        int p = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(2 * p, p, 2 * p, p);
    }
}
