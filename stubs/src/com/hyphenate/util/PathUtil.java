// Replacement for the Hyphenate chat SDK: where the chat client keeps the pictures and voice files of messages.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();
    private File base;

    public static PathUtil getInstance() {
        return instance;
    }

    /**
     * Makes no folders, unlike the SDK's initDirs.
     */
    public void initDirs(Context context) {
        base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
    }

    public File getImagePath() {
        return new File(base, "image");
    }

    public File getVoicePath() {
        return new File(base, "voice");
    }
}
