// Replacement for the Hyphenate chat SDK: the client's settings.
package com.hyphenate.chat;

public class EMChatConfig {

    /**
     * Fixed value, unlike Hyphenate, which gives its SDK's version.
     */
    public String getVersion() {
        return "1.0";
    }
}
