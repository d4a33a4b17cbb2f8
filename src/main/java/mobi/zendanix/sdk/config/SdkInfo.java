/*
 * Non-instantiable holder for the SDK version string and for the meta-data key names under which
 * channel values are read.
 */
package mobi.zendanix.sdk.config;

/**
 * SDK 信息
 */
public final class SdkInfo {
    public static final String VERSION = "1.0.5";

    /**
     * The private constructor keeps the class as a holder of constants only.
     */
    private SdkInfo() {
    }

    /**
     * 渠道信息数据key值
     */
    public static class ChannelKeys {
        /**
         * The first six names are looked up as manifest meta-data by AppInfoUtil.getAppInfo when
         * no appendix is found, each with an empty default.
         */
        public static final String PACKAGE_ID_KEY = "PACKAGE_ID";
        public static final String CHANNEL_ID_KEY = "CHANNEL_ID";
        public static final String CHANNEL_PARAM1_KEY = "CHANNEL_PARAM1";
        public static final String CHANNEL_PARAM2_KEY = "CHANNEL_PARAM2";
        public static final String CHANNEL_PARAM3_KEY = "CHANNEL_PARAM3";
        public static final String CHANNEL_PARAM4_KEY = "CHANNEL_PARAM4";
        public static final String EXTRA_PACKAGE_KEY = "EXTRA_PACKAGE";
        public static final String EXTRA_PACKAGE_SIZE_KEY = "EXTRA_PACKAGE_SIZE";
    }
}
