/*
 * Binds three views of a rating layout (two rating bars and a linear layout) into fields of
 * PublicPinglunActivity, and clears them again on unbind. The one-argument constructor searches
 * the activity window's decor view, and the two-argument one searches any given root view. unbind
 * may run only once.
 */
package cn.dordanor.manystores.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordanor.dhsinglestore.R;

public class PublicPinglunActivity_ViewBinding implements Unbinder {
  private PublicPinglunActivity target;

  @UiThread public PublicPinglunActivity_ViewBinding(PublicPinglunActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicPinglunActivity_ViewBinding(PublicPinglunActivity target, View source) {
    this.target = target;

    target.serviceRatingBar =
        Utils.findRequiredViewAsType(source, R.id.serviceRatingBar, "field 'serviceRatingBar'",
            RatingBar.class);
    target.transRatingBar =
        Utils.findRequiredViewAsType(source, R.id.transRatingBar, "field 'transRatingBar'",
            RatingBar.class);
    target.bottomRatingLay =
        Utils.findRequiredViewAsType(source, R.id.bottomRatingLay, "field 'bottomRatingLay'",
            LinearLayout.class);
  }

  @Override @CallSuper public void unbind() {
    PublicPinglunActivity target = this.target;
    // Because target is nulled first, a second unbind throws instead of quietly clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceRatingBar = null;
    target.transRatingBar = null;
    target.bottomRatingLay = null;
  }
}
