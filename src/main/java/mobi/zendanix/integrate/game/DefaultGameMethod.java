/*
 * The SDK's base class: the public calls of the game (init, login, logout, pay, share, logs, exit),
 * the listeners the game sets, and the server calls behind them. GameMethod adds the platform parts
 * (Google sign-in, Facebook, Play Billing, dialogs) through the hooks and overrides.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivetor.android.sdk.BrivetorActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.zendanix.integrate.EventListenter.FacebookShareListener;
import mobi.zendanix.integrate.billing.google.BillingManager;
import mobi.zendanix.integrate.binding.PasswordManager;
import mobi.zendanix.integrate.floatwindow.DualFloatWindow;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.bean.CodeMessage;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;
import mobi.zendanix.integrate.httputil.bean.GuestSignUpBean;
import mobi.zendanix.integrate.httputil.bean.InitSDKBean;
import mobi.zendanix.integrate.httputil.bean.InitSdkResultBean;
import mobi.zendanix.integrate.httputil.bean.LoginResultBean;
import mobi.zendanix.integrate.httputil.bean.LoginVerifyBean;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.SignUpBean;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.loading.CustomProgressView;
import mobi.zendanix.integrate.login.LoginBindingManager;
import mobi.zendanix.integrate.message.MessageManager;
import mobi.zendanix.integrate.object.AccountInfo;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.object.OrderInfo;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.AdjustEvents;
import mobi.zendanix.integrate.support.AssetReader;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.DeviceInfoCollector;
import mobi.zendanix.integrate.support.JsonParser;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.LogReporter;
import mobi.zendanix.integrate.support.PrefsHelper;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.TrackingEvents;
import mobi.zendanix.sdk.app.AppInfoUtil;
import mobi.zendanix.tj.upload.ReportDispatcher;

public abstract class DefaultGameMethod {

    // The account, order and share servers' paths of the SDK's own calls.
    public static final String INIT_URL = "https://passport.account.example/muser/init_sdk";
    public static final String LOGIN_URL = "https://passport.account.example/muser/login";
    public static final String REGISTER_URL = "https://passport.account.example/muser/register";
    public static final String GUEST_REGISTER_URL = "https://passport.account.example/muser/guest_register";
    public static final String OTHER_LOGIN_URL = "https://passport.account.example/muser/other_login";
    public static final String GOOGLE_ORDER_URL = "https://orders.example/payment/google/get_order_id";
    public static final String GOOGLE_VERIFY_URL = "https://orders.example/payment/google/verify";
    public static final String SHARE_CONFIG_URL = "https://api.msgcenter.example/game_center/share_config";
    public static final String SHARE_COUNT_URL = "https://api.msgcenter.example/game_center/share_count";

    private static final int VERIFY_TRIES = 3;
    private static final String[] SECRET_KEYS = {"password", "session_id", "token", "purchase_data", "purchase_token", "signature"};
    private static final long BIND_REMIND_MS = 7L * 24 * 60 * 60 * 1000;

    protected static DefaultGameMethod instance;

    public static GameSDKInitListener gameSDKInitListener;
    public static GameSDKLoginListener gameSDKLoginListener;
    public static GameSDKLogoutListener gameSDKLogoutListener;
    public static GameSDKPaymentListener gameSDKPaymentListener;
    public static GameSDKExitListener gameSDKExitListener;
    public static GameSDKFacebookShareListener gameSDKFacebookShareListener;
    public static GameSDKFacebookInviteListener gameSDKFacebookInviteListener;
    public static GameSDKFBGetLikeCountListener gameSDKFBGetLikeCountListener;
    public static GameSDKAdertisementListener gameSDKAdertisementListener;

    protected Activity currentActivity;
    protected JSONObject dataJson = new JSONObject();
    protected SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    protected String createTime = "";
    protected String userType = "";
    protected DeviceInfo deviceInfo;
    protected UserInfo userInfo;
    public RoleInfo roleInfo;
    protected OrderInfo orderInfo;
    protected String orderId;
    protected String lastProductId;
    protected int payCount;
    protected boolean flagS;
    protected List<String> pswOrderList = new ArrayList<>();
    public DualFloatWindow floatButton;
    public String currentLabel = "";
    public boolean isBind;
    public boolean isEmailBind;

    private Context context;
    private PayInfo payInfo;
    private CustomProgressView progressView;
    private RewardedVideoAd rewardedAd;
    private boolean rewarded;

    protected DefaultGameMethod() {
    }

    public static DefaultGameMethod getInstance() {
        return instance;
    }

    public static void setScreentOrient(int orient) {
        Constants.SCREENT_ORIENT = orient;
    }

    public static void setDebug(boolean debug) {
        DebugLog.debugEnabled = debug;
    }

    /** A share or invite outcome from FacebookManager: 1 shared, 2 error, 3 cancelled, 4 invited. */
    public static void getFacebookShareCount(int type) {
        DebugLog.log("facebook share result type=" + type);
        JSONObject json = new JSONObject();
        put(json, "game_id", Constants.ZENDANIX_GAME_ID);
        put(json, "package_id", Constants.ZENDANIX_PACKET_ID);
        put(json, "login_account", instance == null ? "" : instance.getLoginAccount());
        put(json, "type", type);
        HttpClient2.getInstance().post(SHARE_COUNT_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
            }

            @Override
            public void onError(String error) {
                DebugLog.log("share count report failed: " + error);
            }
        });
    }

    /** The tracking SDK's game name, used when the package manager gives no label. */
    public void setGameName(String gameName) {
        ReportDispatcher.getInstance(context).setGameName(gameName);
    }

    public void setGameSDKInitListener(GameSDKInitListener listener) {
        gameSDKInitListener = listener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        gameSDKLoginListener = listener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        gameSDKLogoutListener = listener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        gameSDKPaymentListener = listener;
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        gameSDKExitListener = listener;
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        gameSDKFacebookShareListener = listener;
    }

    public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
        gameSDKFacebookInviteListener = listener;
    }

    public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener listener) {
        gameSDKFBGetLikeCountListener = listener;
    }

    public void setGameSDKAdertisementListener(GameSDKAdertisementListener listener) {
        gameSDKAdertisementListener = listener;
    }

    // ------------------------------------------------------------------ lifecycle

    /** Reads the settings file data.sm and sets what must be ready before any activity starts. */
    public void applicationInit(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            dataJson = new JSONObject(AssetReader.readAsset(ctx, "data.sm"));
        } catch (JSONException e) {
            DebugLog.log("data.sm unreadable: " + e);
        }
        Constants.ZENDANIX_GAME_ID = dataJson.optInt("game_id", Constants.ZENDANIX_GAME_ID);
        Constants.ZENDANIX_PACKET_ID = dataJson.optInt("package_id", Constants.ZENDANIX_PACKET_ID);
        Constants.ADJUST_APPTOKEN = dataJson.optString("adjust_app_token", Constants.ADJUST_APPTOKEN);
        Constants.ADVERT.ADVERT_ID = dataJson.optString("advert_id", Constants.ADVERT.ADVERT_ID);
        BillingManager.getInstance().setAppContext(context);
        LogReporter.platform = "1";
        LogReporter.sdkVersion = getVersion();
        LogReporter.gameVersion = AppInfoUtil.getAppVersion(context);
    }

    public void onCreate(Activity activity) {
        currentActivity = activity;
        if (context == null) {
            context = activity.getApplicationContext();
        }
        initActivity(activity);
        TrackingEvents.trackLoad(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion());
    }

    protected abstract void initActivity(Activity activity);

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
        currentActivity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (floatButton != null) {
            floatButton.hide();
        }
        if (progressView != null) {
            progressView.hide();
            progressView = null;
        }
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LocaleHelper.applyLocale(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == BrivetorActivity.REQUEST_CODE) {
            brivetorResult(requestCode, data);
        }
        onResultHook(requestCode, resultCode, data);
    }

    protected void onResultHook(int requestCode, int resultCode, Intent data) {
    }

    /** GameMethod already hands every result to the Facebook callback manager; this only logs it. */
    protected void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log("activity result " + requestCode + "/" + resultCode);
    }

    // ------------------------------------------------------------------ SDK init

    protected void activateDevice(Activity activity) {
        TrackingEvents.trackActive(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion());
        // errors kept from the last run (a crash among them) go out now
        TrackingEvents.trackWrongUploadNow(activity);
    }

    protected void initDeviceInfo(Activity activity) {
        deviceInfo = DeviceInfoCollector.collectDeviceInfo(activity);
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
    }

    protected void requestInitSdkData() {
        initDeviceInfo(currentActivity);
        InitSDKBean bean = new InitSDKBean(String.valueOf(Constants.ZENDANIX_PACKET_ID), String.valueOf(Constants.ZENDANIX_GAME_ID),
                "1", deviceInfo.getChannelId(), "", "", deviceInfo.getMac(), Constants.GOOGLE_ADVERTISING_ID,
                deviceInfo.getAndroidId(), getVersion(), Constants.DEVICE_ID);
        post(INIT_URL, toJson(bean), new HttpCallback() {
            @Override
            public void onFinish(String response) {
                InitSdkResultBean init = new JsonParser().fromJson(response, InitSdkResultBean.class);
                if (init == null || init.getCode() != 0 || init.getData() == null) {
                    initFailed(init == null ? -1 : init.getCode(), init == null ? response : init.getMessage());
                    return;
                }
                InitSdkResultBean.DataEntity data = init.getData();
                if (!TextUtils.isEmpty(data.getDevice_code())) {
                    Constants.DEVICE_ID = data.getDevice_code();
                }
                if (data.getPsw_ord() != null) {
                    pswOrderList = data.getPsw_ord();
                }
                InitSdkResultBean.DataEntity.ChannelConfigEntity adjust = data.getChannel_config();
                if (adjust != null) {
                    AdjustEvents.loginSuccessToken = nonNull(adjust.getADJLogin_eventToken());
                    AdjustEvents.sdkInitStartToken = nonNull(adjust.getADJLoad_eventToken());
                    AdjustEvents.loginOnclickToken = nonNull(adjust.getADJLoginClick_eventToken());
                }
                AdjustEvents.trackSdkInitStart();
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.dismissInitDialog(currentActivity);
                        if (gameSDKInitListener != null) {
                            gameSDKInitListener.onInitSuccess();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                initFailed(-1, error);
            }
        });
    }

    private void initFailed(final int code, final String message) {
        DebugLog.log("init failed: " + code + " " + message);
        ActivityNavigator.showInitDialog(currentActivity);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (gameSDKInitListener != null) {
                    gameSDKInitListener.onInitFailed(code, message);
                }
            }
        });
    }

    // ------------------------------------------------------------------ account

    public abstract void login(Activity activity);

    protected void loginWithAccount(final Member member, final int type) {
        JSONObject json = accountParams();
        put(json, "login_account", member.userName);
        put(json, "password", member.passWord);
        put(json, "session_id", LoginSession.getInstance().getChannelSessionKey());
        showProGress();
        post(LOGIN_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
                closeProGress();
                LoginResultBean bean = new JsonParser().fromJson(response, LoginResultBean.class);
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    loginFailed(bean == null ? -1 : bean.getCode(), bean == null ? response : bean.getMessage(), "1", member.userName);
                    return;
                }
                LoginResultBean.DataEntity d = bean.getData();
                onAccountLogin(d.getLOGIN_ACCOUNT(), member.passWord, d.getSESSION_KEY(), d.getDEVICE_CODE(), d.getEMAIL(),
                        d.getLOGINTYPELIST(), "zendanix", type == 2 ? 4 : 1);
            }

            @Override
            public void onError(String error) {
                closeProGress();
                loginFailed(-1, networkError(), "1", member.userName);
            }
        });
    }

    protected void registerAccount(final Member member, int type) {
        JSONObject json = accountParams();
        put(json, "login_account", member.userName);
        put(json, "password", member.passWord);
        put(json, "reg_type", type);
        createTime = now();
        showProGress();
        post(REGISTER_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
                closeProGress();
                SignUpBean bean = new JsonParser().fromJson(response, SignUpBean.class);
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    loginFailed(bean == null ? -1 : bean.getCode(), bean == null ? response : bean.getMessage(), "2", member.userName);
                    return;
                }
                SignUpBean.DataEntity d = bean.getData();
                registered(d.getLOGIN_ACCOUNT());
                onAccountLogin(d.getLOGIN_ACCOUNT(), member.passWord, d.getSESSION_KEY(), d.getDEVICE_CODE(), d.getEMAIL(),
                        d.getLOGINTYPELIST(), "zendanix", 1);
            }

            @Override
            public void onError(String error) {
                closeProGress();
                loginFailed(-1, networkError(), "2", member.userName);
            }
        });
    }

    protected void requestGuestRegister() {
        userType = "1";
        createTime = now();
        showProGress();
        post(GUEST_REGISTER_URL, accountParams(), new HttpCallback() {
            @Override
            public void onFinish(String response) {
                closeProGress();
                GuestSignUpBean bean = new JsonParser().fromJson(response, GuestSignUpBean.class);
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    loginFailed(bean == null ? -1 : bean.getCode(), bean == null ? response : bean.getMessage(), "2", "");
                    return;
                }
                GuestSignUpBean.DataEntity d = bean.getData();
                context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                        .putString("UN", d.getLOGIN_ACCOUNT()).putString("PW", d.getPASSWORD()).apply();
                if (d.isIS_REG()) {
                    registered(d.getLOGIN_ACCOUNT());
                }
                onAccountLogin(d.getLOGIN_ACCOUNT(), d.getPASSWORD(), d.getSESSION_KEY(), d.getDEVICE_CODE(), d.getEMAIL(),
                        d.getLOGINTYPELIST(), "zendanix", 4);
            }

            @Override
            public void onError(String error) {
                closeProGress();
                loginFailed(-1, networkError(), "2", "");
            }
        });
    }

    protected void verifyOtherLogin(Activity activity, String openId, String token, String extra, final int type) {
        currentActivity = activity;
        userType = type == 1 ? "2" : "4";
        initDeviceInfo(activity);
        JSONObject json = accountParams();
        put(json, "openid", openId);
        put(json, "token", token);
        put(json, "type", type);
        showProGress();
        post(OTHER_LOGIN_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
                closeProGress();
                LoginVerifyBean bean = new JsonParser().fromJson(response, LoginVerifyBean.class);
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    loginFailed(bean == null ? -1 : bean.getCode(), bean == null ? response : bean.getMessage(), "1", "");
                    return;
                }
                LoginVerifyBean.DataEntity d = bean.getData();
                if ("1".equals(d.getIsReg()) || "true".equals(d.getIsReg())) {
                    registered(d.getLOGIN_ACCOUNT());
                }
                onAccountLogin(d.getLOGIN_ACCOUNT(), null, d.getSESSION_KEY(), d.getDEVICE_CODE(), d.getEMAIL(),
                        d.getLOGINTYPELIST(), type == 1 ? "facebook" : "google", type == 1 ? 2 : 3);
            }

            @Override
            public void onError(String error) {
                closeProGress();
                loginFailed(-1, networkError(), "1", "");
            }
        });
    }

    private void registered(String account) {
        requestRegister(createTime, account, "1", userType);
        TrackingEvents.trackUserRegister(context, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), account);
    }

    /**
     * The login-success path shared by every login: session, user info, saved account and auto-login
     * type, logs, float window and notices, then the bind reminder or the game's listener.
     */
    @SuppressWarnings("unchecked")
    private void onAccountLogin(String account, String password, String session, String deviceCode, String email,
                                List list, String label, int loginType) {
        LoginSession.getInstance().setLoginAccount(account);
        LoginSession.getInstance().setChannelSessionKey(session);
        LoginSession.getInstance().setChannelLabel(label);
        userInfo = new UserInfo(account, getChannelLabel(), session, Constants.ZENDANIX_PACKET_ID);
        if (!TextUtils.isEmpty(deviceCode)) {
            Constants.DEVICE_ID = deviceCode;
        }
        currentLabel = label;
        isBind = "zendanix".equals(label) ? LoginBindingManager.getInstance().hasBindingTypes3Or4(list)
                : LoginBindingManager.getInstance().hasBindingTypes1Or2(list);
        isEmailBind = !TextUtils.isEmpty(email);
        if (password != null) {
            saveAccount(account, password);
        }
        PrefsHelper prefs = PrefsHelper.create(context);
        prefs.putString("auto_login", "true");
        prefs.putInt("last_login_type", loginType);

        TrackingEvents.trackUserLogin(context, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), account);
        AdjustEvents.trackLoginSuccess();
        requestLogin(createTime, account, "1", userType);
        MessageManager.getInstance().fetchNoticeMessages(account);

        final boolean remind = !isBind
                && System.currentTimeMillis() - AccountStorage.getLong(context, "bundle", "seventDayTime") > BIND_REMIND_MS;
        final int accountType = "zendanix".equals(label) ? Constants.LOGINTYPE.MG : Constants.LOGINTYPE.OTHER;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.dismissLoginChooseDialog(currentActivity);
                ActivityNavigator.dismissChannelDialog(currentActivity);
                ActivityNavigator.dismissSignUpDialog(currentActivity);
                if (floatButton != null) {
                    floatButton.show();
                }
                if (remind) {
                    ActivityNavigator.showBindingChoiceDialog(currentActivity, userInfo, deviceInfo, accountType);
                } else {
                    notifyDataSetChangeGameSDKLoginListener(1, "");
                }
            }
        });
    }

    /** Keeps the account last in the saved list (the auto-login takes the last one). */
    private void saveAccount(String account, String password) {
        List<AccountInfo> accounts = AccountStorage.loadAccounts(context);
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (account.equals(accounts.get(i).getAccounts())) {
                accounts.remove(i);
            }
        }
        accounts.add(new AccountInfo(account, password));
        AccountStorage.replaceAccounts(context, accounts);
    }

    private void loginFailed(final int code, final String message, String errorType, String account) {
        showToast_base(message);
        if ("2".equals(errorType)) {
            requestRegister(createTime, account, "0", userType);
        } else {
            requestLogin(createTime, account, "0", userType);
        }
        TrackingEvents.trackErrorEventWithAccount(context, errorType, message, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,
                System.currentTimeMillis(), getVersion(), getLoginAccount(), account);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (gameSDKLoginListener != null) {
                    gameSDKLoginListener.onLoginFailed(code, message);
                }
            }
        });
    }

    protected void notifyDataSetChangeGameSDKLoginListener(int code, String msg) {
        if (gameSDKLoginListener == null) {
            return;
        }
        if (code == 1) {
            gameSDKLoginListener.onLoginSuccess(userInfo);
            MessageManager.getInstance().fetchPushMessages(getLoginAccount());
        } else {
            gameSDKLoginListener.onLoginFailed(code, msg);
        }
    }

    public void logout(Activity activity) {
        currentActivity = activity;
        LoginSession.getInstance().setLoginAccount("");
        LoginSession.getInstance().setChannelSessionKey("");
        LoginSession.getInstance().setChannelLabel("");
        userInfo = null;
        isBind = false;
        isEmailBind = false;
        currentLabel = "";
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (floatButton != null) {
                    floatButton.hide();
                }
                ActivityNavigator.dismissAccountDialog(currentActivity);
                if (gameSDKLogoutListener != null) {
                    gameSDKLogoutListener.onLogoutSuccess();
                }
            }
        });
    }

    public void exit(Activity activity) {
        currentActivity = activity;
        new AlertDialog.Builder(activity)
                .setMessage(StringResUtil.getString(activity, "exit_game_tip"))
                .setPositiveButton(StringResUtil.getString(activity, "exit_game_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (gameSDKExitListener != null) {
                            gameSDKExitListener.onExit(0, "exit");
                        }
                    }
                })
                .setNegativeButton(StringResUtil.getString(activity, "exit_game_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (gameSDKExitListener != null) {
                            gameSDKExitListener.onCancel(1, "cancel");
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public String getLoginAccount() {
        return nonNull(LoginSession.getInstance().getLoginAccount());
    }

    public String getUserId() {
        return userInfo == null ? "" : nonNull(userInfo.getLoginAccount());
    }

    protected void sendResetPasswordEmail(String account) {
        PasswordManager.getInstance().sendResetPasswordCode(account);
        ActivityNavigator.dismissRetrievePasswordDialog(currentActivity, 110);
        ActivityNavigator.showResetPasswordDialog(currentActivity, account);
    }

    public void bindOtherAccount() {
        initDeviceInfo(currentActivity);
        ActivityNavigator.showMgAccountBindDialog(currentActivity, userInfo, deviceInfo);
    }

    // ------------------------------------------------------------------ pay (Google Play)

    public void pay(Activity activity, PayInfo payInfo) {
        currentActivity = activity;
        this.payInfo = payInfo;
        onPayStartHook(activity, payInfo);
    }

    protected void requestGoogleOrderId(final Activity activity, final PayInfo payInfo) {
        this.payInfo = payInfo;
        initDeviceInfo(activity);
        JSONObject json = accountParams();
        put(json, "game_server_id", payInfo.getGameServerId());
        put(json, "cp_order_id", payInfo.getCpOrderId());
        put(json, "login_account", getLoginAccount());
        put(json, "total_fee", String.valueOf(payInfo.getTotalFee()));
        put(json, "currency", payInfo.getCurrency());
        put(json, "product_id", payInfo.getChannelOrderId());
        put(json, "role_id", roleInfo == null ? "" : roleInfo.getRoleId());
        showProGress();
        post(GOOGLE_ORDER_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
                OrderInfo order = null;
                CodeMessage answer = showErrorMessage(response, false);
                try {
                    if (answer.getCode() == 0) {
                        order = new Gson().fromJson(new JSONObject(response).getJSONObject("data").toString(), OrderInfo.class);
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                if (order == null || TextUtils.isEmpty(order.getOrderId())) {
                    orderFailed(activity, payInfo, answer.getMessage());
                    return;
                }
                orderInfo = order;
                orderId = order.getOrderId();
                final OrderInfo result = order;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        onPayOrderHook(activity, payInfo, result);
                    }
                });
            }

            @Override
            public void onError(String error) {
                orderFailed(activity, payInfo, StringResUtil.getString(activity, "connection_lost"));
            }
        });
    }

    private void orderFailed(final Activity activity, final PayInfo payInfo, final String message) {
        closeProGress();
        TrackingEvents.trackErrorEvent(context, "3", message, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,
                System.currentTimeMillis(), getVersion(), getLoginAccount());
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (gameSDKPaymentListener != null) {
                    gameSDKPaymentListener.onPayFailed(-1, message);
                }
                onPayEndHook(activity, payInfo);
            }
        });
    }

    protected void requestPurchaseVerify(Purchase purchase, String orderId, String originalJson, String signature) {
        verifyPurchase(purchase, orderId, true);
    }

    /** A purchase found unconsumed later: its SDK order id rides in the obfuscated profile id. */
    protected void verifyPurchaseWithServer(Purchase purchase) {
        String order = purchase.getAccountIdentifiers() == null ? "" : purchase.getAccountIdentifiers().getObfuscatedProfileId();
        verifyPurchase(purchase, order, false);
    }

    private void verifyPurchase(final Purchase purchase, final String order, final boolean current) {
        JSONObject json = accountParams();
        put(json, "order_id", order);
        put(json, "purchase_data", purchase.getOriginalJson());
        put(json, "signature", purchase.getSignature());
        put(json, "purchase_token", purchase.getPurchaseToken());
        put(json, "login_account", getLoginAccount());
        post(GOOGLE_VERIFY_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
                CodeMessage answer = showErrorMessage(response, false);
                if (answer.getCode() == 0) {
                    BillingManager.getInstance().consumePurchase(purchase.getPurchaseToken());
                    if (current) {
                        flagS = true;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                onPayOrderEndHook(currentActivity, payInfo, orderInfo);
                            }
                        });
                    }
                } else {
                    retry(answer.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                retry(error);
            }

            private void retry(String message) {
                if (current && payCount < VERIFY_TRIES) {
                    payCount++;
                    verifyPurchase(purchase, order, true);
                    return;
                }
                // Left unconsumed: onResume finds it again and asks the server once more.
                flagS = false;
                TrackingEvents.trackErrorEvent(context, "3", "verify " + order + ": " + message, Constants.ZENDANIX_GAME_ID,
                        Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), getLoginAccount());
            }
        });
    }

    protected void submitGoogleOrder(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
        closeProGress();
        onPayEndHook(activity, payInfo);
    }

    protected void onPayStartHook(Activity activity, PayInfo payInfo) {
    }

    protected void onPayOrderHook(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
    }

    protected void onPayEndHook(Activity activity, PayInfo payInfo) {
    }

    protected void onPayOrderEndHook(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
    }

    /** The brivetor payment UI's result (its "state" and "message" extras) goes to the game's payment listener. */
    public void brivetorResult(int requestCode, Intent data) {
        DebugLog.log("brivetor result " + requestCode + " " + data);
        final String state = data == null ? "canceled" : data.getStringExtra("state");
        final String message = data == null ? null : data.getStringExtra("message");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (gameSDKPaymentListener == null) {
                    return;
                }
                if ("paid".equals(state)) {
                    gameSDKPaymentListener.onPaySuccess();
                } else if ("canceled".equals(state)) {
                    gameSDKPaymentListener.onPayCancel();
                } else {
                    gameSDKPaymentListener.onPayFailed(-1, message);
                }
            }
        });
    }

    // ------------------------------------------------------------------ share

    public void facebookShare() {
        fetchShareConfig(new FacebookShareListener() {
            @Override
            public void onFacebookShare(FacebookShareBean bean) {
                onFacebookShareHook(bean, currentActivity);
            }
        }, true);
    }

    public void facebookShare(final RoleShareInfo roleShareInfo) {
        fetchShareConfig(new FacebookShareListener() {
            @Override
            public void onFacebookShare(FacebookShareBean bean) {
                onRoleFacebookShareHook(bean, roleShareInfo, currentActivity);
            }
        }, true);
    }

    public void facebookInvite() {
        fetchShareConfig(new FacebookShareListener() {
            @Override
            public void onFacebookShare(FacebookShareBean bean) {
                onFacebookInviteHook(bean, currentActivity);
            }
        }, false);
    }

    public void lineShare(final RoleShareInfo roleShareInfo) {
        fetchShareConfig(new FacebookShareListener() {
            @Override
            public void onFacebookShare(FacebookShareBean bean) {
                onLineShareHook(bean, roleShareInfo, currentActivity);
            }
        }, true);
    }

    public void facebookLike(final Context ctx) {
        fetchShareConfig(new FacebookShareListener() {
            @Override
            public void onFacebookShare(FacebookShareBean bean) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getZAN_URL()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        }, true);
    }

    public void getFacebookLikeCount() {
        fetchShareConfig(new FacebookShareListener() {
            @Override
            public void onFacebookShare(FacebookShareBean bean) {
                int count = 0;
                try {
                    count = Integer.parseInt(bean.getData().getZAN_NUM());
                } catch (NumberFormatException e) {
                    DebugLog.log("like count: " + bean.getData().getZAN_NUM());
                }
                if (gameSDKFBGetLikeCountListener != null) {
                    gameSDKFBGetLikeCountListener.getCount(count);
                }
            }
        }, true);
    }

    /** Fetches the share settings; a failure goes to the share listener (share) or the invite listener. */
    private void fetchShareConfig(final FacebookShareListener listener, final boolean share) {
        JSONObject json = new JSONObject();
        put(json, "game_id", Constants.ZENDANIX_GAME_ID);
        put(json, "package_id", Constants.ZENDANIX_PACKET_ID);
        put(json, "login_account", getLoginAccount());
        put(json, "lang", Constants.LANGUAGE_TYPE);
        post(SHARE_CONFIG_URL, json, new HttpCallback() {
            @Override
            public void onFinish(String response) {
                final FacebookShareBean bean = new JsonParser().fromJson(response, FacebookShareBean.class);
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    failed(bean == null ? -1 : bean.getCode(), bean == null ? response : bean.getMessage());
                    return;
                }
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFacebookShare(bean);
                    }
                });
            }

            @Override
            public void onError(String error) {
                failed(-1, networkError());
            }

            private void failed(final int code, final String message) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (share && gameSDKFacebookShareListener != null) {
                            gameSDKFacebookShareListener.onShareFailed(code, message);
                        } else if (!share && gameSDKFacebookInviteListener != null) {
                            gameSDKFacebookInviteListener.onInviteFailed(code, message);
                        }
                    }
                });
            }
        });
    }

    protected void onFacebookShareHook(FacebookShareBean facebookShareBean, Activity activity) {
    }

    protected void onRoleFacebookShareHook(FacebookShareBean facebookShareBean, RoleShareInfo roleShareInfo, Activity activity) {
    }

    protected void onFacebookInviteHook(FacebookShareBean facebookShareBean, Activity activity) {
    }

    protected void onLineShareHook(FacebookShareBean facebookShareBean, RoleShareInfo roleShareInfo, Activity activity) {
    }

    // ------------------------------------------------------------------ role and game logs

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        if (roleInfo != null && roleInfo.getAreaId() != null) {
            LoginSession.getInstance().setGameServerId(roleInfo.getAreaId());
        }
    }

    public void createRole(String roleName, String areaName) {
        LogReporter.logCreateRole(context, now(), getLoginAccount(), roleName, areaName);
    }

    public void requestRecharge(String roleName, String areaName, String roleLevel, String payType, String payPrice) {
        LogReporter.logPayment(context, now(), getLoginAccount(), roleName, areaName, roleLevel, payType, payPrice);
    }

    public void getGameMoney(String roleName, String areaName, String getComment, String coinType) {
        LogReporter.logAddGameCoin(context, now(), getLoginAccount(), roleName, areaName, getComment, coinType);
    }

    public void consumeGameMoney(String roleName, String areaName, String consumeComment, String coinType) {
        LogReporter.logDelGameCoin(context, now(), getLoginAccount(), roleName, areaName, consumeComment, coinType);
    }

    public void completeNovicegGuidelines(String roleName, String areaName, String questName) {
        LogReporter.logNoviceGuide(context, now(), getLoginAccount(), roleName, areaName, questName);
    }

    public void appInit() {
        LogReporter.logGameInit(context, now());
    }

    public void requestLogin(String createTime, String account, String isSuccess, String logTitle) {
        LogReporter.logLogin(context, createTime, account, isSuccess, logTitle);
    }

    public void requestRegister(String createTime, String account, String isSuccess, String logTitle) {
        LogReporter.logRegister(context, createTime, account, isSuccess, logTitle);
    }

    public void guestBindFacebook(String createTime, String account, String type) {
        LogReporter.logGuestBind(context, createTime, account, type);
    }

    // ------------------------------------------------------------------ misc

    public abstract String getChannelLabel();

    public abstract String getVersion();

    public String getZendanixVersion() {
        return getVersion();
    }

    public String getGoogleClientId() {
        return dataJson.optString("GOOGLE_CLIENT_ID");
    }

    public void sendAdjustData(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /** Loads a rewarded video for the ad unit; showAdvertisement plays it. */
    protected void initAdvertisement(String advertId) {
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        rewardedAd = new RewardedVideoAd(currentActivity, advertId);
        rewardedAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                DebugLog.log("rewarded ad loaded");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                DebugLog.log("rewarded ad error: " + error.getErrorMessage());
            }

            @Override
            public void onRewardedVideoCompleted() {
                rewarded = true;
                if (gameSDKAdertisementListener != null) {
                    gameSDKAdertisementListener.onRewardSuccess();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                if (!rewarded && gameSDKAdertisementListener != null) {
                    gameSDKAdertisementListener.onRewardFailed("ad closed before the reward");
                }
                rewardedAd.loadAd();
            }
        });
        rewardedAd.loadAd();
    }

    public void showAdvertisement() {
        if (rewardedAd == null || !rewardedAd.isAdLoaded()) {
            if (gameSDKAdertisementListener != null) {
                gameSDKAdertisementListener.onRewardFailed("no ad ready");
            }
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
            return;
        }
        rewarded = false;
        rewardedAd.show();
    }

    public void openHelper() {
        ActivityNavigator.showServiceDialog(currentActivity, getLoginAccount(), roleInfo == null ? "" : roleInfo.getAreaId());
    }

    public void showToast_base(final String text) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProGress() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (progressView == null) {
                    progressView = new CustomProgressView(currentActivity);
                }
                progressView.show();
            }
        });
    }

    public void closeProGress() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (progressView != null) {
                    progressView.hide();
                }
            }
        });
    }

    public void debug(String msg) {
        DebugLog.log(msg);
    }

    public void smLog(String msg) {
        DebugLog.log(msg);
    }

    /** Reads a server answer's code and message; shows the message when asked. */
    public CodeMessage showErrorMessage(String response, boolean showToast) {
        CodeMessage codeMessage;
        try {
            JSONObject json = new JSONObject(response);
            codeMessage = new CodeMessage(json.optInt("code", -1), json.optString("message"));
        } catch (Exception e) {
            codeMessage = new CodeMessage(-1, networkError());
        }
        if (showToast) {
            showToast_base(codeMessage.getMessage());
        }
        return codeMessage;
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject accountParams() {
        if (deviceInfo == null) {
            initDeviceInfo(currentActivity);
        }
        JSONObject json = new JSONObject();
        put(json, "android_id", deviceInfo.getAndroidId());
        put(json, "mac", deviceInfo.getMac());
        put(json, "device_code", Constants.DEVICE_ID);
        put(json, "package_id", Constants.ZENDANIX_PACKET_ID);
        put(json, "game_id", Constants.ZENDANIX_GAME_ID);
        put(json, "sdk_version", getVersion());
        put(json, "lang", Constants.LANGUAGE_TYPE);
        put(json, "gps_adid", Constants.GOOGLE_ADVERTISING_ID);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
    }

    private static JSONObject toJson(Object bean) {
        try {
            return new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void post(String url, JSONObject json, HttpCallback callback) {
        // the log hides passwords, sessions and tokens
        try {
            JSONObject logObject = new JSONObject(json.toString());
            for (String key : SECRET_KEYS) {
                if (logObject.has(key)) {
                    logObject.put(key, "***");
                }
            }
            DebugLog.log("post " + url + " " + logObject);
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
        HttpClient2.getInstance().post(url, json, callback);
    }

    private String networkError() {
        return StringResUtil.getString(context, "network_unavailable");
    }

    private String now() {
        return df.format(new Date());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void runOnUi(Runnable runnable) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(runnable);
        }
    }
}
