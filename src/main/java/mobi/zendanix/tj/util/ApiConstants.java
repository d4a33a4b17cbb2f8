/*
 * Endpoint addresses for the SDK's init request and click records, grouped in a nested constants
 * class.
 */
package mobi.zendanix.tj.util;

public class ApiConstants {
    public static final class ApiUrls {
        public static final String initUrl = "https://stats.example/api/sdk_data/init";
        public static final String clicksUrl = "https://stats.example/api/sdk_data/clicks";
    }
}
