package mobi.zendanix.sdk.util;

public class ParamUtil {

    /**
     * Params come in pairs of value and description; throws if a value is null.
     */
    public static void checkIfNull(Object... params) {
        if (params == null) {
            return;
        }

        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Params Error!");
        }

        for (int i = 0; i < params.length; i += 2) {
            Object object = params[i];
            String objectInfo = String.valueOf(params[i + 1]);
            if (object == null) {
                throw new IllegalArgumentException(String.format("%s Params Error!", objectInfo));
            }
        }
    }
}
