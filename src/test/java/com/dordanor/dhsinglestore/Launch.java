/*
 * Runs the app by hand in Robolectric on a 360×640 dp xhdpi screen. It starts the launcher
 * activity or a named one, replays the steps from the steps property on the current screen, and
 * follows each activity a step starts. At the end it renders the last screen to a PNG and prints
 * its visible texts. After every step, settle() waits a fixed time while idling the main looper,
 * so network answers can land before the next step or the render.
 */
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a user would (README): the backend stand-in, the real application, the launcher activity
 * (or -Dlaunch=<activity class>), then the user's steps -Dsteps="phone=13800000000;pass=123456;login" (an id with
 * "=" types into that view, an id alone taps it; a screen that a tap opens becomes the current one); writes
 * target/screen.png and prints the texts on the screen.
 * Not a test: it runs only when named (-Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void run() throws Exception {
        // Reading Shop.backend first starts the backend and sets the app's address properties.
        System.out.println("backend: " + Shop.backend.baseUrl());
        String name = System.getProperty("launch");
        // Without -Dlaunch the package's launcher intent is used; otherwise the named class is
        // used.
        Intent intent = name == null
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // The class is loaded from the intent's component name, so any activity can be built
        // without knowing its type at compile time.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            // A limit of 2 splits at the first "=" only, so a typed value may itself contain "=".
            // "login" gives a one-element array, which means a tap.
            String[] s = step.split("=", 2);
            // Ids are looked up by name in the app's resources and searched in the current
            // activity's views.
            View v = activity.findViewById(activity.getResources().getIdentifier(s[0], "id", activity.getPackageName()));
            if (s.length > 1) {
                ((TextView) v).setText(s[1]);
            } else {
                v.performClick();
            }
            settle();
            // At most one started intent is followed per step, and the new screen becomes the one
            // later steps act on.
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
            }
            // Each line shows the step, the current screen, whether it is finishing, and the
            // latest toast, which may come from an earlier step.
            System.out.println(step + " -> " + activity.getClass().getSimpleName()
                    + (activity.isFinishing() ? " (closed)" : "") + ", toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // 720×1280 px is the configured 360×640 dp at xhdpi's factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist for the
        // stream to open.
        File out = new File("target/screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println(activity.getClass().getName() + " -> " + out.getAbsolutePath());
        print(root);
    }

    private static void settle() throws InterruptedException {
        // A fixed 1.5 s window, idling the looper about every 50 ms, because the steps give no
        // condition to wait for.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Shop.waitUntil(() -> true);
            Thread.sleep(50);
        }
    }

    private static void print(View v) {
        // A hidden view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint. String.valueOf turns a missing hint into
            // "null", which the next check drops.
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
