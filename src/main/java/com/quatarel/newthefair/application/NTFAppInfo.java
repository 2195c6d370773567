/*
 * Collects client, device and network facts as static strings and helpers. It also keeps two
 * values in the app's shared preferences through NTFBaseApplication.get and set: a generated
 * device id and the offset between the server clock and the local clock. The static fields are
 * read once, when the class loads, so a later locale change does not show up in language. The
 * stored helpers need NTFBaseApplication.onCreate to have run first, because the preferences come
 * from the instance recorded there.
 */
package com.quatarel.newthefair.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quatarel.newthefair.BuildConfig;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * 客户端设备与版本信息，用于请求的Cookie和UserAgent
 */
public class NTFAppInfo {

    private static final String TAG = NTFAppInfo.class.getSimpleName();

    private static final String SP_KEY_DEVICE_ID = "SP_KEY_DEVICE_ID";
    private static final String SP_KEY_TIMESTAMP_DIFFERENTIAL = "SP_KEY_TIMESTAMP_DIFFERENTIAL";

    /**
     * 客户端版本
     */
    public static String clientVersion = BuildConfig.VERSION_NAME;

    /**
     * 系统版本
     */
    public static String platform_v = Build.VERSION.RELEASE;

    /**
     * 设备型号
     */
    public static String platformModels = Build.MODEL;

    /**
     * 系统名称
     */
    public static String OSName = "Android";

    /**
     * 系统语言，如 zh_CN、ja_JP
     */
    public static String language = Locale.getDefault().toString();

    /**
     * 获取设备ID：首次生成后保存在本地，之后保持不变
     */
    public static String getDeviceId() {
        // A missing entry, or one StringUtils.isEmpty rejects, makes a fresh random UUID that is
        // stored and returned. After that, every call returns the saved value until the app data
        // is cleared.
        String deviceId = NTFBaseApplication.get(SP_KEY_DEVICE_ID, "");
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            NTFBaseApplication.set(SP_KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 获取IMEI，没有权限时返回空串
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            // Without the phone permission, or on a device with no telephony service, this throws;
            // the catch logs it and leaves imei as an empty string.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return imei == null ? "" : imei;
    }

    /**
     * 获取屏幕分辨率，如 1080x1920
     */
    public static String resolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 获取当前网络类型：wifi、mobile，无网络时为 none
     */
    public static String network(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 获取WiFi的MAC地址，没有权限时返回空串
     */
    public static String getLocalMacAddressFromWifiInfo(Context context) {
        String mac = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return mac == null ? "" : mac;
    }

    /**
     * 获取渠道来源
     */
    public static String getChannelSource(Context context) {
        return BuildConfig.FLAVOR;
    }

    /**
     * 获取站点（当前系统设置的国家/地区），如 CN、JP
     */
    public static String site(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * 根据服务端时间戳（秒）保存服务端与本地的时间差
     */
    public static void setTimestampDifferentialLocalSaving(long serverTimestamp) {
        // The offset is server seconds minus local seconds: a server time of 1000 against a local
        // 990 stores 10, and a local clock 5 seconds ahead stores -5.
        long differential = serverTimestamp - System.currentTimeMillis() / 1000;
        NTFBaseApplication.set(SP_KEY_TIMESTAMP_DIFFERENTIAL, String.valueOf(differential));
    }

    /**
     * 按保存的时间差校正后的当前时间戳（秒）
     */
    public static long timestampDifferentialLocalSaving() {
        // With no saved offset, the default 0 gives plain local time. With 10 saved and the local
        // clock at 1500, the result is 1510.
        long differential = Long.parseLong(NTFBaseApplication.get(SP_KEY_TIMESTAMP_DIFFERENTIAL, "0"));
        return System.currentTimeMillis() / 1000 + differential;
    }
}
