/*
 * Adapts the U8SDK channel interface to the GameMethod SDK through one shared instance. initSDK
 * stores the activity and SDK params, registers the GameMethod listeners and forwards activity
 * lifecycle events to GameMethod. Login runs GameMethod.login; its listener passes the account and
 * session id to onLoginResult, which builds a JSON payload for U8SDK.onLoginResult. Payment caches
 * role data, asks PayRequestServer for an order, and calls GameMethod.pay when the server returns
 * code "0". Almost every method reads m_context, so initSDK must run first, and the role fields
 * written by the role-report methods feed the payment request.
 */
package com.u8.sdk.ZendaNixOverSeas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.Base64;
import com.u8.sdk.verify.PayRequestServer;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class U8ImplZendaNixSDK {

	/**
	 * Role and server fields are overwritten by submitRoleInfo, paySubmitRoleInfo and
	 * getRequestParams, and read back when a payment request is built and when its server reply is
	 * handled.
	 */
	private String balance;
	private String roleLevel;
	private String appID;//掌盟appID
	private String appKey;//掌盟appKEY
	private String roleName;
	private String serverName;
	private String gameName;
	private String serverId;
	private String roleId;
	private String ChannelName;
	/**
	 * Sent as the request type for every payment order request.
	 */
	private String ChannelID;
	private String Vip;

	private String mUserId;
	private String JuLiang_appid;
	private String reyun_AppKey;
	/**
	 * Static, so the value from the last parseSDKParams call is shared by every instance.
	 */
	private static String AF_DEV_KEY = "";
	private static float Pay_Price;
	private static String Itemid;
	private static String ItemName;
	public static boolean is_debug = false;

	/**
	 * Set to true inside initSDK without waiting for the init listener, and checked by login
	 * before it calls GameMethod.login.
	 */
	private boolean _initSuc = false;
	private boolean isBind = false;
	private String _playerName;
	private String _uid;
	private String _idToken;
	private String _userName;
	private String _userPhone;
	private String _userEmail;
	private String _userId;

	//SDK状态机 
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	};
	/**
	 * Moves from StateDefault to StateIniting to StateInited in initSDK, to StateLogined in
	 * onLoginResult, and back to StateInited in logout; callers compare ordinals, so the enum's
	 * declaration order carries meaning.
	 */
	private SDKState state = SDKState.StateDefault;
	//支付状态机
	enum PayState{
		Finished,
		QueryRestBeforeCallSDKPAY,
		SDKPay,
		NoticeServerTansferGood
	};
	/**
	 * pay refuses to start while this is not Finished; it becomes QueryRestBeforeCallSDKPAY just
	 * before the server request and returns to Finished at the end of the server callback.
	 */
	private PayState m_payState = PayState.Finished;
	private boolean logined = false;

	private Activity m_context;

	private static U8ImplZendaNixSDK instance;

	private U8ImplZendaNixSDK(){
	}

	/**
	 * Creates the single instance lazily on the first call; every listener and callback in this
	 * class reaches shared state through it.
	 */
	public static U8ImplZendaNixSDK getInstance(){
		if(instance == null){
			instance = new U8ImplZendaNixSDK();
		}
		return instance;
	}
	private boolean bIsTouristAccount = false;

	//掌盟初始化回调
	private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
		@Override
		public void onInitFailed(int code, String message) {
		}

		@Override
		public void onInitSuccess() {
		}
	};

	//掌盟登录回调
	private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
		@Override
		public void onLoginFailed(int code, String message) {
			showToast("");
		}

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			showToast("");
			String loginAccount = userInfo.getLoginAccount();
			String sessionId = userInfo.getSessionId();
			userInfo.getPackageId();
			U8ImplZendaNixSDK.getInstance().onLoginResult(loginAccount, sessionId);
		}

		@Override
		public void onLoginCancel() {
			showToast("");
		}
	};

	//掌盟登出回调
	private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
		@Override
		public void onLogoutSuccess() {
			showToast("");
			U8SDK.getInstance().onLogout();
		}

		@Override
		public void onLogoutFailed(int code, String message) {
			showToast("");
		}
	};

	//掌盟支付回调
	private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
		@Override
		public void onPaySuccess() {
			showToast("");
		}

		@Override
		public void onPayFailed(int code, String message) {
			showToast("");
		}

		@Override
		public void onPayCancel() {
			showToast("");
		}
	};

	//掌盟退出回调
	private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
		@Override
		public void onExit(int code, String message) {
			showToast("");
		}

		@Override
		public void onCancel(int code, String message) {
			showToast("");
		}
	};

	//掌盟Facebook分享回调
	private GameSDKFacebookShareListener gameSDKFacebookShareListener = new GameSDKFacebookShareListener() {
		@Override
		public void onShareSuccess() {
			showToast("");
		}

		@Override
		public void onShareFailed(int code, String message) {
			showToast("");
		}

		@Override
		public void onShareCancel() {
		}
	};

	/**
	 * Must run before initSDK(Activity), which passes gameName to GameMethod; appID and ChannelID
	 * are later used for login and payment payloads.
	 */
	private void parseSDKParams(SDKParams params){
		appID = params.getString("AppID");
		appKey = params.getString("AppKey");
		ChannelName = params.getString("U8_ChannelName");
		gameName = params.getString("GameName");
		ChannelID = params.getString("U8_Channel");
		reyun_AppKey = params.getString("reyun_AppKey");
		AF_DEV_KEY = params.getString("Dev_Key");
		JuLiang_appid = params.getString("JuLiang_appid");
	}

	public String getAppId(){
		return appID;
	}
	public String getAppKey(){

		return appKey;
	}
	public String getUid(){
		return _uid;
	}

	/**
	 * Params are parsed before initialisation so that gameName and appID are set when
	 * initSDK(Activity) reads them.
	 */
	public void initSDK( Activity act, SDKParams sdkParams ){
		parseSDKParams(sdkParams);
		initSDK(act);
	}

	/**
	 * Sends a RoleInfo built from fixed values rather than from the cached role fields.
	 */
	private void saveRoleInfo(){
		RoleInfo info = new RoleInfo();
		info.setRoleId("");
		info.setRoleName("");
		info.setAreaId("11");
		info.setArea("");
		info.setSociaty("");
		info.setVip("vip10");
		info.setLevel("99");
		info.setExtInfo("");

		GameMethod.getInstance().saveRoleInfo(m_context, info);
	}

	/**
	 * The only guard is against re-entry during StateIniting; a call after StateInited stores the
	 * activity again and registers every listener again. The body runs synchronously, so
	 * StateIniting lasts only for this call.
	 */
	public void initSDK( Activity act ){
		Log.d("U8ImplShouMengSDK", "initSDK");
		if(state == SDKState.StateIniting){

			return;
		}
		// Kept for the life of the adapter; dialogs, toasts, UI-thread posts and every GameMethod
		// call use it.
		m_context = act;
		state = SDKState.StateIniting;
		Log.d("U8ImplShouMengSDK", "appId is "+appID);
        //掌盟SDK初始化
        _initSuc = true;
        //初始化屏幕方向
        GameMethod.setScreentOrient(2);
        //初始化调试信息
        GameMethod.setDebug(false);
        //设置游戏名称
        GameMethod.getInstance().setGameName(gameName);
        //初始化回调
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().setGameSDKFacebookShareListener(gameSDKFacebookShareListener);
        //掌+onCreate
        GameMethod.getInstance().onCreate(m_context);

        // Hooks lifecycle forwarding before state reaches StateInited, so GameMethod receives the
        // activity events from then on.
        initActivityCallback();

		PayRequestServer.getInstance().init(m_context);

        state = SDKState.StateInited;
	}

	public void initActivityCallback(){


		// Replaces U8SDK's activity callback with one that forwards each lifecycle event to
		// GameMethod together with the stored m_context.
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			@Override
			public void onStart() {
				Log.d("XMGameSDK", "onStart");
				super.onStart();
			}

			@Override
			public void onCreate() {
				super.onCreate();
			}

			@Override
			public void onResume() {
				Log.d("XMGameSDK", "onResume");
				//掌+onResume
				GameMethod.getInstance().onResume(m_context);
				super.onResume();
				// True for every state before StateLogined, meaning the player is not logged in
				// yet.
				if(state.ordinal()<SDKState.StateLogined.ordinal())
				{
					closeFloatView();
				}
			}

			@Override
			public void onStop() {
				Log.d("XMGameSDK", "onStop");
				//掌+onStop
				GameMethod.getInstance().onStop(m_context);
				super.onStop();
			}

			@Override
			public void onPause() {
				Log.d("XMGameSDK", "onPause");
				//掌+onPause
				GameMethod.getInstance().onPause(m_context);
				super.onPause();
			}

			@Override
			public void onDestroy() {
				Log.d("XMGameSDK", "onDestroy");
				//掌+onDestroy
				GameMethod.getInstance().onDestroy(m_context);
				super.onDestroy();
			}

			@Override
			public void onRestart() {
				Log.d("XMGameSDK", "");
				//掌+onRestart
				GameMethod.getInstance().onRestart(m_context);
				super.onRestart();
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				// Runs the superclass first here, but GameMethod first in the other forwarded
				// events.
				super.onConfigurationChanged(newConfig);
				//掌+onConfigurationChanged
				GameMethod.getInstance().onConfigurationChanged(m_context, newConfig);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {

				//掌盟 onActivityResult
				GameMethod.getInstance().onActivityResult(m_context, requestCode, resultCode, data);

				super.onActivityResult(requestCode, resultCode, data);

				Log.d("===onActivityResult===", "requestCode = " + requestCode);
				Log.d("===onActivityResult===", "resultCode = " + resultCode);
			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.d("XMGameSDK", "onNewIntent");
				//掌+onNewIntent
				GameMethod.getInstance().onNewIntent(m_context, intent);
				super.onNewIntent(intent);
			}

			@Override
			public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

			}

		});
	}
	/**
	 * If initialisation has not reached StateInited, this initialises and returns without starting
	 * a login, so the caller must call login again. Otherwise GameMethod.login runs on the UI
	 * thread of the stored activity, but receives the activity passed in here.
	 */
	public void login(final Activity context ){
		Log.d("U8ImplShouMengSDK", "state=" + state.ordinal());

		Log.d("U8ImplShouMengSDK", "===========login");

		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			Log.i("U8ImplShouMengSDK", "=================0==========login========");
			Log.d("U8ImplShouMengSDK", "< return");
			initSDK(context);
			return;
		}
		else{
			closeFloatView();
		}

		// _initSuc is only set by initSDK, so this branch needs initSDK to have run at least once.
		if(_initSuc){
			Log.i("U8ImplShouMengSDK", "=================2=========login=========");
			m_context.runOnUiThread(new Runnable() {
				public void run() {
					//掌+Login
					GameMethod.getInstance().login(context);
				}
			});
			
		}else{
			Log.i("U8ImplShouMengSDK", "==============请在初始化成功后再调用登录===== login=========!");				
		}
	}
	/**
	 * Resets state to StateInited and clears logined straight away, without waiting for the logout
	 * listener's result.
	 */
	public void logout(){
		Log.i("U8ImplShouMengSDK", "==============logout========!");
		GameMethod.getInstance().logout(m_context);
		getInstance().setState(U8ImplZendaNixSDK.SDKState.StateInited);
		logined = false;
	}

	/**
	 * Leaves state unchanged; any U8SDK notification comes only from the logout listener after
	 * GameMethod reports success.
	 */
	public void switchLogin(){
		GameMethod.getInstance().logout(m_context);
	}
	public void exit(){
		Log.i("U8ImplShouMengSDK", "==============exit========!");
		exitSDK();
	}

	/**
	 * Shows a cancellable confirmation dialog. The positive button only closes it, while the
	 * neutral button calls GameMethod.exit, finishes the activity and ends the process with
	 * System.exit(0), so nothing after that runs.
	 */
	public void exitSDK() {

		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		builder.setTitle("");
		builder.setMessage("主公，現在還早，要不要再玩一會？");
		builder.setCancelable(true);
		builder.setPositiveButton(
				"再玩一會", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {

					}
				});
		builder.setNeutralButton(
				"退出遊戲", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {
						//掌+退出
						
						GameMethod.getInstance().exit(m_context);
						m_context.finish();
						System.exit(0);
					}
				});
		builder.show();
	}

	/**
	 * Only one order request can be in flight: a second call returns while m_payState is not
	 * Finished, and a price of zero or less returns before any state change.
	 */
	public void pay(final Activity activity, PayParams p){
		Log.d("U8ImplShouMengSDK", "pay----");

		if(m_payState.ordinal()>PayState.Finished.ordinal()){
			Log.i("U8ImplShouMengSDK", ""); 
			return;
		}

		if(p.getPrice() <= 0){
			Log.d("U8ImplShouMengSDK", "pay---getPrice-");
			return;
		}
		// Must come before getRequestParams, which reads the roleId, roleName and roleLevel that
		// this call refreshes from the extension JSON.
		paySubmitRoleInfo(p.getExtension());
		Log.d("U8ImplShouMengSDK", "pay---02-");
		PayRequestServer.RequestServerParams requestParams = new PayRequestServer.RequestServerParams();
		try {
			Log.d("U8ImplShouMengSDK", "pay---03-");
			getRequestParams(p,requestParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("U8ImplShouMengSDK", "datas：" + requestParams.data + "--" + requestParams.out_data + "--" +  requestParams.type + "--" + m_payState.toString() );
		// Set before the asynchronous request so that repeated pay calls are rejected until the
		// callback resets it.
		m_payState = PayState.QueryRestBeforeCallSDKPAY;
		PayRequestServer.getInstance().requsetServerPayInfoWithCallBack(m_context,requestParams.data,requestParams.out_data,requestParams.type,new PayRequestServer.PayRequestServerCallBack(){
			// 请求服务器支付结果回调
			@Override
			public void onCallBack(String code, String message, String out_data) {
				Log.d("U8ImplShouMengSDK", " = PayRequestServerCallBack111------" + code + " --- " + message + " --- " + out_data);
				// Only code "0" leads to GameMethod.pay; any other code shows a toast carrying
				// that code.
				if("0".equals(code)){
					try {
						// The reply's out_data field is itself Base64-encoded JSON, which holds
						// serverId and sdkProductId; out_trade_no and total_fee are read from the
						// outer JSON.
						JSONObject jsonObject = new JSONObject(out_data);
						String outD = jsonObject.optString("out_data");
						byte[] bytes = Base64.decode(outD);
						outD = new String(bytes);
						jsonObject = new JSONObject(outD);
						Log.d("U8ImplShouMengSDK", "setRequsetServerCallBack out_data2" + outD);
						PayInfo payInfo = new PayInfo();
						// Integer.parseInt throws NumberFormatException on an empty or non-numeric
						// serverId, and the catch below handles it.
						payInfo.setGameServerId(Integer.parseInt(jsonObject.optString("serverId")));
						payInfo.setCpOrderId( new JSONObject(out_data).optString("out_trade_no") );	//CP流水号
						// total_fee is divided by 100 before it is passed on; for example, "650"
						// becomes 6.5f.
						int totalFee = Integer.parseInt(new JSONObject(out_data).optString("total_fee"));
						payInfo.setTotalFee((float) (totalFee*1.0/100));
						payInfo.setCurrency(1);
						payInfo.setCoinName("");
						// Uses the role id cached by paySubmitRoleInfo at the start of pay.
						payInfo.setUserId(roleId);
						payInfo.setChannelOrderId(jsonObject.optString("sdkProductId"));
						Log.d("U8ImplShouMengSDK", "pay sdkProductId " + jsonObject.optString("sdkProductId"));
						GameMethod.getInstance().pay(m_context, payInfo);

					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
						Log.i("U8ImplShouMengSDK", ""+ e.getMessage());
			    		Toast.makeText(m_context, "", Toast.LENGTH_LONG).show();
					}
				}else{
					
					Log.i("U8ImplShouMengSDK", "" + code + message);
		    		Toast.makeText(m_context, "" + code, Toast.LENGTH_LONG).show();
				}
				// Reached after both branches, and after the caught exceptions, so a failed order
				// still unblocks the next pay call.
				m_payState = PayState.Finished;
			}

		});
	}
	/**
	 * Builds two JSON strings for PayRequestServer: data identifies the game, product and server,
	 * and out_data carries role details that come back in the server reply. It throws
	 * JSONException when the extension is not valid JSON.
	 */
	public void getRequestParams(PayParams p,PayRequestServer.RequestServerParams ret) throws JSONException{

		JSONObject jsonObject = new JSONObject(p.getExtension());
		Log.d("U8ImplShouMengSDK", "--getRequestParamsINfo==" + jsonObject.toString());
		String prefixedUid = jsonObject.optString("UserID");
		// With "12_abc", pos is 2 and UID is "abc"; with no underscore pos is -1, so substring(0)
		// keeps the whole string.
		int pos = prefixedUid.indexOf("_");

		String UID = prefixedUid.substring(pos + 1);

		String game_appid = "" + appID;
		JSONObject data = new JSONObject();
		data.put("appid",game_appid);
		// Joins the fields with pipes, for example "7|12_abc|r1|Hero", with the full prefixed
		// UserID rather than the stripped UID.
		data.put("extra_data",p.gameId+"|"+prefixedUid+"|"+p.getRoleId()+"|"+p.getRoleName());
		data.put("product_id",p.getProductId());
		data.put("serverid",p.getServerId());
		// Also overwrites the cached serverId and, below, serverName as a side effect of building
		// the request.
		serverId = p.getServerId();

		JSONObject out_data = new JSONObject();
		out_data.put("gameName",gameName);
		out_data.put("serverId",serverId);
		out_data.put("serverName",jsonObject.optString("serverName"));
		serverName = jsonObject.optString("serverName");
		out_data.put("uid",UID);
		out_data.put("roleId",this.roleId);
		out_data.put("roleName",this.roleName);
		out_data.put("roleLevel",this.roleLevel);
		out_data.put("sdkProductId",jsonObject.optString("sdkProductId"));

		ret.data = data.toString();
		ret.out_data = out_data.toString();
		ret.type = ChannelID;

		Log.d("U8ImplShouMengSDK", "getRequestParams ret.data== "+data.toString()+" getRequestParams ret.out_data== "+out_data.toString()+" getRequestParams ret.type=="+ChannelName);

	}

	public void setState(SDKState state) {
		this.state = state;
	}

	public SDKState getState() {
		return state;
	}

	public void setPayState(PayState payState) {
		m_payState = payState;
	}

	public PayState getPayState() {
		return m_payState;
	}

	/***
	 * 回调通知登录账号和token
	 * @param uid     登录账号
	 * @param tocken  返回的token
	 */
	public void onLoginResult(String uid,String tocken){
		Log.d("U8ImplShouMengSDK", "uid is == "+uid);
		_uid = uid;

		JSONObject u8_json_jinrun = new JSONObject();

		if(uid != null && tocken != null){
			try {
				Log.d("getCurrChannelName",""+ "channelName= "+ U8SDK.getInstance().getCurrChannelName());
				// The channel name is Base64-encoded, while the numeric channel id goes out as is.
				u8_json_jinrun.put("channel", Base64.encode(("" + U8SDK.getInstance().getCurrChannelName() + "").getBytes()));
				//新渠道值
				u8_json_jinrun.put("u8sdk_channel_id", U8SDK.getInstance().getCurrChannel());

				u8_json_jinrun.put("userID", uid);
				u8_json_jinrun.put("token", tocken);
				u8_json_jinrun.put("appid", appID);
				u8_json_jinrun.put("", Build.MODEL + "|" + Build.VERSION.RELEASE);
				u8_json_jinrun.put("platform", "android");
				u8_json_jinrun.put("appver", getLocalVersion(m_context));

				//生成设备唯一ID
				String Phoneid = "";
				String pFrontStr = getPesudoUniqueID();
				String MacStr = getWLANMACAddress();
				String androidStr = Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);

				// Joins the build-derived id, serial, MAC and ANDROID_ID with fixed labels, then
				// Base64-encodes the result as device_id.
				Phoneid += pFrontStr + Build.SERIAL + "|mac_" + MacStr + "|androidid_" + androidStr + "'}";

				Log.d("2222", "Phoneid=" + Phoneid);
				String _phoneid = Base64.encode(Phoneid.getBytes());
				Log.d("3333", "_phoneid=" + _phoneid);
				u8_json_jinrun.put("device_id", _phoneid);
			} catch (JSONException e) {

				e.printStackTrace();

			}

			getInstance().setState(U8ImplZendaNixSDK.SDKState.StateLogined);
			U8SDK.getInstance().onLoginResult(u8_json_jinrun.toString());

		}
	}

	/**
	 * 动态获取本地版本号
	 */
	public static String getLocalVersion(Context context) {
		String versionCode = "";
		try {
			PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode += packageInfo.versionCode;
			Log.d("TAG", "当前版本号：" + versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns an empty string when no WifiManager is available; otherwise returns whatever the
	 * connection info reports.
	 */
	public String getWLANMACAddress(){   
		WifiManager wifi = (WifiManager)m_context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(wifi != null){
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		}else{
			return "";
		}	
	} 

	/**
	 * Appends one digit per Build field, the field length mod 10, to "35", which gives 15
	 * characters; for example, BRAND "google" has length 6 and adds the digit 6.
	 */
	public String getPesudoUniqueID() {
		String dev_id = "35" +
		(Build.BOARD.length() % 10)+(Build.BRAND.length() % 10)+
		(Build.CPU_ABI.length() % 10)+(Build.DEVICE.length() % 10)+
		(Build.DISPLAY.length() % 10)+(Build.HOST.length() % 10)+
		(Build.ID.length() % 10)+(Build.MANUFACTURER.length() % 10)+
           (Build.MODEL.length() % 10)+(Build.PRODUCT.length() % 10)+
           (Build.TAGS.length() % 10)+(Build.TYPE.length() % 10)+
           (Build.USER.length() % 10) ;
		return dev_id;
	}
	/***
	 * 上报角色信息
	 */
	public void submitRoleInfo(String extension){
		Log.d("U8ImplShouMengSDK", "submitRoleInfo");
        Log.d("U8ImplShouMengSDK","======submitRoleInfo" + extension);
		try {
			JSONObject jsonObject = new JSONObject(extension);
			final String type = jsonObject.optString("callType");
			// 非角色上报类型的特殊调用，处理后直接返回；未识别的类型仍按角色信息上报
			if(!type.equals("createRole") && !type.equals("enterServer") && !type.equals("levelUp") && !type.equals("exitServer")){
				if(type.equals("touristBind")) {
					touristBind();
					return;
				}
				if(type.equals("")){
					CharSequence applicationName = m_context.getApplicationInfo().loadLabel(m_context.getPackageManager());
					String gamename = applicationName.toString();
					String roleid = jsonObject.optString("rolename");
					roleid = jsonObject.optString("zonename");
					roleid = jsonObject.optString("vip");
					return;
				}
				if(type.equals("TickEvent")){
					String adjustToken = jsonObject.optString("adjustToken");
					// Sends an Adjust event built from the token supplied by the caller; an empty
					// token is passed through unchanged.
					Adjust.trackEvent(new AdjustEvent(adjustToken));
					Log.v("AdjustLOG","TickEvent:"+adjustToken);
					return;
				}
				if(type.equals("facebookShare")){
					GameMethod.getInstance().facebookShare();
					return;
				}
			}

			Log.d("U8ImplZendaNixSDK:", "===上报信息为===submitRoleInfo = typeInfo: " + jsonObject.optString("callType") + "  | setMoneyNum: " + jsonObject.optString("balance") + " | roleCreateTime: " + jsonObject.optString("roleCreateTime") +  " | roleid:" + jsonObject.optString("roleid") + " | rolename:" + jsonObject.optString("rolename") + " | rolelevel:" + jsonObject.optString("rolelevel") + "| roleid :" + jsonObject.optString("roleid") + " | zonename:" + jsonObject.optString("zonename"));

			if(type.equals("levelUp")){

				Log.d("U8ImplZendaNixSDK:", "===上报信息为===submitRoleInfo" + "=setRoleLevelUpTime :" + jsonObject.optString("roleLevelUpTime"));
			}

			String prefixedUid = jsonObject.optString("");
			int pos = prefixedUid.indexOf("_");
			String UID = prefixedUid.substring(pos + 1);

			// These cached values stay in place until the next report; pay overwrites them through
			// paySubmitRoleInfo, which reads different keys.
			roleName = jsonObject.optString("rolename");
			roleLevel = jsonObject.optString("rolelevel");
			roleId = jsonObject.optString("roleid");
			serverName = jsonObject.optString("zonename");
			serverId = jsonObject.optString("zoneid");
			Vip = jsonObject.optString("vip");
			balance = jsonObject.optString("balance");
			String partyname = jsonObject.optString("partyname");
			String roleLevelUpTime = jsonObject.optString("roleLevelUpTime");
			RoleInfo info = new RoleInfo();
			info.setRoleId(roleId);
			info.setRoleName(roleName);
			info.setAreaId(serverId);
			info.setArea(serverName);
			info.setSociaty(partyname);
			info.setVip(Vip);
			info.setLevel(roleLevel);
			info.setExtInfo("");

			GameMethod.getInstance().saveRoleInfo(m_context, info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/***
	 * 支付前上报角色
	 */
	public void paySubmitRoleInfo(String extension){
		try {
			JSONObject jsonObject = new JSONObject(extension);
			roleName = jsonObject.optString("CharName");
			roleLevel = jsonObject.optString("rolelevel");
			roleId = jsonObject.optString("CharID");
			serverName = jsonObject.optString("serverName");
			serverId = jsonObject.optString("SID");
			Vip = jsonObject.optString("VipLevel");
			String partyname = jsonObject.optString("GuildName");
			RoleInfo info = new RoleInfo();
			info.setRoleId(roleId);
			info.setRoleName(roleName);
			info.setAreaId(serverId);
			info.setArea(serverName);
			info.setSociaty(partyname);
			info.setVip(Vip);
			info.setLevel(roleLevel);
			info.setExtInfo("");

			GameMethod.getInstance().saveRoleInfo(m_context, info);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/***
	 判断是否绑定身份证，始终返回true
	 */
	public boolean isBindIdCard(Activity context){
		isBind = true;
		return true;
	}

	/***
	 * 隐藏悬浮窗，空实现
	 */
	private void closeFloatView(){
	}

	/***
	 * 提示信息，空实现
	 */
	private void showToast(final String message)
	{
	}

	/***
	 * 显示悬浮窗，空实现
	 */
	private void showFloatView(){
	}

	/***
	 * 掌盟没有额外帐号资料数据上传，空实现
	 */
	private void submitExtraData(final int gameinited){
	}

	/***
	 * 掌盟没有游客绑定接口，空实现
	 */
	private void touristBind(){
	}
}
