/*
 * Checks the chat screen against the live chat client. One test sends text, voice, a picture and a
 * location and sees all four on the peer's side. Another shows that a message from a third contact
 * updates only the user info and leaves the title alone. A third shows that pulling down pages in
 * older messages. as switches the server login and the chat client between accounts, while loginAs
 * only fetches the other party's server data, such as a uid.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatUIActivityTest extends ChatTestSupport {

    @Test
    public void sendsTextVoicePictureAndLocationThePeerReceives() throws Exception {
        // Only Lily's uid is needed here, so she is logged in on the server alone, and the chat
        // client ends up as the user.
        String lily = loginAs(LILY, "123456").getString("uid");
        String me = as(USER).getString("uid");
        ChatUIActivity chat = openChat(lily, "Lily老师").get();
        // Waits until the consult button shows its ready label, which means the screen has
        // finished its opening status check.
        waitFor(() -> "咨询开始".equals(chat.btnConsultState.getText().toString()));

        say(chat, "你好");

        withText(chat.inputMenu, "语音").performClick();
        TextView speak = withText(chat.inputMenu, "按住 说话");
        // The press goes straight to the recorder's touch handler. The clock is moved on 3 seconds
        // before release, so the voice message has a length of 3.
        chat.voiceRecorder.onPressToSpeakBtnTouch(speak, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0), null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        File picture = new File(app().getCacheDir(), "p.jpg");
        // An empty file is enough to stand as the picked image.
        new FileOutputStream(picture).close();
        ((View) withText(chat.inputMenu, "图片").getParent()).performClick();
        // Answers the picture picker with the file's URI, as a gallery would.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        // A simulated GPS fix gives the map screen a position. Its result is then handed back to
        // the chat, which shows it with six decimals: "31.230400, 121.473700".
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ((View) withText(chat.inputMenu, "位置").getParent()).performClick();
        Intent toMap = shadowOf(chat).getNextStartedActivity();
        EaseBaiduMapActivity map = Robolectric.buildActivity(EaseBaiduMapActivity.class, toMap).setup().get();
        shadowOf(chat).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // Waits for all four messages, with the last one sent successfully, before checking them
        // in order.
        waitFor(() -> chat.messageList.getListView().getCount() == 4
                && chat.messageList.getItem(3).status() == EMMessage.Status.SUCCESS);
        assertEquals("你好", chat.messageList.getItem(0).getContent());
        assertEquals(3, chat.messageList.getItem(1).getLength());
        assertEquals(EMMessage.Type.IMAGE, chat.messageList.getItem(2).getType());
        assertEquals("31.230400, 121.473700", chat.messageList.getItem(3).getContent());

        as(LILY);
        // Switches to Lily's side and opens the chat with no nick passed, so any name shown has to
        // come from the messages.
        ChatUIActivity peer = openChat(me, null).get();
        waitFor(() -> "小明".equals(((TextView) peer.findViewById(R.id.title_name)).getText().toString()));
        assertEquals(4, peer.messageList.getListView().getCount());
        // Each message carries the sender's nick_name attribute, which the peer reads.
        assertEquals("小明", peer.messageList.getItem(0).getStringAttribute("nick_name", ""));
    }

    @Test
    public void aTextFromAnotherContactLeavesTheTitle() throws Exception {
        String me = loginAs(USER, "123456").getString("uid");
        String lily = loginAs(LILY, "123456").getString("uid");
        // A third account is logged into the chat client and sends Lily a text carrying its own
        // nick attribute.
        String yamada = as("13800000002").getString("uid");
        EMMessage hello = EMMessage.createTxtSendMessage("你好", lily);
        hello.setAttribute("nick_name", "山田翻译");
        EMClient.getInstance().chatManager().sendMessage(hello);
        // Runs the queued main-thread work so the send finishes before the account switch.
        shadowOf(Looper.getMainLooper()).idle();
        as(LILY);
        ChatUIActivity chat = openChat(me, null).get();
        waitFor(() -> "山田翻译".equals(DemoHelper.getInstance().getUserInfo(yamada).getNick()));
        // The helper learns the third contact's nick, yet the title of the chat with the user
        // stays the user's uid.
        assertEquals(me, ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
    }

    /** The pull-down gesture of the message list. */
    private static void pullDown(ChatUIActivity chat) throws Exception {
        // Scrolls to the first item before the refresh, as a real pull starts from the top.
        chat.listView.setSelection(0);
        // With no drag gesture available, the refresh listener is read from SwipeRefreshLayout's
        // private field and called directly. 600 ms of main-looper time then lets the delayed load
        // run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.swipeRefreshLayout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        String lily = loginAs(LILY, "123456").getString("uid");
        as(USER);
        for (int i = 0; i < 25; i++) {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("m" + i, lily));
        }
        shadowOf(Looper.getMainLooper()).idle();
        EMClient.getInstance().chatManager().loadAllConversations();
        ChatUIActivity chat = openChat(lily, "Lily老师").get();
        // Of 25 sent messages, the first page holds 20 (m5 to m24). One pull adds the remaining 5,
        // so m0 comes first, and a further pull finds none and shows the toast.
        assertEquals(20, chat.listView.getCount());
        assertEquals("m5", chat.messageList.getItem(0).getContent());
        pullDown(chat);
        assertEquals(25, chat.listView.getCount());
        assertEquals("m0", chat.messageList.getItem(0).getContent());
        pullDown(chat);
        assertEquals(app().getString(R.string.no_more_messages), ShadowToast.getTextOfLatestToast());
    }
}
