/*
 * Converts between Bitmap objects and base64 text, using JPEG bytes as the format in between.
 */
package com.quatarel.newthefair.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 描述：
 * Bitmap 与 base64 字符串互转
 */
public class BitmapBase64 {

    /**
     * Bitmap 压缩为 JPEG 后转成 base64 字符串
     */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail but gives the largest output. Any transparency is
        // lost, because JPEG has no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * base64 字符串转成 Bitmap
     */
    public static Bitmap stringtoBitmap(String string) {
        byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
        // decodeByteArray returns null when the decoded bytes are not a readable image.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
}
