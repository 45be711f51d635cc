// Stand-in for the microphone recorder of the EaseUI chat kit (a device): it writes an AMR file of silence as long
// as the recording lasted.
package com.hyphenate.easeui.model;

import android.os.SystemClock;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EaseVoiceRecorder {

    private File file;
    private long startTime;

    public String startRecording() {
        file = new File(PathUtil.getInstance().getVoicePath(),
                EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".amr");
        file.getParentFile().mkdirs();
        startTime = SystemClock.elapsedRealtime();
        return file.getAbsolutePath();
    }

    /** Ends the recording and returns its whole seconds; under a second nothing is kept and 0 is returned. */
    public int stopRecording() {
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (seconds == 0) {
            return 0;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            // 50 frames a second, each an empty (NO_DATA) frame
            for (int i = 0; i < seconds * 50; i++) {
                out.write(0x7C);
            }
        } catch (IOException e) {
            return 0;
        }
        return seconds;
    }
}
