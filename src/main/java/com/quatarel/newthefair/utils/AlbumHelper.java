/*
 * Reads the file paths of the images in the external MediaStore table on a pool thread, then hands
 * them newest first to a listener on the main thread. loadMedias runs the query inside an EasyTask
 * job and wraps each path in a MediaModel. It then posts the finished list through a Handler tied
 * to the main looper.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.quatarel.newthefair.bean.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * 相册工具：在后台读取手机中的图片，读取完成后在主线程回调
 */
public class AlbumHelper {

    private Context mContext;
    /**
     * Bound to the main looper, so the callback runs on the UI thread no matter which thread
     * creates the helper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AlbumHelper(Context context) {
        mContext = context;
    }

    /**
     * 读取图片（按添加时间倒序）
     * @param type 媒体类型（1：图片）
     * @param listener 读取完成的回调
     */
    public void loadMedias(int type, final OnMediasLoadedListener listener) {
        EasyTask.addTask(new Runnable() {
            @Override
            public void run() {
                final List<MediaModel> medias = new ArrayList<MediaModel>();
                // Only the DATA column is requested, with no selection, sorted by DATE_ADDED
                // descending.
                Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor is not treated as an error: the listener is still called, with an
                // empty list.
                if (cursor != null) {
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        MediaModel media = new MediaModel();
                        media.setData(cursor.getString(dataIndex));
                        medias.add(media);
                    }
                    cursor.close();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMediasLoaded(medias);
                    }
                });
            }
        });
    }

    public interface OnMediasLoadedListener {
        void onMediasLoaded(List<MediaModel> medias);
    }
}
