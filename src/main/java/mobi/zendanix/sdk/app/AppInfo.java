/*
 * Describes an application: its label, package name, version name and code, signing-certificate
 * hash, and package and channel values, filled in by AppInfoUtil. toJSON writes all eleven fields
 * into a JSON object string with snake_case keys, while toString prints only the first five.
 */
package mobi.zendanix.sdk.app;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用
 */
public class AppInfo implements JSONString {
    private String appName;
    private String packageName;
    private String version;
    private int versionCode;
    /**
     * AppInfoUtil.getAppInfo sets this to the MD5 of the first signing certificate's encoded
     * bytes, in whatever form Hash.MD5Bytes returns.
     */
    private String signature;

    /**
     * packageId, channelId and the four channel params come from the appendix, or from manifest
     * meta-data when there is no appendix.
     */
    private String packageId;
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toJSON() {
        // JSONObject.put with a null value removes the key, so unset String fields are left out of
        // the output rather than written as null.
        JSONObject json = new JSONObject();

        try {
            json.put("app_name", appName);
            json.put("package_name", packageName);
            json.put("version", version);
            json.put("version_code", versionCode);
            json.put("signature", signature);
            json.put("package_id", packageId);
            json.put("channel_id", channelId);
            json.put("channel_param1", channelParam1);
            json.put("channel_param2", channelParam2);
            json.put("channel_param3", channelParam3);
            json.put("channel_param4", channelParam4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppInfo{");
        sb.append("appName='").append(appName).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", versionCode=").append(versionCode).append('\'');
        sb.append(", signature=").append(signature);
        sb.append('}');
        return sb.toString();
    }
}
