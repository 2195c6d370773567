package com.quatarel.newthefair.base;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * WebView基础ChromeClient
 */
public class NTFWebChromeClient extends WebChromeClient {

    /**
     * 网页选择文件（Android 4.1 ~ 4.4），默认不选择任何文件，子类重写以打开文件选择
     *
     * @param uploadMsg  选择结果回调
     * @param acceptType 可接受的文件类型
     * @param capture    是否拍摄
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
