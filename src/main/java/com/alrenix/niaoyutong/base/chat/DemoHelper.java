package com.alrenix.niaoyutong.base.chat;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * The app's side of the chat client: starts it and answers for the logged-in chat user.
 */
public class DemoHelper {

    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
