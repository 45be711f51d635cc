// Replacement for the EaseUI chat kit: where the kit's widgets get the nick and avatar of a chat user from the app.
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider provider;

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        this.provider = provider;
    }

    /** The app's profile of the user, or a bare one while the app gives none. */
    public EaseUser getUser(String username) {
        EaseUser user = provider == null ? null : provider.getUser(username);
        return user == null ? new EaseUser(username) : user;
    }
}
