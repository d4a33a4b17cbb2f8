/*
 * Sends an email-binding verification code, checks the code the user types in, and logs in with a
 * password before opening the bind-email dialog. Callers get the shared instance, set the activity
 * and the send and verify listeners, then call one request method. Each request builds a JSON body
 * from Constants, the user's fields and the channel session key held by LoginSession, posts it,
 * parses the reply and reports through the matching listener. The activity supplies the localized
 * error strings and the UI thread, so it must be set before any request is made.
 */
package mobi.zendanix.integrate.binding;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import mobi.zendanix.integrate.EventListenter.StringResultListener;
import mobi.zendanix.integrate.EventListenter.TwoValueResultListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.OkHttpUtil;
import mobi.zendanix.integrate.httputil.bean.LoginResultBean;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.httputil.bean.RePasswordBean;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.JsonParser;
import mobi.zendanix.integrate.support.StringResUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One shared object holds the activity and both listeners. The callbacks read these fields when
 * they fire, not when the request starts, so calling a setter while a reply is pending changes who
 * receives that reply.
 */
public class EmailBinder {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static EmailBinder instance;
    private Activity activity;

    /**
     * Receives success(message, email) or fail(message) from both send methods. It must be set
     * before either of them is called, because the callbacks call it without a null check.
     */
    private TwoValueResultListener sendListener;
    /**
     * Used only by verifyEmailBindCode, which calls success(message) or fail(message).
     */
    private StringResultListener verifyListener;

    public static EmailBinder getInstance() {
        // The first call creates the object, and every later call returns that same object.
        if (instance == null) {
            instance = new EmailBinder();
        }
        return instance;
    }

    public EmailBinder setActivity(Activity activity) {
        this.activity = activity;
        // Returns the shared instance rather than this, so calls chained after getInstance keep
        // working on the same object.
        return instance;
    }

    public EmailBinder setEmailCodeSendListener(TwoValueResultListener listener) {
        sendListener = listener;
        return instance;
    }

    public EmailBinder setEmailCodeVerifyListener(StringResultListener listener) {
        verifyListener = listener;
        return instance;
    }

    // 邮箱绑定验证码发送接口
    public void sendEmailBindCode(final MemberEmail account) {

        // platform and input_id go out as JSON numbers here, while PasswordManager sends the same
        // keys as strings.
        JSONObject json = new JSONObject();
        try {
            json.put("device_code", Constants.DEVICE_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("login_account", account.userName);
            json.put("email", account.email);
            // The bind is tied to whatever channel session key LoginSession currently holds, for
            // example the one stored by loginWithPassword.
            json.put("session_id", LoginSession.getInstance().getChannelSessionKey());
            json.put("platform", 1);
            json.put("input_id", 2);
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

            DebugLog.log(json.toString());
            String url = "https://passport.account.example/api/bind_email_send";
            // The post is asynchronous: this method returns before either callback runs, and the
            // outcome reaches the caller only through sendListener.
            OkHttpUtil.post(url, json.toString(), new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("OkHttpUtil.post onFailure:");
                    e.printStackTrace();
                    // Transport errors are mapped to the localized network_unavailable text rather
                    // than the exception message.
                    sendListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    if (response != null) {
                        // string() consumes the whole body, so the raw text is kept in a local and
                        // reused for both logging and parsing.
                        String sendCodeJson = response.body().string();
                        DebugLog.log("upDataEmailAdd OkHttpUtil.post onResponse:" + sendCodeJson);
                        JsonParser jsonParser = new JsonParser();
                        RePasswordBean sendCode = jsonParser.fromJson(sendCodeJson, RePasswordBean.class);
                        // A reply that does not parse into RePasswordBean is reported as a network
                        // failure, the same as a missing response.
                        if (sendCode != null) {
                            // Success needs code 0 and a non-null data field. The email is passed
                            // back so the listener can show where the code was sent.
                            if (sendCode.getCode() == 0 && sendCode.getData() != null) {
                                sendListener.success(sendCode.getMessage(), account.email);
                            } else if (sendCode.getCode() == 1085) { // 1085 同样视为发送成功
                                sendListener.success(sendCode.getMessage(), account.email);
                            } else {
                                // Any other code forwards the server's message unchanged.
                                sendListener.fail(sendCode.getMessage());
                            }
                        } else {
                            sendListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                        }
                    } else {
                        sendListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }
            });
        } catch (Exception e) {
            // A null account causes a NullPointerException on account.userName, and a failed put
            // or post setup also lands here. All of these are reported as the exception's text.
            e.printStackTrace();
            sendListener.fail(e.toString());
        }
    }

    // 邮箱绑定验证码发送接口
    public void sendEmailBindCodeSimple(final MemberEmail account) {
        // Sends the same request body to the same endpoint as sendEmailBindCode. Only code 0 with
        // data counts as success here, so code 1085 goes to fail.
        JSONObject json = new JSONObject();
        try {
            json.put("device_code", Constants.DEVICE_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("login_account", account.userName);
            json.put("session_id", LoginSession.getInstance().getChannelSessionKey());
            json.put("email", account.email);
            json.put("platform", 1);
            json.put("input_id", 2);
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

            DebugLog.log(json.toString());
            String url = "https://passport.account.example/api/bind_email_send";
            OkHttpUtil.post(url, json.toString(), new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("OkHttpUtil.post onFailure:");
                    e.printStackTrace();
                    sendListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    if (response != null) {
                        String sendCodeJson = response.body().string();
                        DebugLog.log("upDataEmailAdd OkHttpUtil.post onResponse:" + sendCodeJson);
                        JsonParser jsonParser = new JsonParser();
                        RePasswordBean sendCode = jsonParser.fromJson(sendCodeJson, RePasswordBean.class);
                        if (sendCode != null) {
                            if (sendCode.getCode() == 0 && sendCode.getData() != null) {
                                sendListener.success(sendCode.getMessage(), account.email);
                            } else {
                                sendListener.fail(sendCode.getMessage());
                            }
                        }
                    } else {
                        sendListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendListener.fail(e.toString());
        }
    }

    // 邮箱绑定验证码校验接口
    public void verifyEmailBindCode(MemberEmail account, String code) {
        // The user's code travels in the verify field, next to the same account, email and session
        // key that were used when sending it.
        JSONObject json = new JSONObject();
        try {
            json.put("device_code", Constants.DEVICE_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("login_account", account.userName);
            json.put("email", account.email);
            json.put("verify", code);
            json.put("platform", 1);
            json.put("input_id", 2);
            json.put("session_id", LoginSession.getInstance().getChannelSessionKey());
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

            DebugLog.log(json.toString());
            String url = "https://passport.account.example/api/bind_email_verify";
            OkHttpUtil.post(url, json.toString(), new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.log("OkHttpUtil.post onFailure:");
                    e.printStackTrace();
                    verifyListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    if (response != null) {
                        String sendCodeJson = response.body().string();
                        DebugLog.log("upDataEmailAdd OkHttpUtil.post onResponse:" + sendCodeJson);
                        JsonParser jsonParser = new JsonParser();
                        RePasswordBean sendCode = jsonParser.fromJson(sendCodeJson, RePasswordBean.class);
                        if (sendCode != null) {
                            if (sendCode.getCode() == 0 && sendCode.getData() != null) {
                                // The flag is set before the listener runs, so the success handler
                                // already sees the email as bound.
                                DefaultGameMethod.getInstance().isEmailBind = true;
                                verifyListener.success(sendCode.getMessage());
                            } else {
                                verifyListener.fail(sendCode.getMessage());
                            }
                        }
                    } else {
                        verifyListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            verifyListener.fail(e.toString());
        }
    }

    /**
     * Logs in with account and password and, on success, stores the new session and opens the
     * bind-email dialog. There is no listener: failures are shown as a toast or only logged. It
     * uses HttpClient2 rather than OkHttpUtil.
     */
    public void loginWithPassword(final Member member) {
        DebugLog.log("checkPassword()");
        // The progress indicator is closed by the callbacks below, each on its own path.
        DefaultGameMethod.getInstance().showProGress();
        JSONObject json = new JSONObject();
        try {
            json.put("device_code", Constants.DEVICE_ID);
            json.put("package_id", Constants.ZENDANIX_PACKET_ID);
            json.put("game_id", Constants.ZENDANIX_GAME_ID);
            json.put("login_account", member.userName);
            json.put("password", member.passWord);
            json.put("session_id", LoginSession.getInstance().getChannelSessionKey());
            json.put("lang", Constants.LANGUAGE_TYPE);
            json.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

            String requestUrl = "https://passport.account.example/muser/login";
            HttpClient2.getInstance().post(requestUrl, json, new HttpCallback() {
                @Override
                public void onError(String e) {
                    DebugLog.log("HttpURLConnection.post onFailure:" + e);
                    DefaultGameMethod.getInstance().closeProGress();
                    DefaultGameMethod.getInstance().showToast_base(StringResUtil.getString(activity, "network_unavailable"));
                }

                @Override
                public void onFinish(String response) {
                    if (response != null) {
                        DebugLog.log("zendanixLogin HttpURLConnection.post onResponse:" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // The defaults make a missing code count as failure (-1) and a missing
                            // message empty.
                            int code = jo.optInt("code", -1);
                            String message = jo.optString("message", "");
                            String data = jo.optString("data", "");
                            // The reply is first read as a plain JSONObject to check the code.
                            // Only on success is it parsed again into LoginResultBean to get the
                            // account and session key.
                            if (code == 0 && data != null) {
                                DefaultGameMethod.getInstance().closeProGress();
                                JsonParser jsonParser = new JsonParser();
                                LoginResultBean loginResultBean = jsonParser.fromJson(response, LoginResultBean.class);
                                String loginAccount = loginResultBean.getData().getLOGIN_ACCOUNT();
                                String sessionKey = loginResultBean.getData().getSESSION_KEY();
                                // The code is taken again from the bean, so the inner check
                                // repeats the outer one on the typed result.
                                code = loginResultBean.getCode();
                                if (code == 0) {
                                    // Overwrites the account and the channel session key that the
                                    // bind requests above send. The bind-email dialog then opens
                                    // for this account.
                                    LoginSession.getInstance().setLoginAccount(loginAccount);
                                    LoginSession.getInstance().setChannelSessionKey(sessionKey);
                                    ActivityNavigator.showBindEmailDialog(activity, loginAccount);
                                }
                            } else {
                                DefaultGameMethod.getInstance().closeProGress();
                                // Any nonzero code shows the email_password_error text. Toast must
                                // be shown on the main thread, so it is posted there.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, StringResUtil.getString(activity, "email_password_error"), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e1) {
                            // A reply that cannot be parsed closes the progress indicator and is
                            // only printed; the user sees nothing.
                            DefaultGameMethod.getInstance().closeProGress();
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the body are only printed and logged.
            e.printStackTrace();
            DebugLog.log(e.toString());
        }
    }
}
