package com.alrenix.niaoyutong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.utils.SPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the application, and waiting for work that the app runs on other threads.
 */
public abstract class TestSupport {

    @Before
    public void startServer() {
        server().reset();
    }

    /** The in-process server replacement, where a test puts in the money or coupon code it needs. */
    protected static server.ApiServer server() {
        return server.ApiServer.start(8765);
    }

    /** Runs what a test left queued, such as the click guard's reset, so the next test's first tap counts. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the server replacement as another client would; returns its JSON answer. */
    protected static JSONObject post(String api, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(app().getString(R.string.base_url) + "api/" + api).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /**
     * A tap, with the main thread run before and after it: ButterKnife drops a click until the
     * main thread has re-enabled clicks after the last one.
     */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in on the server as the app's login screen does and saves what it saves, so a test can
     * start from a logged-in app. Returns the response's data.
     */
    protected static JSONObject loginAs(String mobile, String password) throws Exception {
        JSONObject data = post("login", "username", mobile, "mobile_area_code", "86", "password", password).getJSONObject("data");
        SPUtil.put(app(), app().getString(R.string.db_isloging), true);
        SPUtil.put(app(), app().getString(R.string.db_token), data.getString("token"));
        SPUtil.put(app(), app().getString(R.string.db_uid), data.getString("uid"));
        SPUtil.put(app(), app().getString(R.string.db_bind_phone), mobile);
        SPUtil.put(app(), app().getString(R.string.db_nick_name), data.getString("nick_name"));
        SPUtil.put(app(), app().getString(R.string.db_avatar_file), data.getString("avatar_file"));
        SPUtil.put(app(), app().getString(R.string.db_hx_userid), data.getString("hx_id"));
        SPUtil.put(app(), app().getString(R.string.db_yy_type), data.getString("verified"));
        return data;
    }

    protected static BaseApplication app() {
        return BaseApplication.getInstance();
    }

    /** Taps a home's bottom tab and returns the fragment it shows. */
    protected static <T extends Fragment> T tab(FragmentActivity home, int tabId, Class<T> type) {
        home.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(home, type);
    }

    /** The fragment of that type the home shows. */
    protected static <T extends Fragment> T shown(FragmentActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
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

    /** The threads of the java.util.Timers alive now (each is named Timer-N). */
    protected static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) {
                timers.add(t);
            }
        }
        return timers;
    }

    /** Draws the screen as a person sees it into target/screens/NAME.png. */
    protected static void saveScreen(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
