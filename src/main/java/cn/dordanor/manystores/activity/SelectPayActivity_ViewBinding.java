/*
 * ButterKnife binder for SelectPayActivity: the constructor looks up the Alipay, WeChat and
 * balance row layouts by id in the given view, or in the window's decor view by default, and
 * assigns them to the activity's fields. Each lookup fails if the view is missing or of another
 * type. unbind nulls those fields and the target, so a second call throws.
 */
package cn.dordanor.manystores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;

public class SelectPayActivity_ViewBinding implements Unbinder {
  private SelectPayActivity target;

  @UiThread
  public SelectPayActivity_ViewBinding(SelectPayActivity target) {
    // The decor view only holds these rows once setContentView has inflated the layout, which is
    // why binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayActivity_ViewBinding(SelectPayActivity target, View source) {
    this.target = target;

    target.zhifubaoly = Utils.findRequiredViewAsType(source, R.id.zhifubaoly, "field 'zhifubaoly'", RelativeLayout.class);
    target.weixinly = Utils.findRequiredViewAsType(source, R.id.weixinly, "field 'weixinly'", RelativeLayout.class);
    target.yuely = Utils.findRequiredViewAsType(source, R.id.yuely, "field 'yuely'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhifubaoly = null;
    target.weixinly = null;
    target.yuely = null;
  }
}
