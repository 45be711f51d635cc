/*
 * A lazily created singleton that init must set up once, from the application, before any other
 * call. init starts the chat client, opens the preference store, builds the profile manager and
 * loads the saved contact map. getUserInfo answers the chat UI's profile lookups, checking the
 * stored current user name first and the contact map second. saveContact adds to the map and
 * writes the whole map back as JSON.
 */
package com.alrenix.niaoyutong.base.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * The app's side of the chat client: starts it, answers for the logged-in chat user, and keeps the
 * chat contacts (nick and avatar of each peer) that the chat widgets show.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private SharedPreferences prefs;
    private UserProfileManager userProfileManager;
    private Map<String, EaseUser> contactList;

    /**
     * The method is synchronized, so two threads cannot each create an instance.
     */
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
        // When nothing is saved, parsing starts from an empty JSON object, so on first run
        // contactList is an empty map rather than null.
        contactList = new Gson().fromJson(prefs.getString("contacts", "{}"),
                new TypeToken<Map<String, EaseUser>>() { }.getType());
        // The provider is registered last, after prefs and userProfileManager exist, because every
        // lookup reads both.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String username) {
        prefs.edit().putString("current_user", username).apply();
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /** The logged-in user's own profile, a known contact, or a new bare user: never null. */
    public EaseUser getUserInfo(String username) {
        if (username != null && username.equals(prefs.getString("current_user", null))) {
            // A fresh user is built on each call from the stored nick and avatar, so changes made
            // through UserProfileManager show at once.
            EaseUser me = new EaseUser(username);
            me.setNick(userProfileManager.getCurrentUserNick());
            me.setAvatar(userProfileManager.getCurrentUserAvatar());
            return me;
        }
        EaseUser user = contactList.get(username);
        return user != null ? user : new EaseUser(username);
    }

    public Map<String, EaseUser> getContactList() {
        return contactList;
    }

    public void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
        // Every save rewrites all contacts. A second save under the same username replaces the
        // first entry.
        prefs.edit().putString("contacts", new Gson().toJson(contactList)).apply();
    }
}
