/*
 * Builds the app's storage path constants once, all rooted at a newthefair folder under the
 * external storage directory. Each image, download, portrait, camera and publish path is the root
 * plus a subfolder and a trailing separator, so callers can append a file name directly. The four
 * sticker paths nest under the download path rather than the root, for example
 * <external>/newthefair/download/Sticker/icon/.
 */
package com.quatarel.newthefair.control;

import android.os.Environment;

import java.io.File;

/**
 * DEFAULT_ROOT_PATH calls Environment.getExternalStorageDirectory() in a static initializer, so
 * every path is fixed when this class is first loaded and later storage changes are not picked up.
 */
public class NTFAppConfig {
  

    /*应用SD卡根目录*/
    public static final String CACHE_ROOT = "newthefair";
    /*应用SD卡根路径*/
    public static final String DEFAULT_ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator + NTFAppConfig.CACHE_ROOT;
    /*缓存图片*/
    public static final String DEFAULT_CACHE_IMAGE_PATH =NTFAppConfig.DEFAULT_ROOT_PATH+ File.separator+ "imgCache"+File.separator;
    /*存放图片*/
    public static final String DEFAULT_SAVE_IMAGE_PATH =NTFAppConfig.DEFAULT_ROOT_PATH+ File.separator+ "img"+File.separator;

    /*文件存放路径*/
    public static final String DEFAULT_SAVE_FILE_PATH = NTFAppConfig.DEFAULT_ROOT_PATH+ File.separator+ "download"+File.separator;
    /*头像存放路径*/
    public static final String PORTRAIT_FILE_SAVEPATH =NTFAppConfig.DEFAULT_ROOT_PATH+ File.separator+ "Portrait"+File.separator;
    /*照相机照的照片存放路径*/
    public static final String TAKE_PHOTO_FILE_SAVEPATH =NTFAppConfig.DEFAULT_ROOT_PATH + File.separator+ "Camera"+File.separator;

    /* 发布文件存放路径*/
    public static final String DEFAULT_SAVE_PUBLISH_FILE_PATH = NTFAppConfig.DEFAULT_ROOT_PATH + File.separator+ "Publish"+File.separator;

    /* 表情贴纸图标存放路径*/
    public static final String DEFAULT_SAVE_FILE_STICKER_ICON_PATH = NTFAppConfig.DEFAULT_SAVE_FILE_PATH+"Sticker"+File.separator+ "icon"+File.separator;
    /* 表情贴纸海报图存放路径*/
    public static final String DEFAULT_SAVE_FILE_STICKER_POSTER_PATH = NTFAppConfig.DEFAULT_SAVE_FILE_PATH+"Sticker"+File.separator+ "poster"+File.separator;
    /* 表情贴纸封面图存放路径*/
    public static final String DEFAULT_SAVE_FILE_STICKER_COVER_PATH = NTFAppConfig.DEFAULT_SAVE_FILE_PATH+"Sticker"+File.separator+ "cover"+File.separator;
    /* 表情贴纸样式存放路径*/
    public static final String DEFAULT_SAVE_FILE_STYLE_PATH = NTFAppConfig.DEFAULT_SAVE_FILE_PATH+"Sticker"+File.separator+ "style"+File.separator;

}
