// Replacement for the Hyphenate chat SDK client (its server cannot be had here): a small chat client that keeps
// the logged-in user for the install; its chat manager keeps the conversations.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.PathUtil;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatConfig chatConfig = new EMChatConfig();
    private final EMCallManager callManager = new EMCallManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences prefs;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        chatManager.init(context);
        PathUtil.getInstance().initDirs(context);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMChatConfig getChatConfig() {
        return chatConfig;
    }

    /** Whether a user logged in on this install and has not logged out. */
    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    public String getCurrentUser() {
        return prefs.getString("user", null);
    }

    /** Signs in: the first login of a user on this install keeps its password, later ones must give it. */
    public void login(final String user, final String pwd, final EMCallBack callback) {
        // Callbacks run on the main thread here; the SDK calls them on a worker thread and checks
        // the password against its server.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                    callback.onError(101, "invalid user or password");
                    return;
                }
                String kept = prefs.getString("pwd_" + user, pwd);
                if (!kept.equals(pwd)) {
                    callback.onError(202, "invalid password");
                    return;
                }
                prefs.edit().putString("pwd_" + user, pwd).putString("user", user).apply();
                callback.onSuccess();
                chatManager.deliver();
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        prefs.edit().remove("user").apply();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Succeeds while a user is logged in; others see the nick each message carries, so it is not kept. */
    public boolean updateCurrentUserNick(String nick) {
        return getCurrentUser() != null;
    }

    /** Connected while a user is logged in (the client is its own server). */
    public boolean isConnected() {
        return isLoggedInBefore();
    }
}
