/*
 * Builds a DeviceInfo snapshot from system services: the stored package id, wifi MAC, Android ID,
 * model, API level, screen size and a network type code. The network code is decided in passes,
 * and each later pass overrides the earlier one. The first pass guesses from the radio or a proxy
 * depending on API level; then the active connection forces 0 when offline and 1 on wifi. A null
 * context or any exception along the way returns null, so callers must handle null.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfoCollector {

    public static final String PACKAGE_ID_KEY = "ZENDANIX_PACKAGE_ID";

    public static DeviceInfo collectDeviceInfo(Context context) {

        if (context == null) {
            DebugLog.log("getDeviceInfo:context==null");
            return null;
        }
        DebugLog.log("getDeviceInfo:context!=null");
        try {

            DeviceInfo deviceInfo = new DeviceInfo();

            // Reads the package id stored under PACKAGE_ID_KEY, falling back to 0.
            deviceInfo.setPackageId(PrefsHelper.create(context).getInt(PACKAGE_ID_KEY, 0));
            deviceInfo.setPlatform(1);

            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // A missing WifiManager or missing connection info leaves mac null, which toJson then
            // omits.
            WifiInfo wifiinfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();

            if (wifiinfo != null) {
                deviceInfo.setMac(wifiinfo.getMacAddress());
            }

            // Below Android 11, the cellular radio type maps to 2 (2G family and unknown), 3 (3G
            // family) or 5 (anything else), and then any default proxy host overrides it with 4.
            // From Android 11 on, only the proxy check is made, giving 4 or 5. If telephonyManager
            // is null, the code stays at its int default of 0 until the connectivity pass.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {

                    switch (telephonyManager.getNetworkType()) {

                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            deviceInfo.setNetworkType(2);
                            break;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            deviceInfo.setNetworkType(3);
                            break;

                        default:
                            deviceInfo.setNetworkType(5);
                            break;
                    }

                    String host = Proxy.getDefaultHost();
                    if (host != null) {
                        deviceInfo.setNetworkType(4);
                    }
                }

            } else {
                deviceInfo.setNetworkType(Proxy.getDefaultHost() != null ? 4 : 5);
            }
            String androidId = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            deviceInfo.setAndroidId(androidId);
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOsVersion(Build.VERSION.SDK_INT);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Example: on Android 11 with no proxy, mobile data gives 5, wifi overrides it to
                // 1 and no connected network gives 0. Below Android 11, on HSPA behind a proxy the
                // code is 4, and it survives this pass when the connection is not wifi.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // 0 无网络1 wifi网络2 2G网络3 3G网络4 代理或wap网络5 未识别的网络
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    deviceInfo.setNetworkType(0);
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    deviceInfo.setNetworkType(1);
                }
            }


            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                deviceInfo.setScreenWidth(display.getWidth());
                deviceInfo.setScreenHeight(display.getHeight());
            }
            DebugLog.log(deviceInfo.toJson());
            return deviceInfo;
        } catch (Exception e) {
            DebugLog.log("getDeviceInfo:异常:" + e.toString());
            // Prints the stack trace even when DebugLog is disabled.
            e.printStackTrace();
            return null;
        }
    }
}
