// Stand-in for the Hyphenate call service (voice/video calls, a device and network service that cannot be had): the
// peer's device cannot be reached, so a call rings until it is hung up.
package com.hyphenate.chat;

public class EMCallManager {

    /**
     * Does nothing here; Hyphenate's places the call.
     */
    public void makeVoiceCall(String username) {
    }

    public void makeVideoCall(String username) {
    }

    public void endCall() {
    }
}
