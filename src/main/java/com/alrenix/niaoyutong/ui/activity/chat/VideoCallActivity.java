package com.alrenix.niaoyutong.ui.activity.chat;

import com.alrenix.niaoyutong.R;
import com.hyphenate.chat.EMClient;

/**
 * Video call with the chat peer: as the voice call, with the peer's picture area.
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_call;
    }

    @Override
    protected void call(String username) {
        EMClient.getInstance().callManager().makeVideoCall(username);
    }
}
