package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode is needed for saveScreen to render real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest extends TestSupport {

    private Intent startFromLauncher() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        saveScreen(splash, "splash");
        final Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. Both waits are needed: the splash starts
        // the next screen, then finishes itself.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        waitFor(splash::isFinishing);
        return next[0];
    }

    @Test
    public void opensUserHomeByDefault() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(MainUserActivity.class.getName(), next.getComponent().getClassName());
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class, next).setup().get();
        assertTrue(home.mainYiyuan.isChecked());
        saveScreen(home, "home");
    }

    @Test
    public void loggedInTranslatorKeepsLoginAndOpensTranslatorHome() throws Exception {
        String token = loginAs("13800000001", "123456").getString("token");
        // This flag sends the splash to the translator home instead of the user home.
        SPUtil.put(app(), app().getString(R.string.db_isyypage), true);
        Intent next = startFromLauncher();
        assertEquals(MainTranslatorActivity.class.getName(), next.getComponent().getClassName());
        // The token is kept rather than cleared.
        assertEquals(token, SPUtil.get(app(), app().getString(R.string.db_token), ""));
    }

    @Test
    public void backOnSplashLeavesWithoutOpeningHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Once the startup thread has ended, a late start would already be recorded, so the null
        // below is conclusive.
        waitFor(() -> !splash.startup.isAlive());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void staleTokenClearsLogin() throws Exception {
        SPUtil.put(app(), app().getString(R.string.db_isloging), true);
        SPUtil.put(app(), app().getString(R.string.db_token), "stale");
        startFromLauncher();
        // A stale token resets the logged-in flag to false.
        assertFalse((boolean) SPUtil.get(app(), app().getString(R.string.db_isloging), false));
        assertEquals("用户登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
