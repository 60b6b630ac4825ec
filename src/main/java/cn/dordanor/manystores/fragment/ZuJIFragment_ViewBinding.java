/*
 * Binds ZuJIFragment's rb0, rb1, rg and titRight fields to views found in the inflated layout.
 * Clicks on titRight go to onViewClicked through a debouncing listener. unbind reverses this: it
 * nulls the fields, removes the click listener and may be called only once.
 */
package cn.dordanor.manystores.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;

public class ZuJIFragment_ViewBinding implements Unbinder {
    private ZuJIFragment target;

    private View titRightView;

    @UiThread
    public ZuJIFragment_ViewBinding(final ZuJIFragment target, View source) {
        this.target = target;

        View view;
        // The description strings go into the error raised when a required view is missing or has
        // the wrong type.
        target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.titRight, "field 'titRight' and method 'onViewClicked'");
        target.titRight = Utils.castView(view, R.id.titRight, "field 'titRight'", LinearLayout.class);
        // Kept so unbind can remove its click listener later.
        titRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZuJIFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb0 = null;
        target.rb1 = null;
        target.rg = null;
        target.titRight = null;

        titRightView.setOnClickListener(null);
        titRightView = null;
    }
}
