/*
 * Starts an outgoing call from initAfter and ends it through one hang-up handler that both the
 * button and the back key use. Subclasses change the kind of call only by overriding call.
 */
package com.alrenix.niaoyutong.ui.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.hyphenate.chat.EMClient;

/**
 * Voice call with the chat peer (extra "username"): shows the peer, rings through the chat client's
 * call service and ends on hang-up.
 */
public class VoiceCallActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_voice_call;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        String username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.tv_nick)).setText(DemoHelper.getInstance().getUserInfo(username).getNick());
        // Runs after the nickname is shown; this overridable hook decides whether the call is
        // voice or video.
        call(username);
        ((TextView) findViewById(R.id.tv_call_state)).setText("正在呼叫…");
        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().callManager().endCall();
                AppStackUtils.getInstance().killActivity(VoiceCallActivity.this);
            }
        });
    }

    protected void call(String username) {
        EMClient.getInstance().callManager().makeVoiceCall(username);
    }

    @Override
    public void onBackPressed() {
        // Routes back through the hang-up button's listener, so leaving by back also ends the call
        // instead of only closing the screen.
        findViewById(R.id.btn_hangup).performClick();
    }
}
