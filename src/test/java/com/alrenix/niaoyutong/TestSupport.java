package com.alrenix.niaoyutong;

import android.os.Looper;

import com.alrenix.niaoyutong.base.BaseApplication;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the application, and waiting for work that the app runs on other threads.
 */
public abstract class TestSupport {

    protected static BaseApplication app() {
        return BaseApplication.getInstance();
    }

    /** Runs the main thread's queue until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }
}
