// Replacement for the Hyphenate chat SDK: the client's conversations and messages.
package com.hyphenate.chat;

public class EMChatManager {

    public void loadAllConversations() {
    }
}
