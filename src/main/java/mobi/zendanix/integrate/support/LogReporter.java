/*
 * Sends one analytics event per call as a JSON body to a single HTTP endpoint. Each method fills a
 * JSONObject with shared device, package, language and advertising fields plus the static
 * gameVersion and sdkVersion. It then adds a logType string and the event's own fields, and posts
 * the result through OkHttpUtil with a callback that only writes the outcome to DebugLog. Callers
 * pass the event time as a ready-made string. Nothing is returned, and a failure at any step only
 * prints or logs, so the caller never learns whether an event arrived.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class LogReporter {

    public static String platform;
    /**
     * Read on every log call, so it must be set before the first event. While it is null,
     * org.json's put removes the key and the field is left out of the payload.
     */
    public static String gameVersion;
    /**
     * Behaves like gameVersion: it is sent with every event and omitted while null.
     */
    public static String sdkVersion;

    /**
     * 创建角色时上传日志
     *
     * @param context
     * @param createTime  创建角色时间
     * @param userName    登录账号
     * @param roleName    游戏角色名
     * @param serviceName 创建角色所在游戏区服
     */
    public static void logCreateRole(final Context context, final String createTime, final String userName,
                                     final String roleName, final String serviceName) {

        DebugLog.log("游戏角色创建日志");
        // The create_role event adds roleName, plus the server under serverId, with no level
        // field. DeviceInfoCollector is called once for android_id and again for mac. If either
        // call throws, the catch below drops the whole event before any request is made.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "create_role");//日志类型
            // dateTime is the caller's string as given; no time is generated or formatted here.
            params.put("dateTime", createTime);//创建时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            // packageId, deviceCode, lang and gps_adid come from static Constants fields read at
            // call time, so an event sent before they are filled carries their values at that
            // moment. A null one is left out of the JSON.
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("roleName", roleName);//游戏角色名字
            params.put("serverId", serviceName);//游戏区服号
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID

            // Every event type shares this URL, and the server can tell them apart only by
            // logType. The outcome is delivered to the callback rather than returned to the
            // caller.
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged; the event is not queued or retried.
                    DebugLog.log("createRole --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory and closes it, so the body can be
                    // consumed only once.
                    if (response != null)
                        DebugLog.log("createRole onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            // Catches a JSONException from put and anything thrown by DeviceInfoCollector or
            // OkHttpUtil; the event is then dropped, leaving only a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 请求充值时上传日志
     *
     * @param context             上下文
     * @param requestRechargeTime 请求充值的时间
     * @param userName            登录手机号或者邮箱
     * @param roleName            游戏角色名字
     * @param serviceName         游戏区服号
     * @param level               角色等级
     * @param payMoneyType        支付类型
     * @param payInfo             支付信息
     */
    public static void logPayment(final Context context, final String requestRechargeTime, final String userName,
                                  final String roleName, final String serviceName, final String level,
                                  final String payMoneyType, final String payInfo) {

        DebugLog.log("请求充值日志");
        // The payment event adds level, payMoneyType and payInfo to the role fields. All of them
        // pass through as strings without any check.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "payment");//日志类型
            params.put("dateTime", requestRechargeTime);//请求充值时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("roleName", roleName);//游戏角色名字
            params.put("serverId", serviceName);//游戏区服号
            params.put("level", level);//角色等级
            params.put("payMoneyType", payMoneyType);//支付类型
            params.put("payInfo", payInfo);//支付信息
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            // The complete payload, account and payment info included, is written to the Android
            // error log under tag TAG before it is sent.
            Log.e("TAG",params.toString());
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("requestRecharge --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("requestRecharge onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得游戏币时上传日志
     *
     * @param context       上下文
     * @param getCionTime   获得游戏币的时间
     * @param userName      登录手机号或者邮箱
     * @param roleName      游戏角色名字
     * @param serviceName   游戏区服号
     * @param gameCoinCount 获得游戏币的个数
     * @param gameCoinLevel 游戏角色等级
     */
    public static void logAddGameCoin(final Context context, final String getCionTime, final String userName,
                                      final String roleName, final String serviceName, final String gameCoinCount,
                                      final String gameCoinLevel) {

        DebugLog.log("获得游戏币日志");
        // The signature lists gameCoinCount before gameCoinLevel. The count goes to coinCount and
        // the level to level, so a caller who swaps the two arguments sends each under the other's
        // key.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "add_game_coin");//日志类型
            params.put("dateTime", getCionTime);//获得游戏币的时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("roleName", roleName);//游戏角色名字
            params.put("serverId", serviceName);//游戏区服号
            params.put("level", gameCoinLevel);//游戏角色等级
            params.put("coinCount", gameCoinCount);//获得游戏币的个数
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("getGameMoney --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("getGameMoney onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消耗游戏币时上传日志
     *
     * @param context       上下文
     * @param consumeTime   消耗游戏币的时间
     * @param userName      登录手机号或者邮箱
     * @param roleName      游戏角色名字
     * @param serviceName   游戏区服号
     * @param gameCoinCount 消耗游戏币的个数
     * @param gameCoinLevel 游戏角色等级
     */
    public static void logDelGameCoin(final Context context, final String consumeTime, final String userName,
                                      final String roleName, final String serviceName, final String gameCoinCount,
                                      final String gameCoinLevel) {

        DebugLog.log("消耗游戏币日志");
        // Builds the same keys as logAddGameCoin. Only the logType del_game_coin and the debug
        // tags differ, so the server tells gains from spends by that value alone.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "del_game_coin");//日志类型
            params.put("dateTime", consumeTime);//消耗游戏币的时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("roleName", roleName);//游戏角色名字
            params.put("serverId", serviceName);//游戏区服号
            params.put("level", gameCoinLevel);//游戏角色等级
            params.put("coinCount", gameCoinCount);//消耗游戏币的个数
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("consumeGameMoney --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("consumeGameMoney onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成新手指引的日志
     *
     * @param context     上下文
     * @param finishTime  完成新手指引的时间
     * @param userName    登录手机号或者邮箱
     * @param roleName    游戏角色名字
     * @param serviceName 游戏区服号
     * @param gameLevel   游戏角色等级
     */
    public static void logNoviceGuide(final Context context, final String finishTime, final String userName,
                                      final String roleName, final String serviceName, final String gameLevel) {

        DebugLog.log("完成新手指引");
        // The greenhand event adds the role's level to the role fields, with no coin or payment
        // data.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "greenhand");//日志类型
            params.put("dateTime", finishTime);//完成新手指引的时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("roleName", roleName);//游戏角色名字
            params.put("serverId", serviceName);//游戏区服号
            params.put("level", gameLevel);//游戏角色等级
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("completeNovicegGuidelines --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("completeNovicegGuidelines onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏初始化完成时上传日志
     *
     * @param context        上下文
     * @param finishInitTime 初始化完成时间
     */
    public static void logGameInit(final Context context, final String finishInitTime) {

        DebugLog.log("游戏初始化");
        // Unlike the other events, this one has no loginAccount, roleName or serverId. It carries
        // only device, package, version and language data along with the caller's time.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "game_init");//日志类型
            params.put("dateTime", finishInitTime);//初始化时间
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("appInit --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("appInit onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录请求
     *
     * @param context    上下文
     * @param loginTime  登录时间
     * @param userName   登录手机号或者邮箱
     * @param loginState 登录状态
     * @param userType   登录类型
     */
    public static void logLogin(final Context context, final String loginTime, final String userName,
                                final String loginState, final String userType) {

        DebugLog.log("登录请求");
        // Login and register events share the same keys. requestStatus takes the state passed in,
        // and regType takes userType even for logins, so only logType distinguishes the two.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "login");//日志类型
            params.put("dateTime", loginTime);//请求登录的时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("requestStatus", loginState);//请求登录状态
            params.put("regType", userType);//请求的登录类型
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            // The full payload is also written to DebugLog before sending, which most other events
            // do not do.
            DebugLog.log("requestLogin = " + params.toString());
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("requestLogin --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("requestLogin onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册请求
     *
     * @param context     上下文
     * @param registTime  请求注册的时间
     * @param userName    登录手机号或者邮箱
     * @param registState 请求注册的状态
     * @param userType    注册类型
     */
    public static void logRegister(final Context context, final String registTime, final String userName,
                                   final String registState, final String userType) {

        DebugLog.log("注册请求");
        // Same key set as logLogin, with logType reg; registState fills requestStatus.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "reg");//日志类型
            params.put("dateTime", registTime);//请求注册的时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("requestStatus", registState);//请求注册的状态
            params.put("regType", userType);//注册类型
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("requestRegister --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("requestRegister onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游客绑定fb的日志
     *
     * @param context      上下文
     * @param gsBindFbTime 游客登录状态下，请求绑定facebook的时间
     * @param userName     登录手机号或者邮箱
     * @param bindFbState  游客绑定FB时，返回的请求状态
     */
    public static void logGuestBind(final Context context, final String gsBindFbTime, final String userName,
                                    final String bindFbState) {

        DebugLog.log("游客绑定fb");
        // The gs_bind_fb event puts the same userName under both loginAccount and bindAccount, so
        // the two fields never differ in what this method sends.
        JSONObject params = new JSONObject();
        try {
            params.put("android_id", DeviceInfoCollector.collectDeviceInfo(context).getAndroidId());//android_id
            params.put("mac", DeviceInfoCollector.collectDeviceInfo(context).getMac());//mac
            params.put("logType", "gs_bind_fb");//日志类型
            params.put("dateTime", gsBindFbTime);//请求绑定的时间
            params.put("loginAccount", userName);//登录手机号或者邮箱
            params.put("packageId", Constants.ZENDANIX_PACKET_ID);//包id
            params.put("deviceCode", Constants.DEVICE_ID);//设备id
            params.put("bindAccount", userName);//绑定的账号
            params.put("requestStatus", bindFbState);//请求绑定的状态
            params.put("gameVersion", gameVersion);//游戏版本号
            params.put("sdkVersion", sdkVersion);//sdk版本号
            params.put("lang", Constants.LANGUAGE_TYPE);//语言
            params.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);//google play商店应用runtime分析ID
            OkHttpUtil.post("https://api.example/api/logs/init", params.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("guestBindFacebook --- onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null)
                        DebugLog.log("guestBindFacebook onResponse = " + response.body().string());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
