/*
 * Connects GoodsAskActivity's view fields to the views with matching ids, routes taps on the
 * submit view to its onClick, and undoes all of this in unbind. The one-argument constructor
 * searches from the activity's window decor view. unbind may run only once; afterwards the
 * activity's view fields are null, and the activity's network callbacks test for that.
 */
package com.dordanor.dhsinglestore.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class GoodsAskActivity_ViewBinding implements Unbinder {
  private GoodsAskActivity target;

  /**
   * Kept so unbind can detach the click listener from the submit view.
   */
  private View view2131297610;

  @UiThread
  public GoodsAskActivity_ViewBinding(GoodsAskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAskActivity_ViewBinding(final GoodsAskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is absent or of another type,
    // so the layout must contain every id bound here.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297610 = view;
    // The debouncing listener collapses rapid repeated taps, so one burst makes a single onClick
    // call and opens the question screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.bottomLay = Utils.findRequiredViewAsType(source, R.id.bottomLay, "field 'bottomLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAskActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.listView = null;
    target.pullToRefreshScrollView = null;
    target.tvSubmit = null;
    target.bottomLay = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // activity.
    view2131297610.setOnClickListener(null);
    view2131297610 = null;
  }
}
