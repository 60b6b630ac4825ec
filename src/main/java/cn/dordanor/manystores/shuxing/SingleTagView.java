/*
 * Lays out Tag objects as TagView children, each with a 5 dp margin on every side. The tags list
 * is kept index-aligned with the children, so child i always belongs to tags.get(i). A tag's own
 * background id wins over the view-wide default, and 0 means "none" for either. In single mode a
 * tap first resets every child to its background, then tells the listener, which is left to mark
 * the chosen tag.
 */
package cn.dordanor.manystores.shuxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行行排开的标签；单选时点一个，其余回到自己的背景
 */
public class SingleTagView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, List<Tag> tags, Tag tag, boolean isChoose);
    }

    /**
     * Copy of the entries given to setTags. setTagViewBackgroundRes and the click handler both
     * read tags.get(i) for child i.
     */
    private final List<Tag> tags = new ArrayList<>();
    private boolean isSingle;
    private int tagViewBackgroundRes;
    private OnTagClickListener listener;

    public SingleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setTagViewBackgroundRes(int res) {
        tagViewBackgroundRes = res;
        for (int i = 0; i < getChildCount(); i++) {
            // Tags with a background of their own keep it; only those holding 0 take the new
            // default.
            if (tags.get(i).getBackgroundResId() == 0) {
                getChildAt(i).setBackgroundResource(res);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> list) {
        removeAllViews();
        tags.clear();
        tags.addAll(list);
        // 5 dp converted to pixels and truncated: at density 2.75 this is 13 px.
        int m = (int) (5 * getResources().getDisplayMetrics().density);
        for (final Tag tag : list) {
            final TagView view = new TagView(getContext(), tag);
            int bg = tag.getBackgroundResId() != 0 ? tag.getBackgroundResId() : tagViewBackgroundRes;
            if (bg != 0) {
                view.setBackgroundResource(bg);
            }
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(m, m, m, m);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSingle) {
                        for (int i = 0; i < getChildCount(); i++) {
                            Tag t = tags.get(i);
                            int res = t.getBackgroundResId() != 0 ? t.getBackgroundResId() : tagViewBackgroundRes;
                            if (res != 0) {
                                getChildAt(i).setBackgroundResource(res);
                            }
                        }
                    }
                    if (listener != null) {
                        // isChoose is true on every tap, and the list passed is this view's own
                        // copy of the tags.
                        listener.onTagClick(view, tags, tag, true);
                    }
                }
            });
            addView(view, lp);
        }
    }
}
