package com.dordanor.dhsinglestore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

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
        long end = System.currentTimeMillis() + 10000;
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
}
