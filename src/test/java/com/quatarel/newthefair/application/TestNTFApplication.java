package com.quatarel.newthefair.application;

import com.facebook.common.soloader.SoLoaderShim;

/**
 * 描述：
 * Robolectric 宿主下的应用（Robolectric 按 "Test" + 应用类名自动选用）：
 * Fresco 的 .so 只在 Android 上有，先让 SoLoader 进入测试模式，其余照 NTFApplication 启动
 */
public class TestNTFApplication extends NTFApplication {

    @Override
    public void onCreate() {
        // Must run before super.onCreate(), which starts the app as it would on a device.
        SoLoaderShim.setInTestMode();
        super.onCreate();
    }
}
