/*
 * Connects a MainFragment to the views of its inflated layout with ButterKnife. The constructor
 * looks up each view by id and stores it in the fragment's fields. It also attaches debounced
 * click listeners to mRight and rob_more, which both call the fragment's onClick. unbind reverses
 * this by clearing every field and both listeners, and it may run only once per binding.
 */
package com.dordanor.dhsinglestore.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordanor.manystores.utils.MyGridView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.widget.TimerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, so a second unbind call is detected and
   * rejected.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's own field is nulled
   * separately.
   */
  private View mRightView;

  private View robMoreView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", EditText.class);
    View view;
    // The raw View is fetched first because it is used twice: cast into the fragment's field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.mRight, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.mRight, "field 'mRight'", TextView.class);
    mRightView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick, so the fragment must tell mRight from rob_more by
        // the view passed in.
        target.onClick(p0);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.mRollPagerView, "field 'mRollPagerView'", RollPagerView.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.robTime = Utils.findRequiredViewAsType(source, R.id.rob_time, "field 'robTime'", TextView.class);
    // Same pattern as mRight: one lookup serves both the robMore field and the click listener.
    view = Utils.findRequiredView(source, R.id.rob_more, "field 'robMore' and method 'onClick'");
    target.robMore = Utils.castView(view, R.id.rob_more, "field 'robMore'", LinearLayout.class);
    robMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.robHScrollView = Utils.findRequiredViewAsType(source, R.id.rob_HScrollView, "field 'robHScrollView'", HorizontalScrollView.class);
    target.robScrollLiner = Utils.findRequiredViewAsType(source, R.id.rob_scrollLiner, "field 'robScrollLiner'", LinearLayout.class);
    target.robLay = Utils.findRequiredViewAsType(source, R.id.robLay, "field 'robLay'", LinearLayout.class);
    target.mGridPagerView = Utils.findRequiredViewAsType(source, R.id.mGridPagerView, "field 'mGridPagerView'", RollPagerView.class);
    target.todayGrid = Utils.findRequiredViewAsType(source, R.id.todayGrid, "field 'todayGrid'", MyGridView.class);
    target.gussTime = Utils.findRequiredViewAsType(source, R.id.guss_time, "field 'gussTime'", TextView.class);
    target.myGussGridView = Utils.findRequiredViewAsType(source, R.id.myGussGridView, "field 'myGussGridView'", MyGridView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TimerView.class);
    target.floatingBtn = Utils.findRequiredViewAsType(source, R.id.floating_btn, "field 'floatingBtn'", ImageButton.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A null target means the bindings were already cleared, so repeated calls fail here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binder no longer refers to the fragment even
    // though the fragment outlives its views.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after they are released, and any
    // later use of them fails fast.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.mRollPagerView = null;
    target.pullToRefreshScrollView = null;
    target.robTime = null;
    target.robMore = null;
    target.robHScrollView = null;
    target.robScrollLiner = null;
    target.robLay = null;
    target.mGridPagerView = null;
    target.todayGrid = null;
    target.gussTime = null;
    target.myGussGridView = null;
    target.timerView = null;
    target.floatingBtn = null;
    target.recycler = null;

    // The listeners capture target, so they are removed too; otherwise the views would still reach
    // the fragment through them.
    mRightView.setOnClickListener(null);
    mRightView = null;
    robMoreView.setOnClickListener(null);
    robMoreView = null;
  }
}
