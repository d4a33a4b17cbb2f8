/*
 * String and int constants for error categories, result codes, event keys and the SDK version.
 */
package mobi.zendanix.tj.util;

public class TjConstants {
    /**
     * Error categories are digit strings rather than ints, so comparisons need equals.
     */
    public static final class ERROR_TYPE {
        public static final String LOGIN = "1";
        public static final String REGISTER = "2";
        public static final String PAY = "3";
        public static final String CRASH = "4";
        public static final String OTHER = "5";
    }

    public static final class RESULT_CODE {
        public static int SUCCESS=1;
        public static int FAIL=0;
    }
    /**
     * Keys naming each kind of event record, such as load, activation, registration, login,
     * payment and click.
     */
    public static final class KEY {
        public static final String INIT="sdk_load";
        public static final String ACTIVATE="sdk_active";
        public static final String REGISTER="sdk_user_reg";
        public static final String LOGIN="sdk_user_login";
        public static final String PAY="sdk_user_payment";
        public static final String ONCLICK="sdk_onclick";
        public static final String WRONG="sdk_wrong";
        public static final String WRONG_UPLOAD_NOW = "sdk_wrong_upload_now";
    }


    /**
     * CODE is the integer version and NAME its readable form; change both together.
     */
    public static final class SDK_VERSION {
        public static final int CODE=1;
        public static final String NAME="1.0.0";
    }



}
