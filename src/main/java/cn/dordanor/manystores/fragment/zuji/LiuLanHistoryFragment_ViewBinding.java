/*
 * Binds LiuLanHistoryFragment's list and pull-to-refresh fields to views in the inflated layout,
 * and clears them on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type, and ButterKnife throws when a required view is absent. unbind nulls both
 * fields and drops the target, so only one unbind is allowed per binding.
 */
package cn.dordanor.manystores.fragment.zuji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class LiuLanHistoryFragment_ViewBinding implements Unbinder {
  private LiuLanHistoryFragment target;

  @UiThread
  public LiuLanHistoryFragment_ViewBinding(LiuLanHistoryFragment target, View source) {
    this.target = target;

    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiuLanHistoryFragment target = this.target;
    // A repeated unbind throws, which is why the fragment calls it only once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's callbacks see mPullToRefreshScrollView as null and skip
    // responses that arrive after the view is destroyed.
    target.myListView = null;
    target.mPullToRefreshScrollView = null;
  }
}
