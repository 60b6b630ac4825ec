// Stand-in for android-ioc (com.android.pc): only the members this app calls; injects by reflection.
package com.android.pc.ioc.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.util.Handler_Inject;

public class Ioc {
    private static final Ioc IOC = new Ioc();
    private Application registered;

    public static Ioc getIoc() {
        return IOC;
    }

    /** From now on each Activity with @InjectLayer is injected inside its super.onCreate (onActivityCreated). */
    public void init(Application application) {
        if (registered == application) return;
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                InjectLayer layer = activity.getClass().getAnnotation(InjectLayer.class);
                if (layer == null) return;
                activity.setContentView(layer.value());
                Handler_Inject.inject(activity, activity.getWindow().getDecorView());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
