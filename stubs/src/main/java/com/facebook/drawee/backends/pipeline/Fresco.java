// Stand-in for Fresco (com.facebook.drawee): only the members this app calls. SimpleDraweeView loads by itself, so
// initialize() only records the context.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasBeenInitialized() {
        return sContext != null;
    }
}
