/*
 * Connects FoodStreetActivtiy's annotated fields to the views in its layout and sends clicks on
 * its eight radio buttons to its onClick method. The constructors look up each view by id and
 * store it in the activity's field. For the clickable views they also keep the view in a field
 * here, so that unbind can later remove the listener. unbind reverses this: it nulls every field
 * it set on the activity and detaches the eight listeners, and it can run only once.
 */
package com.dordanor.dhsinglestore.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordanor.manystores.utils.MyGridView;

import com.dordanor.dhsinglestore.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class FoodStreetActivtiy_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private FoodStreetActivtiy target;

  /**
   * Each of the eight view fields keeps one clickable radio button so that unbind can detach its
   * listener.
   */
  private View view2131297037;

  private View view2131297038;

  private View view2131297039;

  private View view2131297040;

  private View view2131297033;

  private View view2131297034;

  private View view2131297035;

  private View view2131297036;

  @UiThread
  public FoodStreetActivtiy_ViewBinding(FoodStreetActivtiy target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodStreetActivtiy_ViewBinding(final FoodStreetActivtiy target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not a RadioButton. The text names the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.radioButton5, "field 'radioButton5' and method 'onClick'");
    target.radioButton5 = Utils.castView(view, R.id.radioButton5, "field 'radioButton5'", RadioButton.class);
    view2131297037 = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has run its reset. A quick double tap therefore sends one list request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton6, "field 'radioButton6' and method 'onClick'");
    target.radioButton6 = Utils.castView(view, R.id.radioButton6, "field 'radioButton6'", RadioButton.class);
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton7, "field 'radioButton7' and method 'onClick'");
    target.radioButton7 = Utils.castView(view, R.id.radioButton7, "field 'radioButton7'", RadioButton.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton8, "field 'radioButton8' and method 'onClick'");
    target.radioButton8 = Utils.castView(view, R.id.radioButton8, "field 'radioButton8'", RadioButton.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are only looked up and cast. They are not kept here, because
    // unbind has no listener to remove from them.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RadioGroup.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyGridView.class);
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onClick'");
    target.radioButton1 = Utils.castView(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onClick'");
    target.radioButton2 = Utils.castView(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'onClick'");
    target.radioButton3 = Utils.castView(view, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton4, "field 'radioButton4' and method 'onClick'");
    target.radioButton4 = Utils.castView(view, R.id.radioButton4, "field 'radioButton4'", RadioButton.class);
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flowGroup = Utils.findRequiredViewAsType(source, R.id.flowGroup, "field 'flowGroup'", RadioGroup.class);
    target.flowView = Utils.findRequiredViewAsType(source, R.id.flowView, "field 'flowView'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodStreetActivtiy target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means this object no longer refers to the activity.
    this.target = null;

    // After these nulls, initData's callbacks see mPullToRefreshScrollView as null and return
    // before touching any view.
    target.radioButton5 = null;
    target.radioButton6 = null;
    target.radioButton7 = null;
    target.radioButton8 = null;
    target.topView = null;
    target.myListView = null;
    target.mPullToRefreshScrollView = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.flowGroup = null;
    target.flowView = null;
    target.img = null;

    // Removing the listeners drops the links from these views back to the activity's onClick; the
    // view fields are then cleared.
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
  }
}
