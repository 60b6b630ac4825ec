// Stand-in for RongCloud IMKit's resource ids (io.rong.imkit.R): the ids the app's layouts give those views.
package io.rong.imkit;

public final class R {

    public static final class id {
        public static final int title = com.dordanor.dhsinglestore.R.id.title;
        public static final int tv_title = com.dordanor.dhsinglestore.R.id.tv_title;
    }
}
