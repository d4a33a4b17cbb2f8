/*
 * Routes analytics events by their key string to ReportManager and builds the JSON text that is
 * uploaded for an event. init starts reporting, and dispatchEvent logs the key before handing off
 * to routeByKey. buildRequestJson merges the event fields from buildBaseJson with the device
 * fields from addExtInfo into one "data" object, placed next to the event key.
 */
package mobi.zendanix.tj;

import android.content.Context;

import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRouter {

    /**
     * Must run before any dispatch, since it sets up the dispatcher; it also sends an sdk_active
     * event built from the given info at once.
     */
    public static void init(Context context, ZendaNixTjEventInfo eventInfo) {
        ReportManager.getInstance().start(context, eventInfo);
    }

    /**
     * 派发事件
     * 
     * @param context
     * @param eventInfo 事件信息
     */
    public static void dispatchEvent(Context context, ZendaNixTjEventInfo eventInfo) {
        // eventInfo must be non-null; ZendaNixTjSdk.tjEvent checks this and a non-empty key before
        // calling here.
        String eventKey = eventInfo.getEventKey();
        DebugLog.logForce(eventKey);
        routeByKey(context, eventInfo);
    }

    /**
     * 根据 key 路由
     * 
     * @param eventInfo
     */
    private static void routeByKey(Context context, ZendaNixTjEventInfo eventInfo) {
        String eventKey = eventInfo.getEventKey();

        // Keys must match exactly, and any other key is dropped without a log. sdk_wrong is queued
        // through reportEvent, and sdk_wrong_upload_now flushes without using eventInfo. Every
        // other known key goes through uploadClick.
        if ("sdk_active".equals(eventKey)) { // 启动
            ReportManager.getInstance().reportActive(eventInfo);
        } else if ("sdk_load".equals(eventKey)) { // 加载
            ReportManager.getInstance().reportLoad(eventInfo);
        } else if ("sdk_user_reg".equals(eventKey)) { // 注册
            ReportManager.getInstance().reportRegister(eventInfo);
        } else if ("sdk_user_login".equals(eventKey)) { // 登录
            ReportManager.getInstance().reportLogin(eventInfo);
        } else if ("sdk_user_payment".equals(eventKey)) { // 支付
            ReportManager.getInstance().reportPayment(eventInfo);
        } else if ("sdk_onclick".equals(eventKey)) { // 点击
            ReportManager.getInstance().reportOnclick(eventInfo);
        } else if ("sdk_wrong".equals(eventKey)) { // 上报行为
            ReportManager.getInstance().reportWrong(eventInfo);
        } else if ("sdk_wrong_upload_now".equals(eventKey)) { // 立即上报行为集合
            ReportManager.getInstance().uploadWrongNow();
        }
    }

    /**
     * 构建上报的 json 数据
     * 
     * @param eventInfo 事件信息
     * @return
     */
    public static String buildRequestJson(ZendaNixTjEventInfo eventInfo) {
        // The result has the shape {"key":"sdk_load","data":{...}} with both event and device
        // fields flat inside data.
        JSONObject requestBaseJson = buildBaseJson(eventInfo);

        // addExtInfo adds to the same object and returns it.
        requestBaseJson = addExtInfo(requestBaseJson, eventInfo);

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("key", eventInfo.getEventKey());
            requestJson.put("data", requestBaseJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * The puts share one try, so an exception stops at that field while the fields already added
     * stay. With org.json a null value removes the name, so unset string fields are left out of
     * the object.
     */
    public static JSONObject buildBaseJson(ZendaNixTjEventInfo eventInfo) {
        JSONObject requestBaseJson = new JSONObject();
        try {
            requestBaseJson.put("sdk_version", eventInfo.getSdkVersion());
            requestBaseJson.put("package_id", eventInfo.getPackageId());
            requestBaseJson.put("game_id", eventInfo.getGameId());
            requestBaseJson.put("time", eventInfo.getEventTime());
            requestBaseJson.put("core_account", eventInfo.getCoreAccount());
            requestBaseJson.put("login_account", eventInfo.getLoginAccount());
            requestBaseJson.put("role_name", eventInfo.getRoleName());
            requestBaseJson.put("role_id", eventInfo.getRoleId());
            requestBaseJson.put("game_server_id", eventInfo.getServerId());
            requestBaseJson.put("payway", eventInfo.getPayway());
            // py_type carries the same payway value as payway.
            requestBaseJson.put("py_type", eventInfo.getPayway());
            requestBaseJson.put("click_type", eventInfo.getOnclick());
            requestBaseJson.put("money_type", eventInfo.getMoneyType());
            requestBaseJson.put("money", eventInfo.getMoney());
            requestBaseJson.put("page", eventInfo.getPage());
            requestBaseJson.put("order_id", eventInfo.getOrderId());
            requestBaseJson.put("cp_order_id", eventInfo.getCpOrderId());
            requestBaseJson.put("device_code", eventInfo.getDeviceCode());
            requestBaseJson.put("gps_adid", eventInfo.getGpsAdid());
            requestBaseJson.put("error_type", eventInfo.getErrorType());
            requestBaseJson.put("error_content", eventInfo.getErrorContent());
            requestBaseJson.put("ext_str", eventInfo.getExtString());
            requestBaseJson.put("device_language", eventInfo.getDevicelanguage());
            requestBaseJson.put("role_vip", eventInfo.getRoleVip());
            requestBaseJson.put("role_level", eventInfo.getRoleLevel());
        } catch (Exception e) {
            DebugLog.log(e.toString());
            e.printStackTrace();
        }
        return requestBaseJson;
    }

    
    /**
     * getExtInfo creates an empty holder when none was set, so these reads never hit a null
     * extInfo. lbs is always an empty string, and tj_sdk_version is fixed here rather than taken
     * from the event.
     */
    public static JSONObject addExtInfo(JSONObject requestBaseJson, ZendaNixTjEventInfo eventInfo) {
        try {
            requestBaseJson.put("tj_sdk_version", "1.0.0");
            requestBaseJson.put("game_version", eventInfo.getExtInfo().getAppVersion());
            requestBaseJson.put("report_time", eventInfo.getExtInfo().getReportTime());
            requestBaseJson.put("mac", eventInfo.getExtInfo().getMac());
            requestBaseJson.put("lbs", "");
            requestBaseJson.put("android_id", eventInfo.getExtInfo().getAndroidId());
            requestBaseJson.put("device_type", eventInfo.getExtInfo().getModel());
            requestBaseJson.put("mobile_type", eventInfo.getExtInfo().getCarrierName());
            requestBaseJson.put("os", eventInfo.getExtInfo().getOs());
            requestBaseJson.put("os_version", eventInfo.getExtInfo().getOsVersionRelease());
            requestBaseJson.put("network_type", eventInfo.getExtInfo().getNetworkType());
            requestBaseJson.put("screen_width", eventInfo.getExtInfo().getScreenWidth());
            requestBaseJson.put("screen_height", eventInfo.getExtInfo().getScreenHeight());
        } catch (Exception e) {
            DebugLog.log(e.toString());
            e.printStackTrace();
        }
        return requestBaseJson;
    }
}
