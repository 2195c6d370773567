package com.quatarel.newthefair.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quatarel.newthefair.base.utils.LogUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * 包含文件图片缓存操作的HTTPResonseHandler
 */
public abstract class FileResponseHandle extends AsyncHttpResponseHandler{
    private static final String TAG = FileResponseHandle.class.getSimpleName();

    /**Init new handler with UTF-8 charset**/
    public FileResponseHandle() {
        this("UTF-8");
    }

    public FileResponseHandle(String encoding) { setCharset(encoding); }

    /**
     * reports progress of a file transfer
     */
    public abstract void onProgress(long countSize, long currentSize,String filePath);

    /**
     * fired when a request returns successfully, with the response decoded as string
     */
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    /**
     * decodes the response bytes and forwards them to the string callback
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        onSuccess(statusCode, headers, getResponseString(responseBytes, getCharset()));
    }

    /**
     * fired when a request fails, with the response decoded as string
     */
    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), throwable);
    }

    /**
     * Attempts to encode response bytes as string of the given charset
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            // Remove BOM from charset, as it's treated as regular chars
            if (toReturn != null && toReturn.startsWith("\uFEFF")) {
                return toReturn.substring(1);
            }
            return toReturn;
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return null;
    }
}
