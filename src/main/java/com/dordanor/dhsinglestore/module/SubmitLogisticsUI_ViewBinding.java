// Written in the style of ButterKnife 8.8.1 generated code.
package com.dordanor.dhsinglestore.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;

import java.lang.IllegalStateException;
import java.lang.Override;

public class SubmitLogisticsUI_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private SubmitLogisticsUI target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners.
   */
  private View backView;

  private View tvSubmitView;

  /**
   * For an activity target: binds against the window's decor view, so setContentView must already
   * have run or the lookups below fail.
   */
  @UiThread
  public SubmitLogisticsUI_ViewBinding(SubmitLogisticsUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitLogisticsUI_ViewBinding(final SubmitLogisticsUI target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Both listeners forward the tapped view to one onClick. The shared debouncing ignores a click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    // Here and in the next two lines the field names differ from the ids (aa, asa, qw), so only
    // these ids tie the fields to the layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.aa, "field 'scrollView'", ScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.asa, "field 'contentLayout'", RelativeLayout.class);
    // bottomView is kept as a plain View, so no type check applies to it.
    target.bottomView = Utils.findRequiredView(source, R.id.qw, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitLogisticsUI target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvSubmit = null;
    target.top = null;
    target.company = null;
    target.num = null;
    target.scrollView = null;
    target.contentLayout = null;
    target.bottomView = null;

    // Removing the listeners stops the views from calling back into the target after unbind.
    backView.setOnClickListener(null);
    backView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
