/*
 * Connects MineNewstoreFragment to the views of a layout tree and later removes that link. The
 * constructor looks up each required id under the given source view and stores the typed view in
 * the fragment's field. For 22 of these views it also attaches a debounced listener that passes
 * the clicked view to the fragment's single onClick method. Each clickable view is kept in a field
 * of this object so unbind can detach its listener later. unbind runs once, after the constructor:
 * it clears the fragment's view fields, the listeners and the kept views, and it throws if called
 * again.
 */
package com.dordanor.dhsinglestore.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.widget.ZoomScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import me.yifeiyuan.library.PeriscopeLayout;

/**
 * Written in the style of ButterKnife 8.8.1 generated code: binds MineNewstoreFragment's views and routes the
 * clicks of its @OnClick ids to onClick.
 */
public class MineNewstoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and a null value is
   * what marks the binding as cleared.
   */
  private MineNewstoreFragment target;

  /**
   * Each of these fields holds a clickable view found in the constructor. unbind uses them to
   * remove the listeners even after it has nulled the fragment's own field for that view.
   */
  private View settingView;
  private View periscopeView;
  private View tuihuanhuoView;
  private View scoreLayView;
  private View couponLayView;
  private View redPacketLayView;
  private View messageView;
  private View daipingjiaView;
  private View orderLayView;
  private View daifukuanView;
  private View daifahuoView;
  private View daishouhuoView;
  private View balanceLayView;
  private View signInView;
  private View goodsCollectionLayView;
  private View shoopCollectionLayView;
  private View historyLayView;
  private View myAskLayView;
  private View myCommentLayView;
  private View distributionLayView;
  private View feedbackLayView;
  private View addressManagerView;

  /**
   * Runs on the main thread because it touches views and sets listeners. source must be an
   * inflated tree that contains every id below; the first missing id stops binding with an
   * exception.
   */
  @UiThread
  public MineNewstoreFragment_ViewBinding(final MineNewstoreFragment target, View source) {
    // The listeners below capture the final parameter, not this field, so they keep calling
    // onClick until unbind removes them from the views.
    this.target = target;

    // Reused holder for each clickable view between the lookup, the cast and the listener
    // registration.
    View view;
    // findRequiredView throws IllegalStateException when R.id.setting is not under source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    // castView turns a view of the wrong class into an IllegalStateException that names the field,
    // so a layout where setting is no longer a TextView fails here.
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled on the main thread. That state is shared by all such listeners, so two bound
    // views tapped within the same main-thread turn give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, so the fragment's onClick has to tell the
        // sources apart by that view, for example by its id.
        target.onClick(p0);
      }
    });
    // message uses the same four steps as setting: look up, cast to TextView, remember the view,
    // forward clicks.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call. No view is kept here because there is no listener to remove later.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onClick'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.count1 = Utils.findRequiredViewAsType(source, R.id.count1, "field 'count1'", TextView.class);
    // The click target is the RelativeLayout itself. The img and count views bound between these
    // blocks get no listener of their own.
    view = Utils.findRequiredView(source, R.id.orderLay, "field 'orderLay' and method 'onClick'");
    target.orderLay = Utils.castView(view, R.id.orderLay, "field 'orderLay'", RelativeLayout.class);
    orderLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.daifukuan, "field 'daifukuan' and method 'onClick'");
    target.daifukuan = Utils.castView(view, R.id.daifukuan, "field 'daifukuan'", RelativeLayout.class);
    daifukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.count2 = Utils.findRequiredViewAsType(source, R.id.count2, "field 'count2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daifahuo, "field 'daifahuo' and method 'onClick'");
    target.daifahuo = Utils.castView(view, R.id.daifahuo, "field 'daifahuo'", RelativeLayout.class);
    daifahuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.count3 = Utils.findRequiredViewAsType(source, R.id.count3, "field 'count3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daishouhuo, "field 'daishouhuo' and method 'onClick'");
    target.daishouhuo = Utils.castView(view, R.id.daishouhuo, "field 'daishouhuo'", RelativeLayout.class);
    daishouhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.count4 = Utils.findRequiredViewAsType(source, R.id.count4, "field 'count4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daipingjia, "field 'daipingjia' and method 'onClick'");
    target.daipingjia = Utils.castView(view, R.id.daipingjia, "field 'daipingjia'", RelativeLayout.class);
    daipingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are display-only views. Binding only checks that each one exists and has the stated
    // type.
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.redPacketCount = Utils.findRequiredViewAsType(source, R.id.redPacketCount, "field 'redPacketCount'", TextView.class);
    target.couponCount = Utils.findRequiredViewAsType(source, R.id.couponCount, "field 'couponCount'", TextView.class);
    // From balanceLay on, the clickable containers are LinearLayouts. castView checks this class,
    // so a change of container type in the layout needs the class argument changed here too.
    view = Utils.findRequiredView(source, R.id.balanceLay, "field 'balanceLay' and method 'onClick'");
    target.balanceLay = Utils.castView(view, R.id.balanceLay, "field 'balanceLay'", LinearLayout.class);
    balanceLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redPacketLay, "field 'redPacketLay' and method 'onClick'");
    target.redPacketLay = Utils.castView(view, R.id.redPacketLay, "field 'redPacketLay'", LinearLayout.class);
    redPacketLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponLay, "field 'couponLay' and method 'onClick'");
    target.couponLay = Utils.castView(view, R.id.couponLay, "field 'couponLay'", LinearLayout.class);
    couponLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.scoreCount = Utils.findRequiredViewAsType(source, R.id.scoreCount, "field 'scoreCount'", TextView.class);
    target.redPacketCountText = Utils.findRequiredViewAsType(source, R.id.redPacketCountText, "field 'redPacketCountText'", TextView.class);
    target.couponCountText = Utils.findRequiredViewAsType(source, R.id.couponCountText, "field 'couponCountText'", TextView.class);
    target.scoreCountText = Utils.findRequiredViewAsType(source, R.id.scoreCountText, "field 'scoreCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scoreLay, "field 'scoreLay' and method 'onClick'");
    target.scoreLay = Utils.castView(view, R.id.scoreLay, "field 'scoreLay'", LinearLayout.class);
    scoreLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // goodsCollectionLay through tuihuanhuo are bound the same way, and each block is independent.
    // Their order only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.goodsCollectionLay, "field 'goodsCollectionLay' and method 'onClick'");
    target.goodsCollectionLay = Utils.castView(view, R.id.goodsCollectionLay, "field 'goodsCollectionLay'", LinearLayout.class);
    goodsCollectionLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoopCollectionLay, "field 'shoopCollectionLay' and method 'onClick'");
    target.shoopCollectionLay = Utils.castView(view, R.id.shoopCollectionLay, "field 'shoopCollectionLay'", LinearLayout.class);
    shoopCollectionLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyLay, "field 'historyLay' and method 'onClick'");
    target.historyLay = Utils.castView(view, R.id.historyLay, "field 'historyLay'", LinearLayout.class);
    historyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myAskLay, "field 'myAskLay' and method 'onClick'");
    target.myAskLay = Utils.castView(view, R.id.myAskLay, "field 'myAskLay'", LinearLayout.class);
    myAskLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCommentLay, "field 'myCommentLay' and method 'onClick'");
    target.myCommentLay = Utils.castView(view, R.id.myCommentLay, "field 'myCommentLay'", LinearLayout.class);
    myCommentLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.distributionLay, "field 'distributionLay' and method 'onClick'");
    target.distributionLay = Utils.castView(view, R.id.distributionLay, "field 'distributionLay'", LinearLayout.class);
    distributionLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLay, "field 'feedbackLay' and method 'onClick'");
    target.feedbackLay = Utils.castView(view, R.id.feedbackLay, "field 'feedbackLay'", LinearLayout.class);
    feedbackLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuihuanhuo, "field 'tuihuanhuo' and method 'onClick'");
    target.tuihuanhuo = Utils.castView(view, R.id.tuihuanhuo, "field 'tuihuanhuo'", LinearLayout.class);
    tuihuanhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // infoLay and phone are only looked up and typed. They have no listener, so they do not appear
    // in the listener cleanup in unbind.
    target.infoLay = Utils.findRequiredViewAsType(source, R.id.infoLay, "field 'infoLay'", RelativeLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // addressManager is a TextView click target, bound like setting.
    view = Utils.findRequiredView(source, R.id.addressManager, "field 'addressManager' and method 'onClick'");
    target.addressManager = Utils.castView(view, R.id.addressManager, "field 'addressManager'", TextView.class);
    addressManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is parentLay while the id is parent_Lay. The id string passed here is the only
    // link between them, so renaming either side means editing this line.
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_Lay, "field 'parentLay'", RelativeLayout.class);
    target.k = Utils.findRequiredViewAsType(source, R.id.k, "field 'k'", ImageView.class);
    // The view must be a CoordinatorLayout in the layout, or the type check inside
    // findRequiredViewAsType throws.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.ivZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    // The view must be the app's ZoomScrollView class; a plain ScrollView in the layout fails the
    // type check.
    target.mMyScrollView = Utils.findRequiredViewAsType(source, R.id.mMyScrollView, "field 'mMyScrollView'", ZoomScrollView.class);
    // periscope is a PeriscopeLayout from an outside library, yet it gets the same debounced
    // forwarding to onClick as the other click targets.
    view = Utils.findRequiredView(source, R.id.periscope, "field 'periscope' and method 'onClick'");
    target.periscope = Utils.castView(view, R.id.periscope, "field 'periscope'", PeriscopeLayout.class);
    periscopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are nulled.
    MineNewstoreFragment target = this.target;
    // A second call finds the field already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first is what makes the check above reject every later call.
    this.target = null;

    // Every view field the constructor set is nulled, including the non-clickable ones, so the
    // fragment must not read them until a new binding is made.
    target.setting = null;
    target.message = null;
    target.imgHead = null;
    target.name = null;
    target.signIn = null;
    target.textView3 = null;
    target.count1 = null;
    target.orderLay = null;
    target.img1 = null;
    target.daifukuan = null;
    target.img2 = null;
    target.count2 = null;
    target.daifahuo = null;
    target.img3 = null;
    target.count3 = null;
    target.daishouhuo = null;
    target.img4 = null;
    target.count4 = null;
    target.daipingjia = null;
    target.textView5 = null;
    target.textView6 = null;
    target.balance = null;
    target.redPacketCount = null;
    target.couponCount = null;
    target.balanceLay = null;
    target.redPacketLay = null;
    target.couponLay = null;
    target.textView7 = null;
    target.textView8 = null;
    target.scoreCount = null;
    target.redPacketCountText = null;
    target.couponCountText = null;
    target.scoreCountText = null;
    target.scoreLay = null;
    target.goodsCollectionLay = null;
    target.shoopCollectionLay = null;
    target.historyLay = null;
    target.myAskLay = null;
    target.myCommentLay = null;
    target.distributionLay = null;
    target.feedbackLay = null;
    target.tuihuanhuo = null;
    target.infoLay = null;
    target.phone = null;
    target.addressManager = null;
    target.parentLay = null;
    target.k = null;
    target.mainContent = null;
    target.ivZoom = null;
    target.mMyScrollView = null;
    target.periscope = null;

    // Removing each listener drops the anonymous object that holds the fragment. These 22 pairs
    // run in a different order from the constructor's, but each kept view is handled once.
    settingView.setOnClickListener(null);
    settingView = null;
    periscopeView.setOnClickListener(null);
    periscopeView = null;
    tuihuanhuoView.setOnClickListener(null);
    tuihuanhuoView = null;
    scoreLayView.setOnClickListener(null);
    scoreLayView = null;
    couponLayView.setOnClickListener(null);
    couponLayView = null;
    redPacketLayView.setOnClickListener(null);
    redPacketLayView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    daipingjiaView.setOnClickListener(null);
    daipingjiaView = null;
    orderLayView.setOnClickListener(null);
    orderLayView = null;
    daifukuanView.setOnClickListener(null);
    daifukuanView = null;
    daifahuoView.setOnClickListener(null);
    daifahuoView = null;
    daishouhuoView.setOnClickListener(null);
    daishouhuoView = null;
    balanceLayView.setOnClickListener(null);
    balanceLayView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    goodsCollectionLayView.setOnClickListener(null);
    goodsCollectionLayView = null;
    shoopCollectionLayView.setOnClickListener(null);
    shoopCollectionLayView = null;
    historyLayView.setOnClickListener(null);
    historyLayView = null;
    myAskLayView.setOnClickListener(null);
    myAskLayView = null;
    myCommentLayView.setOnClickListener(null);
    myCommentLayView = null;
    distributionLayView.setOnClickListener(null);
    distributionLayView = null;
    feedbackLayView.setOnClickListener(null);
    feedbackLayView = null;
    addressManagerView.setOnClickListener(null);
    addressManagerView = null;
  }
}
