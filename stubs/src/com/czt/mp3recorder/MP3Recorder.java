// Stand-in for the MP3 recorder library (a microphone is a device that cannot be had here): start() creates the
// file it is given, stop() writes into it silent MP3 frames (MPEG-1 Layer III, 128 kbit/s, 44.1 kHz) for as long
// as the recording ran. Only the members the app calls.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final int FRAME_BYTES = 417;
    private static final double FRAMES_PER_SECOND = 44100 / 1152.0;

    private final File mRecFile;
    private long startedAt;
    private boolean recording;

    public MP3Recorder(File recordFile) {
        mRecFile = recordFile;
    }

    public synchronized void start() throws IOException {
        if (recording) {
            return;
        }
        new FileOutputStream(mRecFile).close();
        startedAt = System.currentTimeMillis();
        recording = true;
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        int frames = Math.max(1, (int) ((System.currentTimeMillis() - startedAt) / 1000.0 * FRAMES_PER_SECOND));
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x00;
        try (FileOutputStream out = new FileOutputStream(mRecFile)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
