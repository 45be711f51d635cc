package com.alrenix.niaoyutong.ui.activity.chat;

import com.hyphenate.chat.EMClient;

/**
 * Video call with the chat peer: as the voice call.
 */
public class VideoCallActivity extends VoiceCallActivity {

    /**
     * Only the kind of call differs; the screen, the hang-up and back come from the voice call.
     */
    @Override
    protected void call(String username) {
        EMClient.getInstance().callManager().makeVideoCall(username);
    }
}
