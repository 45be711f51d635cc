// Replacement for the Hyphenate chat SDK: the client's conversations and messages. The chat server cannot be had, so
// the client is its own server: it keeps every user's conversations of this install (in its preferences), a sent
// message lands in the sender's and in the receiver's conversation, and messages addressed to the logged-in user are
// handed to the message listeners.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Owner (chat user) -> peer -> conversation. */
    private Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private SharedPreferences prefs;

    void init(Context context) {
        prefs = context.getSharedPreferences("em_chat", Context.MODE_PRIVATE);
        store = gson.fromJson(prefs.getString("store", "{}"),
                new TypeToken<Map<String, Map<String, EMConversation>>>() { }.getType());
    }

    synchronized void save() {
        prefs.edit().putString("store", gson.toJson(store)).apply();
    }

    private Map<String, EMConversation> of(String owner) {
        Map<String, EMConversation> map = store.get(owner);
        if (map == null) {
            map = new HashMap<>();
            store.put(owner, map);
        }
        return map;
    }

    /** Loads the logged-in user's conversations with their newest message in memory. */
    public void loadAllConversations() {
        for (EMConversation c : getAllConversations().values()) {
            c.loaded = Math.min(1, c.messages.size());
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? new HashMap<String, EMConversation>() : of(me);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> map = getAllConversations();
        EMConversation c = map.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id);
            map.put(id, c);
        }
        return c;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
        deliver();
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a message from the logged-in user: it is kept in the sender's conversation and, once sent, in the
     * receiver's. A voice or picture whose file is gone, or a send while logged out, fails. A message sent again
     * (after failing) is not added twice. The outcome goes to the message's status callback.
     */
    public void sendMessage(final EMMessage message) {
        final String me = EMClient.getInstance().getCurrentUser();
        EMConversation own = getConversation(message.to, EMConversation.EMConversationType.Chat, true);
        if (own.find(message.msgId) == null) {
            message.from = me;
            message.msgTime = System.currentTimeMillis();
            own.add(message);
        }
        message.status = EMMessage.Status.INPROGRESS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean ok = me != null && (message.localUrl == null || new File(message.localUrl).exists());
                if (ok) {
                    EMMessage copy = gson.fromJson(gson.toJson(message), EMMessage.class);
                    copy.direct = EMMessage.Direct.RECEIVE;
                    copy.status = EMMessage.Status.SUCCESS;
                    copy.unread = true;
                    EMConversation theirs = of(message.to).get(me);
                    if (theirs == null) {
                        theirs = new EMConversation(me);
                        of(message.to).put(me, theirs);
                    }
                    theirs.add(copy);
                }
                message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                save();
                if (message.callback != null) {
                    if (ok) {
                        message.callback.onSuccess();
                    } else {
                        message.callback.onError(me == null ? 201 : 400, me == null ? "not logged in" : "file not found");
                    }
                }
                deliver();
            }
        });
    }

    /** Hands the messages addressed to the logged-in user that no listener has had yet to the listeners. */
    void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.isEmpty()) {
                    return;
                }
                List<EMMessage> fresh = new ArrayList<>();
                for (EMConversation c : getAllConversations().values()) {
                    for (EMMessage m : c.messages) {
                        if (m.direct == EMMessage.Direct.RECEIVE && !m.delivered) {
                            m.delivered = true;
                            fresh.add(m);
                        }
                    }
                }
                if (!fresh.isEmpty()) {
                    save();
                    // Only onMessageReceived is ever called; Hyphenate also reports command
                    // messages and read and delivery acks through the other methods.
                    for (EMMessageListener l : listeners) {
                        l.onMessageReceived(fresh);
                    }
                }
            }
        });
    }
}
