/*
 * Values the whole SDK reads: the game and package ids, the screen orientation and language the
 * dialogs follow, the device ids sent with every request, and a few fixed codes and colours.
 * The mutable ones are filled at start-up (DefaultGameMethod, LocaleHelper, GameMethod).
 */
package mobi.zendanix.integrate.game;

public class Constants {
    public static int ZENDANIX_GAME_ID;//平台游戏id
    public static int ZENDANIX_PACKET_ID;//包号
    public static int SCREENT_ORIENT = 1;//1竖屏 2横屏
    public static String LANGUAGE_TYPE = "EN";
    public static String DEVICE_ID = "";
    public static String GOOGLE_ADVERTISING_ID = "";
    public static final String GAME_VERSION_NAME = "1.8.5";
    public static String ADJUST_APPTOKEN = "";
    public static int choose;//用户协议是否勾选 1是

    public static final class AIHELPER {
        public static String APP_KEY = "";
        public static String DOMAIN = "";
        public static String APP_ID = "";
    }

    public static final class LOGINTYPE {
        public static final int MG = 1;//自有账号登录
        public static final int OTHER = 2;//游客或第三方登录
    }

    public static final class COLOR {
        public static final String BLUE = "#1E88E5";
        public static final String BLACK = "#000000";
    }

    public static final class ADVERT {
        public static String ADVERT_ID = "";
    }
}
