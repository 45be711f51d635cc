// Replacement for the Hyphenate chat SDK: one chat message (text, voice, picture or location) with its sender,
// receiver, send status and extra attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type { TXT, IMAGE, VOICE, LOCATION }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum Direct { SEND, RECEIVE }

    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime;
    Type type;
    Status status = Status.CREATE;
    Direct direct = Direct.SEND;
    boolean unread;
    boolean delivered;
    /** Text of a text message, address of a location. */
    String content;
    /** File of a voice or picture message. */
    String localUrl;
    int length;
    double latitude;
    double longitude;
    final Map<String, String> attributes = new HashMap<>();
    transient EMCallBack callback;

    private static EMMessage create(Type type, String to) {
        EMMessage m = new EMMessage();
        m.type = type;
        m.to = to;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = create(Type.TXT, to);
        m.content = content;
        return m;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        EMMessage m = create(Type.VOICE, to);
        m.localUrl = filePath;
        m.length = timeLength;
        return m;
    }

    /**
     * The sendOriginal flag is ignored in this stub. In the Hyphenate SDK, that flag decides
     * whether the full picture or a compressed one is sent.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginal, String to) {
        EMMessage m = create(Type.IMAGE, to);
        m.localUrl = filePath;
        return m;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        EMMessage m = create(Type.LOCATION, to);
        m.latitude = latitude;
        m.longitude = longitude;
        m.content = address;
        return m;
    }

    /**
     * The chat type is dropped in this stub, while the Hyphenate SDK stores it on the message.
     */
    public void setChatType(ChatType chatType) {
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Told when sending ends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    /** Text of a text message, address of a location message. */
    public String getContent() {
        return content;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    /** Seconds of a voice message. */
    public int getLength() {
        return length;
    }
}
