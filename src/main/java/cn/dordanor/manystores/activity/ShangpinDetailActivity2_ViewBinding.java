/*
 * ButterKnife binder for ShangpinDetailActivity2: it assigns the required shelves TextView, found
 * by id in the given view or the window's decor view. A missing or wrongly typed view makes it
 * fail. unbind nulls that field and drops the target, so calling unbind twice throws
 * IllegalStateException.
 */
package cn.dordanor.manystores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;

public class ShangpinDetailActivity2_ViewBinding implements Unbinder {
  private ShangpinDetailActivity2 target;

  @UiThread
  public ShangpinDetailActivity2_ViewBinding(ShangpinDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangpinDetailActivity2_ViewBinding(ShangpinDetailActivity2 target, View source) {
    this.target = target;

    target.shelves = Utils.findRequiredViewAsType(source, R.id.shelves, "field 'shelves'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangpinDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shelves = null;
  }
}
