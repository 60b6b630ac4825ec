// Stand-in for android-ioc (com.android.pc): only the members this app calls; injects by reflection.
package com.android.pc.ioc.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Binds the listed listener kinds of a view to method(View) of the host. */
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectBinder {
    Class<?>[] listeners();

    String method();
}
