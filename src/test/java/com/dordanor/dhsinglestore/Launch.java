package com.dordanor.dhsinglestore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a user would (README): the backend stand-in, the real application, the launcher activity
 * (or -Dlaunch=<activity class>); writes target/screen.png and prints the texts on the screen.
 * Not a test: it runs only when named (-Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void run() throws Exception {
        System.out.println("backend: " + Shop.backend.baseUrl());
        String name = System.getProperty("launch");
        Intent intent = name == null
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            Shop.waitUntil(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println(activity.getClass().getName() + " -> " + out.getAbsolutePath());
        print(root);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint());
            if (!"null".equals(s)) {
                System.out.println("  " + s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
