/*
 * Connects ChatUIActivity's view fields to its layout. It binds the easeui message list, voice
 * recorder and input menu, plus the consult state text and button. Each view is looked up by id
 * through the Finder, cast to the field's type and stored on the target. The consult state button
 * gets a debouncing click listener that calls target.onClick(). unbind nulls those fields and
 * detaches the listener, and a second call throws.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.alrenix.niaoyutong.R;

public class ChatUIActivity_ViewBinding<T extends ChatUIActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks this binding as cleared.
     */
    protected T target;

    /**
     * The consult state button view, kept so unbind can detach its listener.
     */
    private View btnConsultStateView;

    public ChatUIActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.messageList = finder.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", EaseChatMessageList.class);
        target.voiceRecorder = finder.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", EaseVoiceRecorderView.class);
        target.inputMenu = finder.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", EaseChatInputMenu.class);
        target.tvConsultStateMsg = finder.findRequiredViewAsType(source, R.id.tv_consult_state_msg, "field 'tvConsultStateMsg'", TextView.class);
        // One lookup feeds both the btnConsultState field and the click listener; the description
        // names both uses for the error raised when the view is missing.
        View view = finder.findRequiredView(source, R.id.btn_consult_state, "field 'btnConsultState' and method 'onClick'");
        target.btnConsultState = finder.castView(view, R.id.btn_consult_state, "field 'btnConsultState'", Button.class);
        btnConsultStateView = view;
        // Repeat taps are filtered before target.onClick() runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.messageList = null;
        target.voiceRecorder = null;
        target.inputMenu = null;
        target.tvConsultStateMsg = null;
        target.btnConsultState = null;

        // The listener is detached from the stored view because the target's field was already set
        // to null above.
        btnConsultStateView.setOnClickListener(null);
        btnConsultStateView = null;

        this.target = null;
    }
}
