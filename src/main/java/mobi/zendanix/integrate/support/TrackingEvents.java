/*
 * Reports SDK analytics events by filling a ZendaNixTjEventInfo with an event key and context
 * fields and passing it to ZendaNixTjSdk. Most methods also stamp the device id, advertising id
 * and language from Constants, so events sent before those statics are set carry whatever they
 * held. Methods given an eventTime turn it into its decimal string, so 1234 becomes "1234". Every
 * method catches any exception and only prints its stack trace, so a failed report never reaches
 * the caller.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.util.Log;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

public class TrackingEvents {

    /**
     * Sends sdk_active through ZendaNixTjSdk.create; this is the only method here that uses create
     * rather than tjEvent.
     */
    public static void trackActive(Context context, int gameId, int packageId, long eventTime, String sdkVersion) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            // Urltype 1 is used by every method here except trackPageOnclick, which sends 2.
            info.setUrltype(1);
            info.setEventKey("sdk_active");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            info.setEventTime(String.valueOf(eventTime));
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);

            ZendaNixTjSdk.create(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same common fields as trackActive, but under sdk_load and sent with tjEvent.
     */
    public static void trackLoad(Context context, int gameId, int packageId, long eventTime, String sdkVersion) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_load");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setEventTime(String.valueOf(eventTime));
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters map to differently named fields: coreUser to coreAccount, tradeId to orderId,
     * developOrder to cpOrderId, payType to payway, roleCode to roleId, areaCode to serverId,
     * level to roleLevel and vip to roleVip.
     */
    public static void trackUserPayment(Context context, int gameId, int packageId, long eventTime, String sdkVersion, String coreUser, String tradeId, String developOrder, int payType, int moneyType, float money, String roleCode, String roleName, String areaCode, String level, String vip) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_user_payment");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setEventTime(String.valueOf(eventTime));
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            info.setCoreAccount(coreUser);
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);
            info.setRoleLevel(level);
            info.setRoleVip(vip);
            // money is a float, so an amount such as 0.1 is held only to float precision.
            info.setMoney(money);
            info.setMoneyType(moneyType);
            info.setPayway(payType);
            info.setOrderId(tradeId);
            info.setCpOrderId(developOrder);
            info.setRoleId(roleCode);
            info.setRoleName(roleName);
            info.setServerId(areaCode);
            // Payment details reach the debug log only when DebugLog is enabled.
            DebugLog.log(info.toString());
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk_user_login and trackUserRegister's sdk_user_reg carry the same fields; they differ only
     * in the key and in the log line below.
     */
    public static void trackUserLogin(Context context, int gameId, int packageId, long eventTime, String sdkVersion, String coreUser) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_user_login");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setEventTime(String.valueOf(eventTime));
            info.setCoreAccount(coreUser);
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);
            // Logs through Log.d under event_trace whether or not DebugLog is enabled.
            Log.d("event_trace", "SDK------:" + info.toString());
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registration event; as in the login and payment events, coreUser becomes the coreAccount
     * field.
     */
    public static void trackUserRegister(Context context, int gameId, int packageId, long eventTime, String sdkVersion, String coreUser) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_user_reg");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setEventTime(String.valueOf(eventTime));
            info.setCoreAccount(coreUser);
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same sdk_onclick key as trackPageOnclick, but with urltype 1 and no page.
     */
    public static void trackOnclick(Context context, int gameId, int packageId, int onclick, long eventTime, String sdkVersion, String coreUser, int payway) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_onclick");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setEventTime(String.valueOf(eventTime));
            info.setCoreAccount(coreUser);
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            // When payway is 0, setPayway is never called for this event.
            if (payway != 0) {
                info.setPayway(payway);
            }
            // onclick is an int code chosen by the caller and copied as is.
            info.setOnclick(onclick);
            DebugLog.log(info.toString());
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackErrorEvent(Context context, String errorType, String errorContent, int gameId, int packageId, long eventTime, String sdkVersion, String coreUser) {
        // Delegates with an empty login account and passes every other argument through unchanged.
        trackErrorEventWithAccount(context, errorType, errorContent, gameId, packageId, eventTime, sdkVersion, coreUser, "");
    }

    /**
     * Reports an sdk_wrong event that carries a login account alongside the core account.
     */
    public static void trackErrorEventWithAccount(Context context, String errorType, String errorContent, int gameId, int packageId, long eventTime, String sdkVersion, String coreUser, String loginAcount) {

        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_wrong");
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setSdkVersion(sdkVersion);
            info.setEventTime(String.valueOf(eventTime));
            info.setCoreAccount(coreUser);
            info.setLoginAccount(loginAcount);
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            // Only the exact strings "1", "2" and "3" are copied. Any other value, null included,
            // leaves the error type unset; for example "4" or " 1" is dropped while errorContent
            // is still sent.
            if ("1".equals(errorType)) {
                info.setErrorType("1");
            } else if ("2".equals(errorType)) {
                info.setErrorType("2");
            } else if ("3".equals(errorType)) {
                info.setErrorType("3");
            }
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);
            // errorContent is passed on as given.
            info.setErrorContent(errorContent);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the sdk_wrong_upload_now key with urltype 1, with no game, package, time or
     * device fields.
     */
    public static void trackWrongUploadNow(Context context) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setUrltype(1);
            info.setEventKey("sdk_wrong_upload_now");
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page click event: the same sdk_onclick key as trackOnclick, but with urltype 2 and the page
     * name, plus login account and language, and no payway.
     */
    public static void trackPageOnclick(Context context, String page, int onclick, int gameId, int packageId, String loginAccount, long evnetTime, String sdkVersion, String coreAccount) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setGameId(gameId);
            info.setPackageId(packageId);
            info.setLoginAccount(loginAccount);
            info.setCoreAccount(coreAccount);
            info.setEventTime(String.valueOf(evnetTime));
            info.setPage(page);
            info.setEventKey("sdk_onclick");
            info.setUrltype(2);
            info.setSdkVersion(sdkVersion);
            info.setOnclick(onclick);
            info.setDeviceCode(Constants.DEVICE_ID);
            info.setGpsAdid(Constants.GOOGLE_ADVERTISING_ID);
            info.setDevicelanguage(Constants.LANGUAGE_TYPE);
            DebugLog.log(info.toString());
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
