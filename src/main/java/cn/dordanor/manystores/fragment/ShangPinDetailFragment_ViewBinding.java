/*
 * Connects the fragment's eight annotated view fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and fails when a required view is missing
 * or of the wrong type; unbind nulls every field and works only once.
 */
package cn.dordanor.manystores.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShangPinDetailFragment_ViewBinding implements Unbinder {
  private ShangPinDetailFragment target;

  @UiThread
  public ShangPinDetailFragment_ViewBinding(ShangPinDetailFragment target, View source) {
    this.target = target;

    target.askCount = Utils.findRequiredViewAsType(source, R.id.askCount, "field 'askCount'", TextView.class);
    target.goodsAskLay = Utils.findRequiredViewAsType(source, R.id.goodsAskLay, "field 'goodsAskLay'", RelativeLayout.class);
    target.redPackageLay = Utils.findRequiredViewAsType(source, R.id.redPackage_lay, "field 'redPackageLay'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.noComment = Utils.findRequiredViewAsType(source, R.id.noComment, "field 'noComment'", TextView.class);
    target.commentLay = Utils.findRequiredViewAsType(source, R.id.commentLay, "field 'commentLay'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangPinDetailFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding cleared before the fields are nulled.
    this.target = null;

    target.askCount = null;
    target.goodsAskLay = null;
    target.redPackageLay = null;
    target.line = null;
    target.line1 = null;
    target.noComment = null;
    target.commentLay = null;
    target.mFlowLayout = null;
  }
}
