// Stand-in for android-ioc (com.android.pc): only the members this app calls; injects by reflection.
package com.android.pc.ioc.view.listener;

/** Marker for InjectBinder: bind View.OnClickListener. */
public final class OnClick {
    private OnClick() {
    }
}
