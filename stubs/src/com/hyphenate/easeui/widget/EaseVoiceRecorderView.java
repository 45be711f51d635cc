// Replacement for the EaseUI chat kit: the press-to-speak recorder of a chat; while the button is held it shows a
// hint over the messages, sliding up and releasing cancels; it records through the kit's recorder stand-in.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.model.EaseVoiceRecorder;

public class EaseVoiceRecorderView extends FrameLayout {

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private final TextView hint;
    private final EaseVoiceRecorder recorder = new EaseVoiceRecorder();
    private String path;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xAA000000);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                path = recorder.startRecording();
                hint.setText("手指上滑，取消发送");
                setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                hint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                setVisibility(GONE);
                // A release above the button, or any other action, calls nothing on the recorder,
                // unlike EaseUI's view, which discards the recording.
                if (event.getY() >= 0) {
                    int length = recorder.stopRecording();
                    if (length > 0) {
                        callback.onVoiceRecordComplete(path, length);
                    } else {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                v.setPressed(false);
                setVisibility(GONE);
                return false;
        }
    }
}
