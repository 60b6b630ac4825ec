// Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls.
package com.lidroid.xutils.bitmap;

import android.view.animation.Animation;

public class BitmapDisplayConfig {
    /** No display animation is configured anywhere in the app. */
    public Animation getAnimation() {
        return null;
    }
}
