/*
 * Keeps two strings in a private preference file. The setters write with apply, so the new value
 * is readable at once while the disk write finishes later.
 */
package com.alrenix.niaoyutong.base.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's own chat profile (nick and avatar), kept for the install.
 */
public class UserProfileManager {

    private final SharedPreferences prefs;

    public UserProfileManager(Context context) {
        prefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    public void setCurrentUserNick(String nick) {
        prefs.edit().putString("nick", nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        prefs.edit().putString("avatar", avatar).apply();
    }

    public String getCurrentUserNick() {
        // Returns null, not an empty string, when no nick was saved. DemoHelper copies the value
        // as it is into the logged-in user's profile.
        return prefs.getString("nick", null);
    }

    public String getCurrentUserAvatar() {
        return prefs.getString("avatar", null);
    }
}
