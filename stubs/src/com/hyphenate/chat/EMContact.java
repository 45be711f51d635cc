// Replacement for the Hyphenate chat SDK: a chat user as the client knows it (id and nick).
package com.hyphenate.chat;

public class EMContact {

    protected String username;
    protected String nick;

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** The nick, or the chat id while none is known. */
    public String getNick() {
        return nick == null || nick.isEmpty() ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNickname(String nick) {
        this.nick = nick;
    }
}
