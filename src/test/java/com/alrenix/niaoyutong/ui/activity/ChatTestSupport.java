package com.alrenix.niaoyutong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Chat tests: a seeded user and translator, each logged in as the login screen does (chat client too). */
public abstract class ChatTestSupport extends TestSupport {
    /**
     * Seeded accounts, all logged in with the password "123456" by as().
     */
    protected static final String USER = "13900000001", LILY = "13800000001";
    /**
     * Static and shared between tests, so it is cleared after each one.
     */
    private static final List<ActivityController<ChatUIActivity>> chats = new ArrayList<>();

    /** Pauses the chats a test opened, which stops their consultation timers before the next test. */
    @After
    public void pauseChats() {
        for (ActivityController<ChatUIActivity> chat : chats) {
            // Chats that are already finishing are not paused.
            if (!chat.get().isFinishing()) {
                chat.pause();
            }
        }
        chats.clear();
    }

    /** Logs in on the server and the chat client; a certified translator lands on the translator page. */
    protected static JSONObject as(String mobile) throws Exception {
        final JSONObject data = loginAs(mobile, "123456");
        // The translator page flag is true only when verified is "2".
        SPUtil.put(app(), "isyypage", "2".equals(data.getString("verified")));
        DemoHelper.getInstance().setCurrentUserName(data.getString("hx_id"));
        DemoHelper.getInstance().getUserProfileManager().setCurrentUserNick(data.getString("nick_name"));
        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(data.getString("avatar_file"));
        // The callbacks are empty. Success is checked instead by waiting for the client's current
        // user.
        EMClient.getInstance().login(data.getString("hx_id"), data.getString("hx_pass"), new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        waitFor(() -> data.optString("hx_id").equals(EMClient.getInstance().getCurrentUser()));
        // Loads the stored conversations so that chat screens see earlier messages.
        EMClient.getInstance().chatManager().loadAllConversations();
        return data;
    }

    /** Opens the chat as the translator's page does (peer id, nick and avatar). */
    protected static ActivityController<ChatUIActivity> openChat(String peer, String nick) {
        // Granted up front so that camera, voice and file actions in the chat are not held up by a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app(), ChatUIActivity.class).putExtra("userId", peer);
        // Without a nick, no nick or header extras are sent, and the title has to come from
        // elsewhere.
        if (nick != null) {
            intent.putExtra("nick", nick).putExtra("header_url", "");
        }
        ActivityController<ChatUIActivity> chat = Robolectric.buildActivity(ChatUIActivity.class, intent).setup();
        chats.add(chat);
        return chat;
    }

    /** Types the text and taps send; returns once the client has sent it. */
    protected static void say(ChatUIActivity chat, String text) {
        ((TextView) withText(chat.inputMenu, "")).setText(text);
        withText(chat.inputMenu, "发送").performClick();
        // Waits until the last message in the list reports SUCCESS.
        waitFor(() -> chat.messageList.getItem(chat.messageList.getListView().getCount() - 1).status() == EMMessage.Status.SUCCESS);
    }

    /** The first view under root showing the text. */
    protected static <T extends View> T withText(View root, String text) {
        // A depth-first search that checks the root before its children. It returns null when no
        // view shows the text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }
}
