package com.alrenix.niaoyutong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Image helpers.
 */
public class ImageUtile {

    /**
     * File path of an image Uri: the path itself for a file Uri, the media DATA column for a content Uri;
     * null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                int index = cursor.getColumnIndex(projection[0]);
                return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }
}
