/*
 * Runs the account screens end to end against the server the tests post to. Each test walks the
 * screens the way the system would. The next helper waits for a screen's next started intent,
 * checks its target class and builds that screen from it. Home screen, then login, then a
 * sub-screen. smsCode captures standard output while tapping "get code" to read the code the
 * server prints. refusesWrongCode submits a different code and proves the phone still cannot log
 * in. assertLoggedIn checks the saved preferences and the chat client's current user.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.wxapi.WXEntryActivity;
import com.hyphenate.chat.EMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, area code, register, reset password, WeChat sign-in, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends TestSupport {

    /** Creates the screen that {@code from} just started, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // The start may come after asynchronous work, so it waits with peek, which leaves the
        // intent in place, before get consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A start aimed at the wrong screen fails here instead of building an unexpected activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static MainUserActivity home() {
        return Robolectric.buildActivity(MainUserActivity.class).setup().get();
    }

    /**
     * Reads a string preference whose key is the text of a string resource; a missing key yields
     * "".
     */
    static String pref(int key) {
        return (String) SPUtil.get(app(), app().getString(key), "");
    }

    /** The login screen, opened from the home screen as the 我的 tab does. */
    static ActivityController<LoginActivity> openLogin() {
        MainUserActivity home = home();
        home.openActivity(LoginActivity.class);
        return next(home, LoginActivity.class);
    }

    /** Taps "get code" and reads the code off the SMS the server sends (it prints it). */
    static String smsCode(Button getVerify) {
        PrintStream console = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Standard output is swapped for an auto-flushing stream so each printed line shows up in
        // the buffer as soon as it is written.
        System.setOut(new PrintStream(sms, true));
        try {
            tap(getVerify);
            waitFor(() -> sms.toString().contains("SMS code"));
        } finally {
            // Restored in finally so a timed-out wait cannot leave the rest of the run printing
            // into the buffer.
            System.setOut(console);
        }
        // Waits for the latest dialog to close before checking the button, which by then must be
        // disabled and counting down.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(getVerify.isEnabled());
        assertTrue(getVerify.getText().toString().endsWith("秒后可重发"));
        String line = sms.toString().trim();
        // The code is the last space-separated word of the captured output; for example "... SMS
        // code 4821" yields "4821".
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /**
     * Types a code other than the one sent and submits: the server refuses it, the screen stays, and
     * the phone cannot log in with the typed password (no account made or changed).
     */
    static void refusesWrongCode(Activity screen, EditText codeField, Button submit, String code, String phone, String pwd) throws Exception {
        // Always differs from the real code: "0000" unless the sent code is "0000" itself, then
        // "1111".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        tap(submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A 400 from a direct login with the typed password shows that no account was created or
        // changed by the refused submit.
        assertEquals(400, post("login", "username", phone, "mobile_area_code", "86", "password", pwd).getInt("code"));
        // Puts the real code back so the caller's next tap on submit succeeds.
        codeField.setText(code);
    }

    /** Taps WeChat login; WeChat answers through WXEntryActivity, then the login screen comes back. */
    static void signInWithWeChat(ActivityController<LoginActivity> login) {
        tap(login.get().findViewById(R.id.wx_login));
        // Pausing stands for the login screen going to the background while WeChat is open; the
        // matching resume follows once the entry screen has finished.
        login.pause();
        assertTrue(next(login.get(), WXEntryActivity.class).get().isFinishing());
        login.resume();
    }

    static void assertLoggedIn(String phone) {
        assertEquals(phone, pref(R.string.db_bind_phone));
        assertFalse(pref(R.string.db_token).isEmpty());
        // The chat client must be logged in as the same user id that was saved to preferences.
        assertEquals(pref(R.string.db_hx_userid), EMClient.getInstance().getCurrentUser());
        assertTrue((Boolean) SPUtil.get(app(), app().getString(R.string.db_isloging), false));
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity login = openLogin().get();
        login.loginPhone.setText("13900000001");
        login.loginPwd.setText("12345");
        // A five-character password leaves the login button disabled, and a six-character one
        // enables it.
        assertFalse(login.btnLogin.isEnabled());
        login.loginPwd.setText("654321");
        assertTrue(login.btnLogin.isEnabled());
        tap(login.btnLogin);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        login.loginPwd.setText("123456");
        tap(login.btnLogin);
        waitFor(login::isFinishing);
        assertLoggedIn("13900000001");
        // A plain phone login saves "0" as the yy_type preference.
        assertEquals("0", pref(R.string.db_yy_type));
    }

    @Test
    public void picksAreaCode() {
        LoginActivity login = openLogin().get();
        tap(login.tv_zone_num);
        // The area picker is started for a result, so the request intent is kept and the result is
        // handed back by hand below.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, request).setup().get();
        ListView list = (ListView) country.findViewById(R.id.lv_country);
        // Only the rows currently laid out are scanned; the row whose text ends in "+852" is
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().endsWith("+852")) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        waitFor(country::isFinishing);
        // Separately built activities do not pass results to each other here, so the picker's
        // result code and intent are delivered to the login screen directly.
        shadowOf(login).receiveResult(request, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+852", login.tv_zone_num.getText().toString());
    }

    @Test
    public void registersWithSmsCode() throws Exception {
        LoginActivity login = openLogin().get();
        tap(login.findViewById(R.id.tv_reg));
        RegistActivity reg = next(login, RegistActivity.class).get();
        reg.etLoginPhone.setText("13700000009");
        // Asking the server for a registration code directly returns no data object, so the code
        // only arrives by SMS.
        assertNull(post("get_verify", "mobile", "13700000009", "mobile_area_code", "86", "type", "1").optJSONObject("data")); // SMS only
        String code = smsCode(reg.btnGetVerify);
        reg.etLoginPwd.setText("abc123");
        refusesWrongCode(reg, reg.etVerifyCode, reg.btnRegist, code, "13700000009", "abc123");
        tap(reg.btnRegist);
        // A successful registration closes both the register screen and the login screen under it.
        waitFor(() -> reg.isFinishing() && login.isFinishing());
        assertLoggedIn("13700000009");
    }

    @Test
    public void resetsPassword() throws Exception {
        LoginActivity login = openLogin().get();
        tap(login.findViewById(R.id.tv_lose_pwd));
        ForgetPwdActivity reset = next(login, ForgetPwdActivity.class).get();
        reset.etLoginPhone.setText("13900000001");
        String code = smsCode(reset.btnGetVerify);
        reset.etLoginPwd.setText("newpass1");
        refusesWrongCode(reset, reset.etVerifyCode, reset.btnRegist, code, "13900000001", "newpass1");
        tap(reset.btnRegist);
        waitFor(() -> reset.isFinishing() && login.isFinishing());
        assertLoggedIn("13900000001");
    }

    @Test
    public void weChatBindsAPhoneOnceThenLogsInDirectly() throws Exception {
        ActivityController<LoginActivity> first = openLogin();
        signInWithWeChat(first);
        NewWxBindPhoneActivity bind = next(first.get(), NewWxBindPhoneActivity.class).get();
        bind.etLoginPhone.setText("13700000008");
        String code = smsCode(bind.btnGetVerify);
        bind.etLoginPwd.setText("abc123");
        refusesWrongCode(bind, bind.etVerifyCode, bind.btnRegist, code, "13700000008", "abc123");
        tap(bind.btnRegist);
        // Binding the phone closes both the bind screen and the first login screen.
        waitFor(() -> bind.isFinishing() && first.get().isFinishing());
        assertLoggedIn("13700000008");

        ActivityController<LoginActivity> again = openLogin();
        signInWithWeChat(again);
        // Once a phone is bound, a second WeChat sign-in goes to no bind screen and the login
        // screen finishes by itself.
        waitFor(again.get()::isFinishing);
        assertLoggedIn("13700000008");
    }

    @Test
    public void logsOut() throws Exception {
        String token = loginAs("13900000001", "123456").getString("token");
        // Saves the bound phone so the settings screen has a number to show.
        SPUtil.put(app(), app().getString(R.string.db_bind_phone), "13900000001");
        MainUserActivity home = home();
        home.openActivity(MineSetActivity.class);
        MineSetActivity set = next(home, MineSetActivity.class).get();
        assertEquals("13900000001", set.tvPhone.getText().toString());

        tap(set.btnLogout);
        waitFor(set::isFinishing);
        // Logging out clears the saved token to "".
        assertEquals("", pref(R.string.db_token));
        Request again = new Request.Builder().url(app().getString(R.string.base_url) + app().getString(R.string.url_logout))
                .post(new FormBody.Builder().add("token", token).build()).build();
        // Posting the old token to the logout endpoint again returns 40001, showing that the
        // server no longer accepts it.
        assertEquals(40001, new JSONObject(new OkHttpClient().newCall(again).execute().body().string()).getInt("code"));
    }
}
