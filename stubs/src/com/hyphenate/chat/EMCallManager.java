// Stand-in for the Hyphenate call service (voice/video calls, a device and network service that cannot be had): it
// keeps this device's one call, whom it calls and its state; the peer's device cannot be reached, so the call rings
// until it is hung up.
package com.hyphenate.chat;

public class EMCallManager {

    public enum CallState { IDLE, CALLING }

    private CallState state = CallState.IDLE;

    public void makeVoiceCall(String username) {
        start(username);
    }

    public void makeVideoCall(String username) {
        start(username);
    }

    private void start(String username) {
        if (!EMClient.getInstance().isConnected() || state != CallState.IDLE || username == null) {
            throw new IllegalStateException("call not possible");
        }
        state = CallState.CALLING;
    }

    public void endCall() {
        state = CallState.IDLE;
    }

    public CallState getCallState() {
        return state;
    }
}
