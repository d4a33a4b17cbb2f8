package mobi.zendanix.tj.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 统计用的设备信息：在 support 的设备信息上加运营商和系统版本名，os 保持默认值
 */
public class DeviceInfoCollector {

    public static DeviceInfo collect(Context context) {
        mobi.zendanix.integrate.support.DeviceInfo base =
                mobi.zendanix.integrate.support.DeviceInfoCollector.collectDeviceInfo(context);
        if (base == null) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setPackageId(base.getPackageId());
        deviceInfo.setMac(base.getMac());
        deviceInfo.setAndroidId(base.getAndroidId());
        deviceInfo.setModel(base.getModel());
        deviceInfo.setOsVersion(base.getOsVersion());
        deviceInfo.setNetworkType(base.getNetworkType());
        deviceInfo.setScreenWidth(base.getScreenWidth());
        deviceInfo.setScreenHeight(base.getScreenHeight());
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            deviceInfo.setCarrierName(telephonyManager.getNetworkOperatorName());
        }
        deviceInfo.setOsVersionRelease(Build.VERSION.RELEASE);
        return deviceInfo;
    }
}
