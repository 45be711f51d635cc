// Replacement for the Hyphenate chat SDK: the messages between the logged-in user and one peer. All of them are kept
// (the "DB"); the newest ones are loaded in memory and more are loaded on request.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    final String id;
    final List<EMMessage> messages = new ArrayList<>();
    /** How many of the newest messages are loaded in memory. */
    transient int loaded;

    private EMConversation() {
        this(null);
    }

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
        EMClient.getInstance().chatManager().save();
    }

    public int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            n += m.unread ? 1 : 0;
        }
        return n;
    }

    /** The messages loaded in memory, oldest first. */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - Math.min(loaded, messages.size()), messages.size()));
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Loads up to pageSize messages older than startMsgId (the newest ones when null) and returns them. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size() && startMsgId != null; i++) {
            if (messages.get(i).msgId.equals(startMsgId)) {
                end = i;
            }
        }
        int start = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }

    EMMessage find(String msgId) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    void add(EMMessage m) {
        messages.add(m);
        loaded++;
    }
}
