/*
 * A modal dialog with a title, a time label, a progress bar and four image buttons for play,
 * record, ok and cancel. Each button click is forwarded to the matching listener, and nothing
 * happens while that listener is unset. The views are looked up only in onCreate, so the update
 * and set methods must not be called before the dialog has been created. Touching outside the
 * dialog does not dismiss it.
 */
package com.alrenix.niaoyutong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.utils.StringUtils;

public class PlayerDialog extends Dialog {



    private TextView tvTitle, tvTime;

    private ProgressBar pbProgressbar;

    private ImageButton playButton, recordingButton, okButton, cancelButton;


    /**
     * Read at click time, so a listener may be set before or after the dialog is shown; null means
     * clicks on that button do nothing.
     */
    private onPlayOnclickListener playOnclickListener;
    private onRecordingOnclickListener recordingOnclickListener;
    private onOkOnclickListener okOnclickListener;
    private onCancelOnclickListener cancelOnclickListener;

    public PlayerDialog(@NonNull Context context) {
        super(context, R.style.PlayerDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_view);
        // Only the outside-touch dismissal is turned off; the dialog stays cancelable by the back
        // key unless the caller changes that.
        setCanceledOnTouchOutside(false);

        // initView must run before initEvent, because initEvent attaches handlers to the buttons
        // that initView finds.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        tvTitle = (TextView) findViewById(R.id.voice_title);
        tvTime = (TextView) findViewById(R.id.tv_time);

        pbProgressbar = (ProgressBar) findViewById(R.id.pb_progressbar);

        // Layout ids rb_a to rb_d map in order to play, record, ok and cancel.
        playButton = (ImageButton) findViewById(R.id.rb_a);
        recordingButton = (ImageButton) findViewById(R.id.rb_b);
        okButton = (ImageButton) findViewById(R.id.rb_c);
        cancelButton = (ImageButton) findViewById(R.id.rb_d);
    }

    private void initData() {


    }

    private void initEvent() {

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playOnclickListener != null) {
                    playOnclickListener.onPlayClick();
                }
            }
        });

        recordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordingOnclickListener != null) {
                    recordingOnclickListener.onRecordingClick();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (okOnclickListener != null) {
                    okOnclickListener.onOkClick();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelClick();
                }
            }
        });

    }

    public void setOnPlayOnclickListener(onPlayOnclickListener playOnclickListener) {
        this.playOnclickListener = playOnclickListener;
    }

    public void setOnRecordingOnclickListener(onRecordingOnclickListener recordingOnclickListener) {
        this.recordingOnclickListener = recordingOnclickListener;
    }

    public void setOnOkOnclickListener(onOkOnclickListener okOnclickListener) {
        this.okOnclickListener = okOnclickListener;
    }

    public void setOnCancelOnclickListener(onCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }


    /**
     * Title text is applied and shown only when StringUtils.isNotEmpty accepts it; otherwise the
     * previous text and visibility stay as they were.
     */
    public void updateTitle(String titleStr) {
        if (StringUtils.isNotEmpty(titleStr)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleStr);
        }
    }

    /**
     * Written as given, with no check, unlike updateTitle.
     */
    public void updateTime(String timeStr) {
        tvTime.setText(timeStr);
    }

    /**
     * Set the maximum before the progress, since ProgressBar clamps progress to the range 0 to
     * max; for example, a max of 60 with progress 30 shows half full.
     */
    public void updateProgressMax(int max) {
        pbProgressbar.setMax(max);
    }

    public void updateProgress(int progress) {
        pbProgressbar.setProgress(progress);
    }

    /**
     * A disabled button takes no clicks, so the play listener is not called until it is enabled
     * again.
     */
    public void setPlayEnabled(boolean isEnabled) {
        playButton.setEnabled(isEnabled);
    }

    /**
     * resId is a drawable resource; it replaces the button's image, for example to switch between
     * a play and a pause icon.
     */
    public void updatePlayImg(int resId) {
        playButton.setImageResource(resId);
    }

    public void setRecordingEnabled(boolean isEnabled) {
        recordingButton.setEnabled(isEnabled);
    }

    public void updateRecordingImg(int resId) {
        recordingButton.setImageResource(resId);
    }

    public interface onPlayOnclickListener {
        void onPlayClick();
    }

    public interface onRecordingOnclickListener {
        void onRecordingClick();
    }

    public interface onOkOnclickListener {
        void onOkClick();
    }

    public interface onCancelOnclickListener {
        void onCancelClick();
    }

}
