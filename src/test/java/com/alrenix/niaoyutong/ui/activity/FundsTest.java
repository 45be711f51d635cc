/*
 * Robolectric tests that drive the funds screens against the server() fixture from TestSupport.
 * Each test seeds balances or coupons through server() and post(), signs in, and opens the
 * overview. It then follows the Intents the overview starts into the recharge, withdraw,
 * coupon-code, history and binding screens, building each next activity from the Intent the
 * previous one recorded. openOverview keeps its controller in the overview field, so a test can
 * later pause and resume the overview and watch it reload. Checks on toasts, dialogs and labels go
 * through waitFor, because the screens fill in after their requests return.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundsTest extends TestSupport {

    /**
     * Mobile numbers of two seeded accounts; every sign-in in this class uses the password 123456.
     */
    private static final String XIAOMING = "13900000001", KIM = "13800000003";
    /**
     * Set by openOverview and used by tests that pause and resume the overview so that it requests
     * its balances again; it holds only the most recently opened overview.
     */
    private ActivityController<FundsManagementActivity> overview;

    private static String login(String mobile) throws Exception {
        // The token from the sign-in reply is what the direct post() calls below pass as their
        // token field.
        return loginAs(mobile, "123456").getString("token");
    }

    private static void waitForToast(String text) {
        // Blocks until the newest toast has exactly this text; an older toast with the same text
        // would also match if the record were not cleared.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the record means the next waitForToast needs a fresh toast, so two 绑定成功 waits
        // in one test each see their own toast.
        ShadowToast.reset();
    }

    /** The funds overview as the 我的 tab opens it, once its balances have loaded. */
    private FundsManagementActivity openOverview(String balance) {
        // setup() runs create, start and resume, so the balance request is already under way;
        // waiting for the exact label means the test reads loaded data rather than the layout's
        // initial text.
        overview = Robolectric.buildActivity(FundsManagementActivity.class).setup();
        waitFor(() -> balance.equals(overview.get().tvBalance.getText().toString()));
        return overview.get();
    }

    /** Clicks the view and starts the screen it opens, as the system would. */
    private static <T extends Activity> ActivityController<T> open(Activity from, View tap, Class<T> cls) {
        tap(tap);
        // Robolectric records startActivity calls instead of launching anything; this takes the
        // next recorded Intent, so a test must have consumed any earlier ones before calling open.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the recorded Intent gives the new screen the same extras the app put into
        // it.
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static AlertDialog dialog() {
        // The latest dialog may still be an earlier, dismissed one or a dialog of another class,
        // so both the type and isShowing are checked before the cast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void overviewShowsBalancesOpensItsScreensAndSignsOutOnStaleToken() throws Exception {
        // Seeds the account's funds before the overview loads, so the overview must show this
        // 100.00 balance.
        server().setFunds(XIAOMING, "100.00", "0");
        login(XIAOMING);
        FundsManagementActivity a = openOverview("余额：100.00元");
        assertEquals("优惠余额：0.00元", a.tvCouponCodeBalance.getText().toString());
        tap(a.findViewById(R.id.put_rmb));
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeBalanceActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen gets the balance as the double extra rmb; the default of -1 makes a
        // missing extra fail instead of quietly reading as 0.
        assertEquals(100.0, recharge.getDoubleExtra("rmb", -1), 0);
        tap(a.findViewById(R.id.get_rmb));
        // The withdraw button passes 0.0 in rmb while the balance is 100.00, so this extra does
        // not carry the balance.
        assertEquals(0.0, shadowOf(a).getNextStartedActivity().getDoubleExtra("rmb", -1), 0);
        tap(a.findViewById(R.id.funds_details));
        assertEquals(FundsDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.coupon_code));
        assertEquals(RechargeFormCouponCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A stored token the server will not accept makes the next refresh take the sign-out path.
        SPUtil.put(app(), app().getString(R.string.db_token), "stale");
        // Pause then resume makes the overview request its balances again, this time with the bad
        // token.
        overview.pause().resume();
        waitForToast("用户登录失效，请重新登录");
        assertTrue(a.isFinishing());
        // Signing out leaves the stored token as the empty string.
        assertEquals("", SPUtil.get(app(), app().getString(R.string.db_token), ""));
    }

    @Test
    public void historyListsMovesNewestFirstWithMonthHeaderWeekdayAndOrangeMinus() throws Exception {
        String token = login(KIM);
        server().setFunds(KIM, "30.00", "30.00");
        server().issueCoupon("NYT-COUPON-05", "5.00", 7);
        // The account binds a payout account first, then withdraws 10 and redeems the 5.00 coupon,
        // all by direct calls, so its history holds exactly two moves.
        post("save_user_withdraw_cash_account", "token", token, "alipay_account", "kim@example.com", "alipay_true_name", "金敏");
        post("withdraw_user_money", "token", token, "add_money_type", "1", "cash_withdrawal_money", "10");
        post("add_coupon_money_time", "token", token, "coupon_number", "NYT-COUPON-05");
        // 20.00 is 30.00 less the 10 withdrawn; the redeemed 5.00 does not appear in this balance.
        FundsManagementActivity a = openOverview("余额：20.00元");
        FundsDetailsActivity d = open(a, a.findViewById(R.id.funds_details), FundsDetailsActivity.class).get();
        RecyclerView list = d.autoRecycleview;
        waitFor(() -> list.getChildCount() == 2);

        // Row 0 is the coupon redeemed last and row 1 is the earlier withdrawal, so the history
        // runs newest first.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        TextView price = first.findViewById(R.id.pay_price), minus = second.findViewById(R.id.pay_price);
        assertEquals("+5.00元", price.getText().toString());
        // Credits are drawn in gray_dark and debits, checked on the second row, in orange.
        assertEquals(app().getResources().getColor(R.color.gray_dark), price.getCurrentTextColor());
        assertEquals("代金券充值", ((TextView) first.findViewById(R.id.pay_way)).getText().toString());
        // Only the first row of a month carries the header, which reads 本月 for the current month;
        // the second row's title_tag is checked below to be gone.
        assertEquals("本月", ((TextView) first.findViewById(R.id.tv_s_title)).getText().toString());
        long now = System.currentTimeMillis();
        // The expected day label takes DAY_OF_WEEK (1 for Sunday to 7 for Saturday), subtracts
        // one, indexes 日一二三四五六, then adds a newline and MM-dd; on a Wednesday, for example, 4 − 1
        // = 3 gives 周三.
        assertEquals("周" + "日一二三四五六".charAt(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1) + "\n" + DateUtils.dateToString(now, "MM-dd"),
                ((TextView) first.findViewById(R.id.tv_datatime)).getText().toString());
        assertEquals("-10.00元", minus.getText().toString());
        assertEquals(app().getResources().getColor(R.color.orange), minus.getCurrentTextColor());
        assertEquals(View.GONE, second.findViewById(R.id.title_tag).getVisibility());
    }

    @Test
    public void rechargeMakesAnOrderButStaysUnpaid() throws Exception {
        String token = login(XIAOMING);
        FundsManagementActivity a = openOverview("余额：0.00元");
        RechargeBalanceActivity r = open(a, a.findViewById(R.id.put_rmb), RechargeBalanceActivity.class).get();
        assertEquals("当前余额：0.00元", r.tvThisBalance.getText().toString());
        r.tvBalance.setText("50");
        tap(r.btnOk);
        // Choosing the first payment option ends in 支付失败; the second option, below, reports the
        // WeChat version as unable to pay.
        dialog().getListView().performItemClick(null, 0, 0);
        waitForToast("支付失败");
        tap(r.btnOk);
        dialog().getListView().performItemClick(null, 1, 1);
        waitForToast("当前微信版本不支持支付功能");

        // Reading the account back through the server shows that neither attempt credited the 50:
        // money is still 0.
        JSONObject money = post("money_manage", "token", token).getJSONObject("data");
        assertEquals(0.0, money.getDouble("money"), 0);
    }

    @Test
    public void couponCodeShowsBalanceThenRedeemsIssuedCodeAndRejectsUnknownOne() throws Exception {
        // The last argument is the validity in days; the expiry asserted below is 15 days from
        // now.
        server().issueCoupon("NYT-COUPON-20", "20.00", 15);
        login(XIAOMING);
        FundsManagementActivity a = openOverview("余额：0.00元");
        RechargeFormCouponCodeActivity c = open(a, a.findViewById(R.id.coupon_code), RechargeFormCouponCodeActivity.class).get();
        // Opening the screen queries the coupon balance and toasts 查询成功; this screen shows it with
        // one decimal, as 0.0, unlike the overview's 0.00.
        waitForToast("查询成功");
        assertEquals("0.0元", c.tvCouponCodeBalance.getText().toString());

        c.tvBalance.setText("NYT-NOPE-99");
        // An unknown code still enables the button, so the enabled state follows the typed text
        // without asking the server.
        assertTrue(c.btnOk.isEnabled());
        tap(c.btnOk);
        waitForToast("优惠码不存在");
        // A rejected code leaves the shown coupon balance as it was.
        assertEquals("0.0元", c.tvCouponCodeBalance.getText().toString());

        c.tvBalance.setText("NYT-COUPON-20");
        tap(c.btnOk);
        waitForToast("充值成功");
        assertEquals("20.0元", c.tvCouponCodeBalance.getText().toString());
        // The expiry is now plus 15 × 86,400,000 ms, that is 15 days, formatted as yyyy-MM-dd.
        String until = DateUtils.dateToString(System.currentTimeMillis() + 15 * 86400000L, "yyyy-MM-dd");
        assertEquals("有效期至：" + until, c.tvEffectiveTime.getText().toString());

        c.tvBalance.setText("NYT-20");
        // The short NYT-20 leaves the button disabled, while both longer codes above enabled it.
        assertFalse(c.btnOk.isEnabled());
    }

    @Test
    public void bindAlipayNeedsBothFieldsAndWechatBindsThroughSignIn() throws Exception {
        login(XIAOMING);
        FundsManagementActivity a = openOverview("余额：0.00元");
        ActivityController<WithdrawActivity> wc = open(a, a.findViewById(R.id.get_rmb), WithdrawActivity.class);
        WithdrawActivity w = wc.get();
        // 未绑定 appears once the withdraw screen's account lookup has returned.
        waitFor(() -> "未绑定".equals(w.tvRmbTo.getText().toString()));
        // The test drives the lifecycle itself, so the withdraw screen is paused here by hand, and
        // resuming it later makes it read the binding again.
        wc.pause();
        BindPayWayActivity b = open(w, w.findViewById(R.id.title_right_tv), BindPayWayActivity.class).get();
        assertEquals("支付宝账号: 无", b.tvAlpaynum.getText().toString());
        assertEquals("未绑定", b.wxBindStatus.getText().toString());

        b.etAlipaynum.setText("xm@example.com");
        tap(b.btnOk);
        // With only the account filled in, binding is refused.
        waitForToast("支付宝信息未补全");
        b.etAlipayName.setText("王小明");
        tap(b.btnOk);
        waitForToast("绑定成功");
        assertTrue(b.isFinishing());
        wc.resume();
        // After resuming, the withdraw screen shows the newly bound method.
        waitFor(() -> "支付宝".equals(w.tvRmbTo.getText().toString()));

        tap(w.findViewById(R.id.title_right_tv));
        // Tapping the title button again records a new Intent, which is built here into a second
        // binding screen.
        ActivityController<BindPayWayActivity> again = Robolectric.buildActivity(BindPayWayActivity.class, shadowOf(w).getNextStartedActivity()).setup();
        b = again.get();
        assertEquals("支付宝账号: xm@example.com", b.tvAlpaynum.getText().toString());
        // The bound name is shown with its first character replaced by *, after a label that has
        // two spaces.
        assertEquals("支付宝姓名:  *小明", b.tvAlpayName.getText().toString());
        tap(b.wxBindStatus);
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        again.pause();
        // Confirming the dialog starts WXEntryActivity. Building it from the recorded Intent while
        // the binding screen is paused, then resuming that screen, completes the WeChat binding.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(b).getNextStartedActivity()).setup();
        again.resume();
        waitForToast("绑定成功");
        assertTrue(b.isFinishing());
    }

    @Test
    public void withdrawAsksToBindFirstThenMovesTheMoney() throws Exception {
        server().setFunds(KIM, "30.00", "30.00");
        login(KIM);
        FundsManagementActivity a = openOverview("余额：30.00元");
        // Paused here so that the resume at the end makes the overview fetch the reduced balance.
        overview.pause();
        ActivityController<WithdrawActivity> wc = open(a, a.findViewById(R.id.get_rmb), WithdrawActivity.class);
        WithdrawActivity w = wc.get();
        // Asserted without waitFor, so the withdraw screen has filled this label before setup()
        // returned.
        assertEquals("可提现金额 30.0 元", w.tvWithdrawRmb.getText().toString());
        waitFor(() -> "未绑定".equals(w.tvRmbTo.getText().toString()));
        w.etRmb.setText("10");
        tap(w.tvRmbTo);
        // Picks the first payout method, which is the one the unbound message below names.
        dialog().getListView().performItemClick(null, 0, 0);
        tap(w.btnNextTip);
        AlertDialog unbound = dialog();
        assertEquals("未绑定支付宝支付账号!", ((TextView) unbound.findViewById(android.R.id.message)).getText().toString());
        wc.pause();
        // The positive button of the unbound dialog opens the binding screen.
        BindPayWayActivity b = open(w, unbound.getButton(DialogInterface.BUTTON_POSITIVE), BindPayWayActivity.class).get();
        b.etAlipaynum.setText("kim@example.com");
        b.etAlipayName.setText("金敏");
        tap(b.btnOk);
        waitForToast("绑定成功");

        wc.resume();
        // Waiting on the alipayNum field rather than a label shows that the resumed screen has
        // read the new binding.
        waitFor(() -> "kim@example.com".equals(w.alipayNum));
        w.etRmb.setText("40");
        tap(w.btnNextTip);
        // 40 is more than the 30.00 available, so the request is refused.
        waitForToast("超出可提现金额");
        w.etRmb.setText("10");
        tap(w.btnNextTip);
        waitForToast("提现申请已提交");
        assertTrue(w.isFinishing());
        overview.resume();
        // 20.00 = 30.00 − 10, once the overview has reloaded after the withdrawal.
        waitFor(() -> "余额：20.00元".equals(a.tvBalance.getText().toString()));
    }
}
