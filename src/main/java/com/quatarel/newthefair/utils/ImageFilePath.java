/*
 * Turns an image Uri into a filesystem path. It handles media-provider document Uris, plain
 * content Uris and file Uris, and gives null for anything else. Content lookups go through
 * getDataColumn, which reads the DATA column of the first matching row.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 描述：
 * 由 Uri 获取图片文件路径
 */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 媒体文档，如 content://com.android.providers.media.documents/document/image:12
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A document id such as image:12 splits into image and 12, and the 12 is matched
                // against the images table's _ID.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris from any other authority also end up here and return null.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor whether or not a row was found.
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
