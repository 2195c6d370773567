/*
 * Sums file sizes under a directory, including subdirectories, and formats a byte count as short
 * text with a binary unit.
 */
package com.quatarel.newthefair.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 描述：
 * 文件工具
 */
public class FileUtil {

    /**
     * 获取目录大小（含子目录）
     */
    public static long getDirSize(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory, and that case counts
        // as size 0.
        if (files == null) {
            return 0;
        }
        long dirSize = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                dirSize += getDirSize(file);
            } else {
                dirSize += file.length();
            }
        }
        return dirSize;
    }

    /**
     * 格式化文件大小，如 1.23MB
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit step divides by 1024. For example, 1536 gives 1.50KB, while 500 stays 500B
        // with no decimals.
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return df.format(fileSize / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(fileSize / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
