/*
 * Turns a Uri into a file path. A file Uri gives its path directly, and other Uris are queried
 * through the content resolver for the media DATA column.
 */
package com.cyrimex.xingxingll.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri -> 文件路径
 */
public class FilePathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The path comes from the first row. A null cursor or an empty result leaves null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
