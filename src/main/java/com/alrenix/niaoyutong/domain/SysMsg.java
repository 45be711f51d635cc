package com.alrenix.niaoyutong.domain;

/**
 * A system (push) message kept on the device; m_id is the row id the database gives it, isread 0 while unread.
 */
public class SysMsg {

    /**
     * Stays 0 until the message is read back from the database; saveSYSMSG does not set it.
     */
    private int m_id;
    private String title;
    private String content;
    /**
     * Stored and read back as given; nothing here parses it.
     */
    private String custom_content;
    /**
     * setSYSMSGRead writes whatever value it is handed.
     */
    private int isread;

    public int getM_id() {
        return m_id;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(String custom_content) {
        this.custom_content = custom_content;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
