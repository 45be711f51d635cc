// Replacement for the Hyphenate chat SDK: groups (the app has none of its own).
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * Does nothing here; the SDK's one loads the saved groups into memory.
     */
    public void loadAllGroups() {
    }
}
