package mobi.zendanix.sdk.app.appendix;

import java.util.Map;

import mobi.zendanix.sdk.config.SdkInfo.ChannelKeys;

/**
 * 附加在 APK 末尾的渠道信息
 */
public class Appendix {
    private final Map<String, String> values;

    Appendix(Map<String, String> values) {
        this.values = values;
    }

    public String getPackageId() {
        return values.get(ChannelKeys.PACKAGE_ID_KEY);
    }

    public String getChannelId() {
        return values.get(ChannelKeys.CHANNEL_ID_KEY);
    }

    public String getChannelParam1() {
        return values.get(ChannelKeys.CHANNEL_PARAM1_KEY);
    }

    public String getChannelParam2() {
        return values.get(ChannelKeys.CHANNEL_PARAM2_KEY);
    }

    public String getChannelParam3() {
        return values.get(ChannelKeys.CHANNEL_PARAM3_KEY);
    }

    public String getChannelParam4() {
        return values.get(ChannelKeys.CHANNEL_PARAM4_KEY);
    }
}
