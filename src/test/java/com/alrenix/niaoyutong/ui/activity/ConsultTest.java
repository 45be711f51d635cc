/*
 * Walks the paid consultation between a user and a translator through their chat screens,
 * switching accounts with as. It covers the request, the acceptance, the timed service, ending,
 * rating and billing. Other tests cover refusal with no funds, no charge for a service under 30
 * seconds, a bad rating with too short a reason, and a voice call during service. Balances are set
 * with server().setFunds. serving() opens a consult with the two first posts both apps make, so
 * later tests start mid-service.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.model.FinishConsult;
import com.alrenix.niaoyutong.ui.activity.chat.VoiceCallActivity;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.zhy.http.okhttp.OkHttpUtils;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest extends ChatTestSupport {

    /**
     * Content of the newest message in the list, or "" when the list is empty or has no item
     * there.
     */
    private static String lastText(ChatUIActivity chat) {
        int n = chat.messageList.getListView().getCount();
        EMMessage last = n == 0 ? null : chat.messageList.getItem(n - 1);
        return last == null ? "" : last.getContent();
    }

    /** Taps 咨询开始 once it shows and confirms the dialog, as the user does. */
    private static void askForConsult(ChatUIActivity user) {
        waitFor(() -> "咨询开始".equals(user.btnConsultState.getText().toString()));
        user.btnConsultState.performClick();
        // The confirmation is an AlertDialog; the test waits for it and presses its positive
        // button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void userAsksTranslatorAcceptsUserEndsAndRates() throws Exception {
        // Gives the user 100.00 so the consult can be billed.
        server().setFunds(USER, "100.00", "0");
        String lily = loginAs(LILY, "123456").getString("uid");
        String me = as(USER).getString("uid");
        ActivityController<ChatUIActivity> userScreen = openChat(lily, "Lily老师");
        ChatUIActivity user = userScreen.get();
        askForConsult(user);
        // the user leaves while the request is on its way: its answer starts no polling
        userScreen.pause();
        waitFor(() -> lastText(user).startsWith("发起咨询服务,\n订单：")
                && user.tvConsultStateMsg.getText().toString().startsWith("等待达人响应"));
        // The screen paused before the request's answer came back, so no status timer was started.
        assertNull(user.statusTimer);
        // While a consult is pending, back is refused with a toast and the screen stays open.
        user.onBackPressed();
        assertEquals("请结束当前咨询服务，再退出", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isFinishing());

        as(LILY);
        ChatUIActivity translator = openChat(me, null).get();
        // The translator's button turns to accept once the user's request reaches that side.
        waitFor(() -> "接受咨询".equals(translator.btnConsultState.getText().toString()));
        translator.btnConsultState.performClick();
        waitFor(() -> lastText(translator).startsWith("接受咨询服务,\n订单："));

        as(USER);
        // back for a moment only: the duration poll answering after it leaves again starts no timer
        userScreen.resume().pause();
        // Waits for the service state and for no running OkHttp calls, then drains the main looper
        // so late callbacks have run before checking that no update timer exists.
        waitFor(() -> user.chating && OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(user.updateTimer);
        userScreen.resume();
        waitFor(() -> user.chating && user.answer_first_time != 0);
        // the server bills a service of 30 s or more: let one pass
        Thread.sleep(31000);
        waitFor(() -> user.tvConsultStateMsg.getText().toString().startsWith("00:00:3"));
        user.findViewById(R.id.title_right_img).performClick();
        // One-element array so the lambda can hand the started intent out.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(user).getNextStartedActivity()) != null);
        assertTrue(lastText(user).startsWith("结束咨询服务"));

        ServiceAbstractingActivity rate = Robolectric.buildActivity(ServiceAbstractingActivity.class, next[0]).setup().get();
        // The rating screen shows the billed price of 2.00 with 0.00 from a discount code.
        assertEquals("2.00元(其中消费优惠码0.00元)", rate.tvServicePrice.getText().toString());
        rate.rbEvaluationC.performClick();
        // The third rating button sets comstatus to 3.
        assertEquals(3, rate.comstatus);
        rate.etContent.setText("回复太慢，解释也不够清楚");
        rate.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rate.btn.performClick();
        waitFor(rate::isFinishing);
        JSONObject funds = post("money_manage", "token", (String) SPUtil.get(app(), app().getString(R.string.db_token), ""));
        // The balance ends at 97.0 from the 100.00 set at the start, checked to within 0.001.
        assertEquals(97.0, funds.getJSONObject("data").getDouble("money"), 0.001);
    }

    @Test
    public void userWithNoMoneyIsRefusedAConsult() throws Exception {
        // No funds are set in this test before the consult is asked for.
        String lily = loginAs(LILY, "123456").getString("uid");
        String token = as(USER).getString("token");
        ChatUIActivity user = openChat(lily, "Lily老师").get();
        askForConsult(user);
        // The server refuses the request, and the chat screen closes with the balance toast.
        waitFor(user::isFinishing);
        assertEquals("用户余额不足", ShadowToast.getTextOfLatestToast());
        // The status query for this pair answers 202 after the refusal.
        assertEquals(202, post("get_now_status", "token", token, "uid", lily, "client_type", "1").getInt("code"));
    }

    /** A consult the translator serves, started by posts as both apps do; returns the user's chat with it. */
    private ChatUIActivity serving() throws Exception {
        server().setFunds(USER, "100.00", "0");
        JSONObject lily = loginAs(LILY, "123456");
        JSONObject me = as(USER);
        // The same request and response posts the two apps send, which put the pair into service
        // before the user's chat opens.
        post("user_send_first_request", "token", me.getString("token"), "translator_uid", lily.getString("uid"));
        post("translator_send_first_respond", "token", lily.getString("token"), "ask_uid", me.getString("uid"));
        ChatUIActivity user = openChat(lily.getString("uid"), "Lily老师").get();
        waitFor(() -> user.chating);
        return user;
    }

    @Test
    public void endingUnder30SecondsIsNotBilled() throws Exception {
        ChatUIActivity user = serving();
        user.findViewById(R.id.title_right_img).performClick();
        // Ending under 30 seconds shows a toast, opens no rating screen, resets the button and
        // leaves the balance at 100.
        waitFor(() -> "本次服务不足30秒，不计费。谢谢".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(user).getNextStartedActivity());
        assertEquals("开始咨询", user.btnConsultState.getText().toString());
        JSONObject funds = post("money_manage", "token", (String) SPUtil.get(app(), app().getString(R.string.db_token), ""));
        assertEquals(100.0, funds.getJSONObject("data").getDouble("money"), 0.001);
    }

    @Test
    public void shortBadCommentIsRefused() throws Exception {
        ChatUIActivity user = serving();
        String token = (String) SPUtil.get(app(), app().getString(R.string.db_token), "");
        // The consult is ended by a post with the chat's order number and peer, and the rating
        // screen is built from the server's answer under the "data" extra.
        JSONObject ended = post("user_finish_request", "token", token, "order_sn", user.orderSN, "answer_uid", user.toChatUsername);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", new Gson().fromJson(ended.toString(), FinishConsult.class).getData());
        ServiceAbstractingActivity rate = Robolectric.buildActivity(ServiceAbstractingActivity.class,
                new Intent(app(), ServiceAbstractingActivity.class).putExtras(bundle)).setup().get();
        rate.rbEvaluationC.performClick();
        // Three characters, under the ten required for a bad rating, so submit is refused and the
        // screen stays.
        rate.etContent.setText("太慢了");
        rate.btn.performClick();
        assertEquals("差评必须填写10字以上理由", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
    }

    @Test
    public void voiceCallWhileServingShowsPeerAndEndsOnHangUp() throws Exception {
        ChatUIActivity user = serving();
        ((View) withText(user.inputMenu, "语音通话").getParent()).performClick();
        Intent toCall = shadowOf(user).getNextStartedActivity();
        // The call screen is started for the chat's peer.
        assertEquals(user.toChatUsername, toCall.getStringExtra("username"));
        VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, toCall).setup().get();
        assertEquals("Lily老师", ((TextView) call.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("正在呼叫…", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
        // Hangs up by finding the button by its label, and the call screen finishes.
        withText(call.getWindow().getDecorView(), "挂断").performClick();
        waitFor(call::isFinishing);
    }
}
