/*
 * Handles password recovery through an emailed code and the change of a known password. The
 * recovery flow runs in order: sendResetPasswordCode asks the server to email a code,
 * verifyEmailCode checks it, and resetPassword sets the new password using that code.
 * changePassword works on its own. This is a shared singleton: setContext must be called first,
 * because the activity supplies strings and toasts and gameMethod shows progress. Each flow also
 * needs its own listener set. verifyEmailCode and resetPassword post through HttpClient2 with a
 * progress indicator; the other two use OkHttpUtil without one.
 */
package mobi.zendanix.integrate.binding;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import mobi.zendanix.integrate.EventListenter.CredentialResultListener;
import mobi.zendanix.integrate.EventListenter.SimpleResultListener;
import mobi.zendanix.integrate.EventListenter.VoidResultListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.OkHttpUtil;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.httputil.bean.RePasswordBean;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.JsonParser;
import mobi.zendanix.integrate.support.StringResUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordManager {
    /**
     * The constructor is private, so getInstance is the only way to get this object.
     */
    private static PasswordManager instance = null;

    private Activity activity;
    /**
     * Used only to show and close the progress indicator in verifyEmailCode and resetPassword.
     */
    private DefaultGameMethod gameMethod;

    /**
     * On success it receives the account and code that were checked, so the next step can pass
     * them on to resetPassword.
     */
    private CredentialResultListener verificationListener;
    private SimpleResultListener resetPasswordListener;
    /**
     * Used only by changePassword, which reports success with no value or fail(message).
     */
    private VoidResultListener modifyPasswordListener;

    private PasswordManager() {
    }

    public static PasswordManager getInstance() {
        if (instance == null) {
            instance = new PasswordManager();
        }
        return instance;
    }

    public PasswordManager setContext(Activity activity, DefaultGameMethod gameMethod) {
        this.activity = activity;
        this.gameMethod = gameMethod;
        // Returns the shared instance so setters can be chained after getInstance.
        return instance;
    }

    public PasswordManager setVerificationListener(CredentialResultListener listener) {
        verificationListener = listener;
        return instance;
    }

    public PasswordManager setResetPasswordListener(SimpleResultListener listener) {
        resetPasswordListener = listener;
        return instance;
    }

    public PasswordManager setModifyPasswordListener(VoidResultListener listener) {
        modifyPasswordListener = listener;
        return instance;
    }

    public void verifyEmailCode(final String account, final String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            // The version comes from Constants here, whereas changePassword takes it as a
            // parameter.
            json.put("sdk_version", Constants.GAME_VERSION_NAME);
            // platform is sent as the string "1", unlike the numeric value in EmailBinder.
            json.put("platform", "1");
            json.put("lang", Constants.LANGUAGE_TYPE);

            json.put("login_account", account);
            json.put("code", code);

            DebugLog.log(json.toString());
            // Progress is shown only after every put has succeeded, so a body-building error
            // leaves no indicator open.
            gameMethod.showProGress();
            String url = "https://passport.account.example/api/email_token_verify";
            HttpClient2.getInstance().post(url, json, new HttpCallback() {

                @Override
                public void onError(String error) {
                    gameMethod.closeProGress();
                    DebugLog.log("HttpURLConnection.post onFailure:" + error);
                    verificationListener.fail(error);
                }

                @Override
                public void onFinish(String response) {
                    DebugLog.log("verificationCode HttpURLConnection.post onResponse:" + response);
                    // The indicator closes before any branching, so it disappears whatever the
                    // reply contains.
                    gameMethod.closeProGress();
                    if (response != null) {
                        JsonParser jsonParser = new JsonParser();
                        RePasswordBean sendCode = jsonParser.fromJson(response, RePasswordBean.class);
                        if (sendCode != null) {
                            // Only the code is checked here; unlike EmailBinder, a null data field
                            // still counts as success.
                            if (sendCode.getCode() == 0) {
                                // The account and code are passed back exactly as the caller
                                // supplied them, not as the server returned them.
                                verificationListener.success(account, code);
                            } else {
                                DebugLog.log(sendCode.getMessage());
                                verificationListener.fail(sendCode.getMessage());
                            }
                        }
                    } else {
                        verificationListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }
            });

        } catch (Exception e) {
            // Errors here are only printed, and no listener is called.
            e.printStackTrace();
        }
    }

    /**
     * password and passwordAgain are sent as pwd and rpwd without being compared here. The code
     * must be the one the user already verified with verifyEmailCode.
     */
    public void resetPassword(String account, String password, String passwordAgain, String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("sdk_version", Constants.GAME_VERSION_NAME);
            json.put("platform", "1");
            json.put("login_account", account);
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("code", code);
            json.put("pwd", password);
            json.put("rpwd", passwordAgain);

            // Only the endpoint is logged, not the body that carries the passwords.
            DebugLog.log("https://passport.account.example/api/email_pwd_reset");

            gameMethod.showProGress();
            String url = "https://passport.account.example/api/email_pwd_reset";
            HttpClient2.getInstance().post(url, json, new HttpCallback() {

                @Override
                public void onError(String error) {
                    gameMethod.closeProGress();
                    DebugLog.log("resetPassword HttpURLConnection.post onFailure:" + error);
                    resetPasswordListener.fail(error);
                }

                @Override
                public void onFinish(String response) {
                    DebugLog.log("resetPassword HttpURLConnection.post onResponse:" + response);
                    gameMethod.closeProGress();
                    if (response != null) {
                        JsonParser jsonParser = new JsonParser();
                        RePasswordBean sendCode = jsonParser.fromJson(response, RePasswordBean.class);
                        if (sendCode != null) {
                            if (sendCode.getCode() == 0) {
                                // Success carries no data, so the caller must keep the account if
                                // it needs it next.
                                resetPasswordListener.success();
                            } else {
                                DebugLog.log(sendCode.getMessage());
                                resetPasswordListener.fail(sendCode.getMessage());
                            }
                        }
                    } else {
                        resetPasswordListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to email a reset code. No listener is involved: success and server errors
     * are only logged, and a transport failure shows a toast.
     */
    public void sendResetPasswordCode(final String account) {
        JSONObject json = new JSONObject();
        try {
            json.put("login_account", account);
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("platform", "1");
            json.put("input_id", "2");
            DebugLog.log(json.toString());
            String url = "https://passport.account.example/api/email_reset_pwd_send";
            OkHttpUtil.post(url, json.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("sendAgainCode OkHttpUtil.post onFailure:");
                    e.printStackTrace();
                    // The toast is posted to the main thread because Toast has to be shown there.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(activity, StringResUtil.getString(activity, "network_unavailable"), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null) {
                        String sendCodeJson = response.body().string();
                        DebugLog.log("sendAgainCode OkHttpUtil.post onResponse:" + sendCodeJson);
                        JsonParser jsonParser = new JsonParser();
                        RePasswordBean sendCode = jsonParser.fromJson(sendCodeJson, RePasswordBean.class);
                        if (sendCode != null) {
                            // A successful send is only logged, so the caller gets no signal that
                            // the code went out.
                            if (sendCode.getCode() == 0) {
                                DebugLog.log("sendAgainCode success");
                            } else {
                                DebugLog.log(sendCode.getMessage());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The device fields (androidId, mac) and the sdk version come from the caller, while the rest
     * of the body comes from Constants.
     */
    public void changePassword(ModifyPasswordBean member, String androidId, String mac, String sdkVersion) {
        JSONObject json = new JSONObject();
        try {
            json.put("android_id", androidId);
            json.put("mac", mac);
            json.put("device_code", Constants.DEVICE_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("sdk_version", sdkVersion);
            json.put("login_account", member.userName);
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("password", member.passWord);
            // The repeated password is sent as repassword; no local check compares it with
            // password.
            json.put("repassword", member.rePassWord);
            // JSONObject.put replaces the earlier value, so the body still holds a single lang
            // entry.
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

            String url = "https://passport.account.example/muser/change_password";
            OkHttpUtil.post(url, json.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("OkHttpUtil.post onFailure:");
                    modifyPasswordListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    if (response != null) {
                        String json = response.body().string();
                        DebugLog.log("zendanixModifyPassword OkHttpUtil.post onResponse:" + json);
                        try {
                            JSONObject jo = new JSONObject(json);
                            // A missing code defaults to -1, which counts as failure. A missing
                            // message becomes an empty string passed to fail.
                            int code = jo.optInt("code", -1);
                            String message = jo.optString("message", "");
                            String data = jo.optString("data", "");
                            if (code == 0 && data != null) {
                                modifyPasswordListener.success();
                            } else {
                                modifyPasswordListener.fail(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null response is reported with this fixed text rather than the
                        // localized network_unavailable string.
                        modifyPasswordListener.fail("response is null");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building the body are reported as the exception's text.
            modifyPasswordListener.fail(e.toString());
        }
    }
}
