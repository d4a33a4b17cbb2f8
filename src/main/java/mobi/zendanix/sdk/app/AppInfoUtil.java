/*
 * Gathers application details from PackageManager into AppInfo objects. listUserApps scans the
 * installed packages and keeps those without the system flag, and getAppVersion reads this app's
 * version name. getAppInfo fills in this app's label, version, certificate hash and channel
 * values. It takes the channel values from AppendixLoader when that returns an appendix, and
 * otherwise from manifest meta-data under the SdkInfo.ChannelKeys names.
 */
package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.app.appendix.Appendix;
import mobi.zendanix.sdk.app.appendix.AppendixLoader;
import mobi.zendanix.sdk.config.SdkInfo.ChannelKeys;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * 应用工具类
 */
public class AppInfoUtil {

    /**
     * 列出用户应用程序
     *
     * @param context 上下文
     * @return 应用信息列表
     */
    public static List<AppInfo> listUserApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        // Flag 0 requests only basic package info; on newer Android versions, package visibility
        // rules can limit which packages come back.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        for (PackageInfo pkg : packages) {
            // Packages with FLAG_SYSTEM set are skipped, and that includes updated system apps,
            // which keep the flag.
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppInfo app = new AppInfo();
                app.setAppName(pkg.applicationInfo.loadLabel(context.getPackageManager()).toString());
                app.setPackageName(pkg.packageName);
                app.setVersion(pkg.versionName);
                app.setVersionCode(pkg.versionCode);
                apps.add(app);
            }
        }

        return apps;
    }

    /**
     * 应用版本名，失败返回 ""
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; that case and any lookup failure
            // both give an empty string.
            return version == null ? "" : version;
        } catch (Exception e) {
            Logger.e(e);
            return "";
        }
    }

    /**
     * 获得应用信息
     *
     * @param context 上下文
     * @return 应用信息
     */
    public static AppInfo getAppInfo(Context context) {
        // A null context gives null; every other failure still returns an AppInfo that holds
        // whatever fields were set before the exception.
        if (context == null) {
            return null;
        }

        AppInfo app = new AppInfo();

        try {
            PackageManager pm = context.getPackageManager();

            // 应用
            PackageInfo pkg = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (pkg != null) {
                app.setAppName(pkg.applicationInfo.loadLabel(context.getPackageManager()).toString());
                app.setPackageName(pkg.packageName);
                app.setVersion(pkg.versionName);
                app.setVersionCode(pkg.versionCode);
            }

            // 签名
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Signature signatures[] = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    Signature signature = signatures[0];
                    // The raw signature bytes are parsed as an X.509 certificate, and its DER
                    // encoding is what gets hashed.
                    InputStream is = new ByteArrayInputStream(signature.toByteArray());
                    X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(is);
                    app.setSignature(Hash.MD5Bytes(x509Certificate.getEncoded()));
                }
            }

            // Appendix values take priority; when the loader returns null, each channel value is
            // read from meta-data with an empty-string default.
            Appendix appendix = AppendixLoader.load(context);

            if (appendix != null) {
                // 渠道信息
                app.setPackageId(appendix.getPackageId());
                app.setChannelId(appendix.getChannelId());
                app.setChannelParam1(appendix.getChannelParam1());
                app.setChannelParam2(appendix.getChannelParam2());
                app.setChannelParam3(appendix.getChannelParam3());
                app.setChannelParam4(appendix.getChannelParam4());
            } else {
                app.setPackageId(MetaDataUtil.getString(context, ChannelKeys.PACKAGE_ID_KEY, ""));
                app.setChannelId(MetaDataUtil.getString(context, ChannelKeys.CHANNEL_ID_KEY, ""));
                app.setChannelParam1(MetaDataUtil.getString(context, ChannelKeys.CHANNEL_PARAM1_KEY, ""));
                app.setChannelParam2(MetaDataUtil.getString(context, ChannelKeys.CHANNEL_PARAM2_KEY, ""));
                app.setChannelParam3(MetaDataUtil.getString(context, ChannelKeys.CHANNEL_PARAM3_KEY, ""));
                app.setChannelParam4(MetaDataUtil.getString(context, ChannelKeys.CHANNEL_PARAM4_KEY, ""));
            }
        } catch (Exception e) {
            // Failures are printed and logged, not rethrown, so callers get a partly filled
            // AppInfo; e.g. a certificate failure leaves all channel fields null.
            e.printStackTrace();
            Logger.e(e);
        }
        return app;
    }
}
