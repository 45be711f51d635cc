/*
 * Robolectric tests for the "mine" tab fragment hosted by the user and translator home activities.
 * Each test builds a home activity, fetches the tab through the inherited tab helper, taps views
 * through tap(), and checks which activity was queued, which dialog or toast appeared, and what
 * SPUtil stored. Accounts are signed in with loginAs before the activity is built, so the fragment
 * reads that state when it is set up. Steps whose results arrive later poll with waitFor instead
 * of asserting at once.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.ui.activity.AboutUsActivity;
import com.alrenix.niaoyutong.ui.activity.FundsManagementActivity;
import com.alrenix.niaoyutong.ui.activity.LoginActivity;
import com.alrenix.niaoyutong.ui.activity.MainUserActivity;
import com.alrenix.niaoyutong.ui.activity.MineSetActivity;
import com.alrenix.niaoyutong.ui.activity.MyQAActivity;
import com.alrenix.niaoyutong.ui.activity.PersonInfoActivity;
import com.alrenix.niaoyutong.ui.activity.TranslatorCenteredActivity;
import com.alrenix.niaoyutong.ui.activity.WebViewActivity;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest extends TestSupport {

    /** Taps a view of the tab; returns the intent of the screen it opened, or null. */
    private static Intent tap(MainMineFragment mine, int id) {
        mine.getView().findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as showing a dialog or starting
        // an activity, before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each tap reports
        // only what was started since the last read.
        return shadowOf(mine.getActivity()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // A null intent fails here with a NullPointerException rather than an assertion message,
        // so call this only where a screen is expected.
        return intent.getComponent().getClassName();
    }

    /** The latest dialog's message, or null while the latest one is the loading dialog. */
    private static String dialogMessage() {
        // An AlertDialog holds its text in android.R.id.message, and a dialog without that view
        // yields null here.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void loggedOutAsksToLogInButOpensDisclaimerAndAbout() {
        // No account is signed in, so the fragment starts in its logged-out state.
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        MainMineFragment mine = tab(home, R.id.main_mine, MainMineFragment.class);
        assertEquals("请登录", mine.tvName.getText().toString());
        assertEquals("切换到译员页", mine.identitySwitch.getText().toString());
        // Each of these five views is gated: a tap must start nothing and raise a new dialog with
        // the same message.
        for (int id : new int[]{R.id.iv_header, R.id.btn_set, R.id.funds_management, R.id.my_q_a, R.id.translator_centered}) {
            // Keeping the previous latest dialog lets assertNotSame prove that this tap opened its
            // own dialog, not the one left from the previous pass.
            Dialog before = ShadowDialog.getLatestDialog();
            assertNull(tap(mine, id));
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertEquals("用户未登录", dialogMessage());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
        // The name label goes straight to the login screen, with no dialog.
        assertEquals(LoginActivity.class.getName(), screen(tap(mine, R.id.tv_name)));
        Intent disclaimer = tap(mine, R.id.disclaimer);
        assertEquals(WebViewActivity.class.getName(), screen(disclaimer));
        // The disclaimer page is opened without a "type" extra.
        assertFalse(disclaimer.hasExtra("type"));
        assertEquals(AboutUsActivity.class.getName(), screen(tap(mine, R.id.about_us)));
    }

    @Test
    public void loggedInShowsNickAndOpensEachScreen() throws Exception {
        // Signing in before the activity is built lets the fragment show the account's nick and
        // leave the gated views open.
        loginAs("13900000001", "123456");
        MainMineFragment mine = tab(Robolectric.buildActivity(MainUserActivity.class).setup().get(), R.id.main_mine, MainMineFragment.class);
        assertEquals("小明", mine.tvName.getText().toString());
        assertEquals(MineSetActivity.class.getName(), screen(tap(mine, R.id.btn_set)));
        assertEquals(FundsManagementActivity.class.getName(), screen(tap(mine, R.id.funds_management)));
        assertEquals(MyQAActivity.class.getName(), screen(tap(mine, R.id.my_q_a)));
        assertEquals(TranslatorCenteredActivity.class.getName(), screen(tap(mine, R.id.translator_centered)));
        // Once signed in, the name label starts nothing. The null dialog check below also means no
        // dialog was shown in this test, because Robolectric clears its dialog record between
        // tests.
        assertNull(tap(mine, R.id.tv_name));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void profileShowsSavedAvatarNickAndPhone() throws Exception {
        loginAs("13900000001", "123456");
        MainMineFragment mine = tab(Robolectric.buildActivity(MainUserActivity.class).setup().get(), R.id.main_mine, MainMineFragment.class);
        Intent open = tap(mine, R.id.iv_header);
        assertEquals(PersonInfoActivity.class.getName(), screen(open));
        // The profile screen is built from the exact intent the fragment sent, so it receives
        // whatever extras the fragment added.
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, open).setup().get();
        assertEquals("小明", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900000001", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        // The avatar appears later than setup, so the test polls until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) profile.findViewById(R.id.iv_header)).getDrawable() != null);
    }

    @Test
    public void certifiedTranslatorSwitchesHomes_uncertifiedUserIsRefused() throws Exception {
        loginAs("13800000001", "123456");
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        tab(home, R.id.main_mine, MainMineFragment.class).identitySwitch.performClick();
        // A one-element array lets the lambda store the intent, because lambdas can only capture
        // effectively final locals. Since reading consumes the intent, it must be kept here for
        // the asserts below.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(MainTranslatorActivity.class.getName(), screen(next[0]));
        // The switch finishes the user home, stores isyypage as true and shows a toast.
        assertTrue(home.isFinishing());
        assertTrue((boolean) SPUtil.get(app(), "isyypage", false));
        assertEquals("切换到译员页", ShadowToast.getTextOfLatestToast());

        // The translator home is built from the switch intent and hosts the same fragment under a
        // different tab id.
        MainTranslatorActivity yy = Robolectric.buildActivity(MainTranslatorActivity.class, next[0]).setup().get();
        MainMineFragment mine = tab(yy, R.id.main_yy_mine, MainMineFragment.class);
        assertEquals("切换到用户页", mine.identitySwitch.getText().toString());
        mine.identitySwitch.performClick();
        waitFor(() -> (next[0] = shadowOf(yy).getNextStartedActivity()) != null);
        assertEquals(MainUserActivity.class.getName(), screen(next[0]));
        // Switching back clears the isyypage flag.
        assertFalse((boolean) SPUtil.get(app(), "isyypage", false));

        // This second account is the one expected to be refused.
        loginAs("13900000001", "123456");
        MainUserActivity userHome = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        tab(userHome, R.id.main_mine, MainMineFragment.class).identitySwitch.performClick();
        // The step waits until the app has stored "0" under the db_yy_type key, then waits for the
        // refusal dialog. Only after both does it confirm that no home was started.
        waitFor(() -> "0".equals(SPUtil.get(app(), app().getString(R.string.db_yy_type), "")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "您还不是达人喔。".equals(dialogMessage()));
        assertNull(shadowOf(userHome).getNextStartedActivity());
    }

    @Test
    public void loggingOutOnTranslatorPageHandsOverToUserHome() throws Exception {
        loginAs("13800000001", "123456");
        // Presetting isyypage makes the translator home the starting point, as after an earlier
        // switch.
        SPUtil.put(app(), "isyypage", true);
        ActivityController<MainTranslatorActivity> yy = Robolectric.buildActivity(MainTranslatorActivity.class).setup();
        Intent open = tap(tab(yy.get(), R.id.main_yy_mine, MainMineFragment.class), R.id.btn_set);
        // Pausing the translator home while the settings screen runs, then resuming it after
        // logout, imitates returning to it. On resume it must start the user home and finish
        // itself.
        yy.pause();
        MineSetActivity set = Robolectric.buildActivity(MineSetActivity.class, open).setup().get();
        set.findViewById(R.id.btn_logout).performClick();
        waitFor(set::isFinishing);
        yy.resume();
        Intent next = shadowOf(yy.get()).getNextStartedActivity();
        assertEquals(MainUserActivity.class.getName(), screen(next));
        assertTrue(yy.get().isFinishing());

        // The account signs in again before the user home is built from the hand-over intent. The
        // switch then reaches the translator home once more and sets the flag back to true.
        loginAs("13800000001", "123456");
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class, next).setup().get();
        tab(home, R.id.main_mine, MainMineFragment.class).identitySwitch.performClick();
        waitFor(() -> shadowOf(home).getNextStartedActivity() != null && home.isFinishing());
        assertTrue((boolean) SPUtil.get(app(), "isyypage", false));
    }
}
