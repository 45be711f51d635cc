package com.alrenix.niaoyutong.base.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * The app's side of the chat client: starts it and answers for the logged-in chat user.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private SharedPreferences prefs;
    private UserProfileManager userProfileManager;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
        prefs = context.getSharedPreferences("demo_helper", Context.MODE_PRIVATE);
        userProfileManager = new UserProfileManager(context);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String username) {
        prefs.edit().putString("current_user", username).apply();
    }

    public String getCurrentUserName() {
        return prefs.getString("current_user", null);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
