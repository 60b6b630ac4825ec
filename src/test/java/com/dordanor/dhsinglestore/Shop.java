package com.dordanor.dhsinglestore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.utils.GsonUtils;

import com.dordanor.dhsinglestore.app.ToolApplication;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import stub.backend.ShopBackend;

/** The backend stand-in for the tests, started once per sandbox before the app reads its address. */
public final class Shop {

    public static final ShopBackend backend = ShopBackend.start(0);

    static {
        System.setProperty("shop.url", backend.baseUrl());
        System.setProperty("fenxiao.url", backend.baseUrl());
    }

    private Shop() {
    }

    /** Runs the main looper until the condition holds (the app's requests answer on worker threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ButterKnife clicks through (a test may end mid-click) and grants the main screen's permissions. */
    public static void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    /** A form POST straight to the backend stand-in; its answer. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return read(c.getInputStream());
    }

    /** The whole body of an answer. */
    public static String read(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Fresh backend, the seed user 1 logged in. */
    public static void logIn() {
        backend.reset();
        ToolApplication.setUser(GsonUtils.JsonToBean("{\"id\":\"1\"}", User.class));
    }
}
