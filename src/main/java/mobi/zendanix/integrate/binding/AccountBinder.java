/*
 * Binds the logged-in session to another account through one server endpoint, either with a user
 * name and password (bindAccount) or with a third-party openid and token (verifyBinding). Both
 * build a JSON body from DeviceInfo, LoginSession and Constants, show progress until the server
 * answers, and parse the reply into a BundleVerifyBean. Only code 0 leads, on the UI thread, to a
 * success toast, DefaultGameMethod.isBind being set, the method's own bind dialog closing and
 * showLinkTip choosing the next screen.
 */
package mobi.zendanix.integrate.binding;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import mobi.zendanix.integrate.dialog.AccountDialog;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.OkHttpUtil;
import mobi.zendanix.integrate.httputil.bean.BundleVerifyBean;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用于绑定账号
 */
public class AccountBinder {
    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to get
     * one.
     */
    private static AccountBinder accountBinder;
    private Activity activity;
	private AccountBinder() {
	}
	/**
	 * Returns the same instance on every call after the first.
	 */
	public static AccountBinder getInstance() {
        if (accountBinder == null)
            accountBinder = new AccountBinder();
        return accountBinder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Returns true for a null list or one containing 3 or 4, and false otherwise, including for an
     * empty list. The ids are joined without separators only for logging: [1, 3] logs "13" and
     * returns true, while [1, 2] logs "12" and returns false.
     */
    public boolean hasAccountTypeThreeOrFour(List<Integer> accountList){
    	String listStr = "";
    	if(accountList != null){
    		for(Integer i:accountList){
    			listStr += i;
    		}
    	}
    	DebugLog.log("账号绑定列表:"+listStr);
    	if(accountList == null){
    		return true;
    	}
    	
    	if(accountList.contains(3)||accountList.contains(4)){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Same rules with 1 or 2: null returns true, [3, 4] returns false, [2] returns true.
     */
    public boolean hasAccountTypeOneOrTwo(List<Integer> accountList){
    	String listStr = "";
    	if(accountList != null){
    		for(Integer i:accountList){
    			listStr += i;
    		}
    	}
    	DebugLog.log("账号绑定列表:"+listStr);
    	if(accountList == null){
    		return true;
    	}
    	
    	if(accountList.contains(1)||accountList.contains(2)){
    		return true;
    	}
    	return false;
    }

    // 上传用户绑定请求
    public void bindAccount(final Activity activity, Member member,
                            DeviceInfo deviceInfo, UserInfo userInfo) {
        // The progress shown here is closed first thing in both HTTP callbacks.
        DefaultGameMethod.getInstance().showProGress();
        DefaultGameMethod.getInstance().debug("bundle acmegame beginning...");

    	JSONObject object = new JSONObject();
    	try {
			object.put("android_id", deviceInfo.getAndroidId());
			object.put("mac", deviceInfo.getMac());
			object.put("login_account", LoginSession.getInstance().getLoginAccount());
			object.put("session_id", LoginSession.getInstance().getChannelSessionKey());
			object.put("game_id", Constants.ZENDANIX_GAME_ID);
			// bind_type 1 goes with bind_account and password; verifyBinding sends 2 or 3 with
			// token and openid to the same endpoint.
			object.put("bind_type", 1);
			object.put("bind_account", member.userName);
			object.put("password", member.passWord);
			object.put("lang", Constants.LANGUAGE_TYPE);
			object.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
			DebugLog.log("https://passport.sdkhost.example/muser/account_binding");
			// 日志中隐藏密码和会话
			JSONObject logObject = new JSONObject(object.toString());
			// Masking a copy made through toString keeps the real password and session_id in the
			// object actually sent.
			logObject.put("password", "***");
			logObject.put("session_id", "***");
			DebugLog.log(logObject.toString());
        // Any exception from building the body or starting the post is caught below and only
        // printed.
        HttpClient2.getInstance().post("https://passport.sdkhost.example/muser/account_binding", object,
			 new HttpCallback() {
                @Override
                public void onError(String err) {
                    DefaultGameMethod.getInstance().closeProGress();
					DefaultGameMethod.getInstance().smLog("OkHttpUtil.post onFailure:"+ err);
					DefaultGameMethod.getInstance().showToast_base("绑定失败");
                }

                @Override
                public void onFinish(String result) {
                    DefaultGameMethod.getInstance().closeProGress();
                    // A null result ends handling with no message shown.
                    if (result != null) {
                        DefaultGameMethod.getInstance().debug("bundle acmegame HttpUrlConnection.post onResponse:" + result);
                        BundleVerifyBean bean = (new JsonParser()).fromJson(result, BundleVerifyBean.class);
                        // A null bean is reported as a network error; a nonzero code shows the
                        // server's own message instead.
                        if (bean == null) {
                            DefaultGameMethod.getInstance().debug("bundle bean is null");
                            DefaultGameMethod.getInstance().showToast_base("网络出现了错误");
                            return;
                        }
                        if (bean.getCode() != 0) {
                            DefaultGameMethod.getInstance().showToast_base(bean.getMessage());
                        } else {
                            // The success steps show a Toast and change dialogs, so they are
                            // posted to the activity's UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 绑定账号成功
                                    Toast toast = Toast.makeText(activity, "Account binding successded", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    DefaultGameMethod.getInstance().isBind = true;
                                    // 关闭关联窗口
                                    ActivityNavigator.dismissMgAccountBindDialog(activity);
                                    // LOGINTYPE.OTHER is what a reopened account centre receives
                                    // after this password binding.
                                    showLinkTip(activity, userInfo, Constants.LOGINTYPE.OTHER);
                                }
                            });
                        }
                    }
                }
            });
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Bound from the account centre: the centre opens again with the binding shown. Bound from the
     * prompt after login: the success tip, whose close reports the login to the game.
     */
    private static void showLinkTip(Activity activity, UserInfo userInfo, int loginType) {
        // Only the dialog's showing state is read here; closing and reopening with the current
        // login account both go through ActivityNavigator.
        if (AccountDialog.getInstance(activity).isShowing()) {
            ActivityNavigator.dismissAccountDialog(activity);
            ActivityNavigator.showAccountDialog(activity, LoginSession.getInstance().getLoginAccount(), loginType);
        } else {
            ActivityNavigator.showAccountBindingSuccessDialog(activity, 1, userInfo);
        }
    }

    // 上传用户绑定验证
    public void verifyBinding(final Activity activity, String user_id,
                              String token, int bind_type, DeviceInfo deviceInfo, UserInfo userinfo) {
        // Same progress, body and masked-log steps as bindAccount, but the post goes through
        // OkHttpUtil with an okhttp3 Callback and sends the body as a string.
        DefaultGameMethod.getInstance().showProGress();
        DefaultGameMethod.getInstance().debug("bundle verify beginning...");

		JSONObject object = new JSONObject();
    	try {
			object.put("android_id", deviceInfo.getAndroidId());
			object.put("mac", deviceInfo.getMac());
			object.put("lang", Constants.LANGUAGE_TYPE);
			object.put("login_account", LoginSession.getInstance().getLoginAccount());
			object.put("session_id", LoginSession.getInstance().getChannelSessionKey());
			object.put("game_id", Constants.ZENDANIX_GAME_ID);
			// The caller's type is translated: 4 is sent as bind_type 2 and 5 as 3; any other
			// value leaves bind_type out of the body.
			if(bind_type==4){
				object.put("bind_type", 2);
			}else if(bind_type==5){
				object.put("bind_type", 3);
			}
			object.put("token", token);
			object.put("openid", user_id);
			object.put("lang", Constants.LANGUAGE_TYPE);
			object.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
			DebugLog.log("https://passport.sdkhost.example/muser/account_binding");
			// 日志中隐藏令牌和会话
			JSONObject logObject = new JSONObject(object.toString());
			// Masked on a copy, so the request still carries the real token and session_id.
			logObject.put("token", "***");
			logObject.put("session_id", "***");
			DebugLog.log(logObject.toString());
        OkHttpUtil.post("https://passport.sdkhost.example/muser/account_binding",
        		object.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure closes the progress, prints the IOException and shows
                    // the same failure toast as bindAccount.
                    DefaultGameMethod.getInstance().closeProGress();
                    DefaultGameMethod.getInstance().smLog("bundleVerify OkHttpUtil.post onFailure:");
                    e.printStackTrace();
                    DefaultGameMethod.getInstance().showToast_base("绑定失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 关闭进度条
                    DefaultGameMethod.getInstance().closeProGress();

                    if (response != null) {
                        // The body is read once into result; an okhttp response body can only be
                        // consumed once, so everything below uses this string.
                        String result = response.body().string();
                        DefaultGameMethod.getInstance().debug("bundleVerify OkHttpUtil.post onResponse:" + result);
                        BundleVerifyBean bean = (new JsonParser()).fromJson(result, BundleVerifyBean.class);
                        // A null bean and a nonzero code each end in a toast; only code 0 reaches
                        // the UI-thread success steps.
                        if (bean == null) {
                            DefaultGameMethod.getInstance().showToast_base("网络出现了错误");
                        } else if (bean.getCode() != 0) {
                            DefaultGameMethod.getInstance().showToast_base(bean.getMessage());
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 绑定账号成功
                                    Toast toast = Toast.makeText(activity, "Account binding successded",
                                            Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    DefaultGameMethod.getInstance().isBind = true;
                                    // 关闭关联窗口
                                    ActivityNavigator.dismissAccountBindDialog(activity);
                                    // Unlike bindAccount, which closes via
                                    // dismissMgAccountBindDialog, this path closes via
                                    // dismissAccountBindDialog and passes LOGINTYPE.MG to
                                    // showLinkTip.
                                    showLinkTip(activity, userinfo, Constants.LOGINTYPE.MG);
                                }
                            });
                        }
                    }
                }
            });
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
