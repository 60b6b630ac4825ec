/*
 * Connects HistoryActivity's view fields to the views with matching ids, sends taps on the
 * right-hand image to the activity's onClick, and reverses this in unbind. The one-argument
 * constructor searches from the activity's window decor view. unbind may run once and leaves the
 * activity's view fields null, which its network callbacks check before touching the list.
 */
package com.dordanor.dhsinglestore.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the clear image.
   */
  private View mRightImgView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    // Throws an exception naming the field and method if the layout lacks this id, and castView
    // then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.mRightImg, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    mRightImgView = view;
    // Rapid repeated taps are collapsed, so a burst opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.myListView = null;
    target.mPullToRefreshScrollView = null;

    // Detaching the listener drops the image's reference to this binding and to the activity.
    mRightImgView.setOnClickListener(null);
    mRightImgView = null;
  }
}
