// Replacement for the Hyphenate chat SDK client (its server cannot be had here): a small chat client that keeps
// the logged-in user for the install.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatConfig chatConfig = new EMChatConfig();
    private SharedPreferences prefs;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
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
}
