/*
 * Connects the game SDK to the host app: account, guest, Facebook and Google login, account
 * binding, password and email flows, notices, a floating menu, customer chat and Google Play
 * billing. GameMethod is a singleton built on DefaultGameMethod and reached through getInstance.
 * applicationInit reads config keys, initActivity builds the sign-in clients and the billing
 * connection, and onCreate hands the listener fields to dialog and manager singletons that call
 * back later. The static loginMode decides what a Facebook token change or a Google sign-in result
 * does. pendingPayInfo, orderInfo and flagS carry a purchase from pay through the billing
 * callbacks and onResume.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.miraro.chatbot.sdk.ELvaChatServiceSdk;

import java.util.Date;
import java.util.List;

import mobi.zendanix.integrate.EventListenter.CredentialResultListener;
import mobi.zendanix.integrate.EventListenter.EmailBindListener;
import mobi.zendanix.integrate.EventListenter.FacebookListener;
import mobi.zendanix.integrate.EventListenter.FacebookLoginListener;
import mobi.zendanix.integrate.EventListenter.GoogleListener;
import mobi.zendanix.integrate.EventListenter.GoogleLoginListener;
import mobi.zendanix.integrate.EventListenter.GooglePayListener;
import mobi.zendanix.integrate.EventListenter.GuestListener;
import mobi.zendanix.integrate.EventListenter.LoginListener;
import mobi.zendanix.integrate.EventListenter.LoginSuccessListener;
import mobi.zendanix.integrate.EventListenter.LogoutListener;
import mobi.zendanix.integrate.EventListenter.MemberLoginListener;
import mobi.zendanix.integrate.EventListenter.MessageNoticeListener;
import mobi.zendanix.integrate.EventListenter.ModifyPasswordListener;
import mobi.zendanix.integrate.EventListenter.NewUserSignUpListener;
import mobi.zendanix.integrate.EventListenter.RePasswordListener;
import mobi.zendanix.integrate.EventListenter.SimpleResultListener;
import mobi.zendanix.integrate.EventListenter.StringListListener;
import mobi.zendanix.integrate.EventListenter.StringResultListener;
import mobi.zendanix.integrate.EventListenter.TwoValueResultListener;
import mobi.zendanix.integrate.EventListenter.VoidResultListener;
import mobi.zendanix.integrate.binding.AccountBinder;
import mobi.zendanix.integrate.binding.EmailBinder;
import mobi.zendanix.integrate.binding.PasswordManager;
import mobi.zendanix.integrate.dialog.AccountBindDialog;
import mobi.zendanix.integrate.dialog.AccountDialog;
import mobi.zendanix.integrate.dialog.BindingChoiceDialog;
import mobi.zendanix.integrate.dialog.ChangePasswordDialog;
import mobi.zendanix.integrate.dialog.CustomerServiceDialog;
import mobi.zendanix.integrate.dialog.EmailBindingDialog;
import mobi.zendanix.integrate.dialog.InitErrorDialog;
import mobi.zendanix.integrate.dialog.BundleSuccessDialog;
import mobi.zendanix.integrate.dialog.LoginDialog;
import mobi.zendanix.integrate.dialog.AccountLoginDialog;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog;
import mobi.zendanix.integrate.dialog.PaymentDialog;
import mobi.zendanix.integrate.dialog.RetrievePasswordDialog;
import mobi.zendanix.integrate.floatwindow.DualFloatWindow;
import mobi.zendanix.integrate.floatwindow.FloatListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKPayChannelSelectListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.httputil.bean.MessageNoticeBean;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.login.LoginBindingManager;
import mobi.zendanix.integrate.message.MessageManager;
import mobi.zendanix.integrate.object.AccountInfo;
import mobi.zendanix.integrate.object.OrderInfo;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.PrefsHelper;
import mobi.zendanix.integrate.support.RandomUtil;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.ToastHelper;
import mobi.zendanix.integrate.support.TrackingEvents;
import mobi.zendanix.integrate.facebook.login.FacebookManager;
import mobi.zendanix.integrate.facebook.login.LoginStateListener;
import mobi.zendanix.integrate.billing.google.BillingManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade: the constructor is private and getInstance keeps the first object in the
 * inherited instance field. Listener fields below are plain instance fields, handed to dialogs in
 * registerDialogListeners and to managers in registerSdkListeners.
 */
public class GameMethod extends DefaultGameMethod {

	/**
	 * Recreated for each activity passed to initActivity.
	 */
	public AppEventsLogger logger;

	/**
	 * Context from the first getInstance call; later calls' contexts are ignored because the
	 * instance already exists.
	 */
	private Context appContext;
	/**
	 * Created in initFacebookLogin; resume and pause check it for null before starting or stopping
	 * token tracking.
	 */
	private FacebookManager facebookLogin;
	/**
	 * Google sign-in intents are launched with this code; onActivityResult sends results with it
	 * to Google handling and every other code to the Facebook callback manager.
	 */
	private static final int RC_GOOGLE_SIGN_IN = 91000;
	private GoogleSignInClient googleSignInClient;
	/**
	 * Written by pay and startGooglePayFlow, read by the purchase callback for tracking and
	 * recharge reporting.
	 */
	private PayInfo pendingPayInfo;

	/**
	 * Shared 3-second debounce for Facebook and Google login clicks, so a Facebook click also
	 * blocks a Google click for 3 s. Example: click at 10000 ms is stored; at 12000 the difference
	 * 2000 is rejected; at 13001 it passes.
	 */
	private long lastLoginClickTime;
	/**
	 * Same 3-second window as the login debounce, applied to pay.
	 */
	private long lastPayClickTime;
	/**
	 * Last notice bean from messageNoticeListener; null until a notice request succeeds, and
	 * passed as is to the notice dialog.
	 */
	private MessageNoticeBean messageNotice;

	private static String lastLoginTag="";
	/**
	 * Filled in applicationInit from the config JSON and used as the ID-token client id in
	 * initGoogleSignInClient, so it must be read before the sign-in client is built.
	 */
	private static String googleClientId="";
	/**
	 * Set by the listeners: 1 or 4 for Facebook (login or binding), 3 for Google login, 5 for
	 * Google binding. onFacebookTokenChanged and handleGoogleSignInResult branch on it.
	 */
	private static int loginMode=0;

	// 普通登录老账号
	MemberLoginListener memberLoginListener = new MemberLoginListener() {

		@Override
		public void onMemberLogin(Member member) {
			// userType "3" marks account login (guests use "1"); createTime is stamped at the
			// moment of the request with the inherited formatter.
			userType="3";
			createTime=df.format(new Date(System.currentTimeMillis()));
			loginWithAccount(member, 0);

		}

		@Override
		public void onWrongSend(String state) {
			showToast_base(state);

		}
	};

	/**
	 * Sign-up from any dialog that holds this listener goes to registerAccount with the dialog's
	 * position argument.
	 */
	NewUserSignUpListener newUserSignUpListener = new NewUserSignUpListener() {

		@Override
		public void onNewUserSignUp(Member member, int position) {
			userType="3";
			registerAccount(member, position);

		}

		@Override
		public void onWrongSend(String message) {
			showToast_base(message);

		}
	};

	FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {


		@Override
		public void onFacebookLogin(Guest guest) {
			long curTime=System.currentTimeMillis();
			// Debounced; a rejected click only shows the overuse toast and leaves loginMode
			// untouched.
			if(curTime-lastLoginClickTime>3000) {
				lastLoginClickTime=curTime;
				// Empty guest credentials mean a plain Facebook login (mode 1, verified by
				// verifyOtherLogin); both filled means binding (mode 4, verifyBinding). Auto-login
				// passes Guest("","") and so takes mode 1.
				if (guest.passWord.equals("")||guest.userName.equals("")){
					loginMode=1;
				}else {
					loginMode=4;
				}
				createTime=df.format(new Date(System.currentTimeMillis()));
				startFacebookLogin();
			}else {
				showToast_base(StringResUtil.getString(currentActivity,"overuse"));
			}

		}

		@Override
		public void onWrongSend(int mtid) {
			// Reports the failure through guestBindFacebook with type "2" before telling the user.
			guestBindFacebook(createTime, getLoginAccount(), "2");
			showToast_base(StringResUtil.getString(appContext, "guest_account_not_exist"));
		}
	};


	FacebookListener facebookBundleListener = new FacebookListener() {
		@Override
		public void onFacebookbundle(Guest guest) {
			// Binding skips the login debounce and goes straight to mode 4.
			loginMode=4;
			startFacebookLogin();
		}

		@Override
		public void onWrongSend(int state) {
			showToast_base(StringResUtil.getString(appContext, "guest_account_not_exist"));
		}

		@Override
		public void onFacebookLogout() {
			facebookLogOut();
		}
	};


	LoginListener loginRequestListener=new LoginListener() {
		@Override
		public void login() {
			// Visitor login registers a new guest instead of logging in with stored credentials.
			requestGuestRegister();
		}
	};

	GoogleLoginListener googleLoginListener = new GoogleLoginListener() {

		@Override
		public void onGoogleLogin() {
			debug("onGoogleLogin()");
			long curTime=System.currentTimeMillis();
			if(curTime-lastLoginClickTime>3000) {
				lastLoginClickTime=curTime;
				// Mode 3 makes handleGoogleSignInResult call verifyOtherLogin; the result comes
				// back through onActivityResult with RC_GOOGLE_SIGN_IN.
				loginMode=3;
				Intent signInIntent = googleSignInClient.getSignInIntent();
				createTime=df.format(new Date(System.currentTimeMillis()));
				currentActivity.startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
			}else {
				showToast_base(StringResUtil.getString(currentActivity,"overuse"));
			}
		}
	};


	GoogleListener googleBundleListener=new GoogleListener() {
		@Override
		public void onGoogleLogin() {
			debug("onGoogleBundle()");

			// Mode 5 sends the sign-in result to AccountBinder.verifyBinding; no debounce here.
			loginMode=5;
			Intent signInIntent = googleSignInClient.getSignInIntent();
			createTime=df.format(new Date(System.currentTimeMillis()));
			currentActivity.startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);


		}

		@Override
		public void onGoogleLogout() {
			googleSignOut();
		}
	};

	ModifyPasswordListener modifyPasswordListener=new ModifyPasswordListener() {
		@Override
		public void onModifyPassword(ModifyPasswordBean member) {
			// deviceInfo is filled before its Android id and MAC are read; the outcome returns
			// through passwordChangeListener.
			initDeviceInfo(currentActivity);
			showProGress();
			PasswordManager.getInstance().changePassword(member, deviceInfo.getAndroidId(), deviceInfo.getMac(), getVersion());
		}

		@Override
		public void onWrongSend(String message) {
			showToast_base(message);
		}
	};

	GuestListener guestLoginListener = new GuestListener() {
		@Override
		public void onGuestLogin(Guest guest) {
			debug("onGuestLogin()");

			userType="1";
			createTime=df.format(new Date(System.currentTimeMillis()));
			// Guest credentials are wrapped as a Member and sent with mode 2, unlike mode 0 for
			// account login.
			loginWithAccount(new Member(guest.userName, guest.passWord), 2);

		}

		@Override
		public void onGuestSignUp() {
			debug("onGuestSignUp()");
			createTime=df.format(new Date(System.currentTimeMillis()));
			requestGuestRegister();
		}
	};


	EmailBindListener bindEmailListener=new EmailBindListener() {
		@Override
		public void onBindingEmail(MemberEmail member) {
			showProGress();
			// The send result arrives at emailCodeSendListener, registered with EmailBinder in
			// registerSdkListeners.
			initDeviceInfo(currentActivity);
			EmailBinder.getInstance().sendEmailBindCode(member);
		}

		@Override
		public void onWrongSend(String message) {
			showToast_base(message);

		}
	};


	RePasswordListener rePasswordListener= new RePasswordListener() {

		@Override
		public void onRePassword(String account) {
			sendResetPasswordEmail(account);
		}
	};


	LoginSuccessListener loginSuccessListener =new LoginSuccessListener() {
		@Override
		public void loginSuccess() {
			// Posted to the UI thread because the caller's thread is not fixed; reports success as
			// code 1 with an empty message.
			currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					notifyDataSetChangeGameSDKLoginListener(1,"");
				}
			});
		}
	};

	CredentialResultListener verificationListener=new CredentialResultListener() {
		@Override
		public void success(String account, String code) {

			// Replaces the reset-password dialog with the code-entry dialog, carrying the account
			// and the verified code forward.
			ActivityNavigator.dismissResetPasswordDialog(currentActivity, account);
			ActivityNavigator.showResetPasswordWithCodeDialog(currentActivity, account, code);
		}

		@Override
		public void fail(String errorMsg) {
			showToast_base(errorMsg);

		}
	};


	SimpleResultListener resetPasswordListener = new SimpleResultListener() {

		@Override
		public void success() {
			ActivityNavigator.dismissResetPasswordWithCodeDialog(currentActivity, "");
			ActivityNavigator.showPasswordResetSuccessDialog(currentActivity);

		}

		@Override
		public void fail(String msg) {
			showToast_base(msg);

		}
	};


	VoidResultListener passwordChangeListener = new VoidResultListener() {

		@Override
		public void fail(String msg) {
			showToast_base(msg);
			closeProGress();
		}

		@Override
		public void success() {
			closeProGress();
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(currentActivity, StringResUtil.getString(appContext,"update_password_success"), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					ActivityNavigator.dismissChangePasswordDialog(currentActivity);
					ActivityNavigator.dismissAccountDialog(currentActivity);
					GameMethod.getInstance(currentActivity).logout(currentActivity);
				}
			});
		}
	};

	StringListListener noticeUrlListener = new StringListListener() {
		@Override
		public void success(List<String> result) {
			// An empty list only logs; no dialog opens.
			if(result.size()==0){
				smLog("公告为空");
			}else {
				ActivityNavigator.showMessagePushDialog(currentActivity, result);
			}
		}
		@Override
		public void fail(String message) {
			showToast_base(message);
		}

	};

	GooglePayListener googlePayListener= new GooglePayListener() {
		@Override
		public void googlePay() {
			// Uses the PayInfo held by the payment dialog, set when the channel dialog was shown
			// from pay.
			requestGoogleOrderId(currentActivity,PaymentDialog.getInstance(currentActivity).getPayInfo());
		}
	};

	MessageNoticeListener messageNoticeListener=new MessageNoticeListener() {
		@Override
		public void success(MessageNoticeBean messageNoticeBean) {
			messageNotice=messageNoticeBean;


			int number=0;

			// Counts items whose read flag is "0". Example: flags "0","1","0" give 2.
			for (int i=0;i<messageNoticeBean.getData().items.size();i++){

				if(messageNoticeBean.getData().items.get(i).getRead().equals("0")){

					number++;

				}

			}


			// Copied into a final local so the Runnable can capture it.
			final int finalNumber= number;
			currentActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {            //在主线程中操作UI


					// Float-window views are touched only on the UI thread; the menu is collapsed
					// and re-expanded after the count changes.
					floatButton.updateNoticeCount(finalNumber);
					floatButton.collapseMenu();
					floatButton.expandMenu();

				}

			});
		}
		@Override
		public void fail(String message) {
			showToast_base(message);
		}

	};


	private TwoValueResultListener emailCodeSendListener = new TwoValueResultListener() {

		@Override
		public void success(String message, String email) {
			closeProGress();
			showToast_base(message);
			ActivityNavigator.dismissBindEmailDialog(currentActivity);
			// After the code is sent, the bind dialog is swapped for the verify dialog with the
			// login account and the email the code went to.
			ActivityNavigator.showBundleEmailVerifyDialog(currentActivity, getLoginAccount(), email);


		}

		@Override
		public void fail(String msg) {
			closeProGress();
			showToast_base(msg);
		}
	};


	private  StringResultListener emailCodeVerifyListener=new StringResultListener() {
		@Override
		public void success(String msg) {
			closeProGress();
			showToast_base(msg);
			ActivityNavigator.dismissBundleEmailVerifyDialog(currentActivity);
			ActivityNavigator.dismissAccountDialog(currentActivity);
			ActivityNavigator.dismissAccountVerifyDialog(currentActivity);
			// The account dialog is reopened with type MG when currentLabel matches the fixed
			// label, otherwise OTHER; initFloatButton uses the same rule.
			if(currentLabel.equals("zendanix")){
				ActivityNavigator.showAccountDialog(currentActivity, getLoginAccount(), Constants.LOGINTYPE.MG);
			}else {
				ActivityNavigator.showAccountDialog(currentActivity, getLoginAccount(), Constants.LOGINTYPE.OTHER);
			}

		}

		@Override
		public void fail(String msg) {
			closeProGress();
			showToast_base(msg);
		}
	};



	private GameSDKPayChannelSelectListener payChannelListener = new GameSDKPayChannelSelectListener(){

		@Override
		public void onSelectedPayChannel(int paychannel) {


		}
	};

	public FacebookManager getFacebookLogin(){return facebookLogin;}


	private GameMethod(Context appContext) {
		this.appContext = appContext;

	}

	@Override
	public void openHelper() {
		super.openHelper();
	}

	public static DefaultGameMethod getInstance(Context appContext) {
		// The first caller's Context is kept; the check-then-create is not synchronized.
		if (instance == null) {
			instance = new GameMethod(appContext);
		}
		return instance;
	}

	@Override
	public void pay(final Activity activity, PayInfo payInfo) {
		// pendingPayInfo is stored before the debounce check, so even a rejected click replaces
		// it.
		pendingPayInfo=payInfo;                         //记录支付信息，为S2支付保存。
		long curTime=System.currentTimeMillis();
		if(curTime-lastPayClickTime>3000) {
			lastPayClickTime=curTime;
			smLog("pay:" + pswOrderList);
			super.pay(activity, payInfo);
			// A version name containing "S2" shows the channel chooser, whose Google option comes
			// back through googlePayListener; other versions request a Google order id at once.
			if(Constants.GAME_VERSION_NAME.contains("S2")){
				ActivityNavigator.showPaymentChannelDialog(activity,payInfo,pswOrderList,gameSDKPaymentListener);
			}else {
				requestGoogleOrderId(activity,payInfo);
			}
		}else{
			showToast_base(StringResUtil.getString(appContext, "overuse"));
		}
	}


	@Override
	public void brivetorResult(int requestCode, Intent data) {

		super.brivetorResult(requestCode, data);
	}

	@Override
	public String getChannelLabel() {
		return "4";
	}

	@Override
	public String getVersion() {
		return Constants.GAME_VERSION_NAME;
	}

	@Override
	public void applicationInit(Context context) {
		smLog("applicationInit");
		smLog("context=="+context);
		// Locale is applied before the base init so strings it loads use it.
		LocaleHelper.applyLocale(context);
		super.applicationInit(context);

		FacebookSdk.sdkInitialize(context);

		try {
			// A missing key throws at that key, leaving later fields unset. Example: without
			// aihelper_domain, googleClientId and APP_KEY are set but DOMAIN and APP_ID keep their
			// earlier values.
			googleClientId=dataJson.getString("GOOGLE_CLIENT_ID");

			//初始化在线客服的app_key,domain,app_id
			Constants.AIHELPER.APP_KEY= dataJson.getString("aihelper_app_key");
			Constants.AIHELPER.DOMAIN= dataJson.getString("aihelper_domain");
			Constants.AIHELPER.APP_ID = dataJson.getString("aihelper_app_id");

		} catch (JSONException e) {
			smLog("解析datasm异常");
			e.printStackTrace();
		}


	}

	@Override
	protected void initActivity(Activity activity) {
		// Set first because initSdk builds the Facebook and Google clients and the billing UI
		// hooks against currentActivity.
		currentActivity = activity;

		logger = AppEventsLogger.newLogger(activity);

		activateDevice(activity);
		initSdk();
	}

	/**
	 * Order: device info, then Facebook and Google sign-in clients, then billing and the init-data
	 * request.
	 */
	private void initSdk() {
		initLoginCache();

		initGoogleSignIn();
		initGooglePay();

		smLog("初始化结束");
	}

	private void initGooglePay(){
		initGooglePayUi();

	}

	private void initGoogleSignIn() {
		initFacebookLogin();
		initGoogleSignInClient();
	}

	private void initGoogleSignInClient() {
		// 初始化谷歌登录

		debug("初始化google登录GOOGLE_CLIENT_ID="+googleClientId);
		// Requesting an ID token with googleClientId is what lets handleGoogleSignInResult pass
		// getIdToken to the server.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestIdToken(googleClientId)
				.requestProfile()
				.build();

		googleSignInClient = GoogleSignIn.getClient(currentActivity, gso);
		debug("初始化google登录结束");

	}

	private void initLoginCache() {
		// Only constructs a DeviceInfo and drops it; any effect lives in its constructor.
		new DeviceInfo();
	}


	private void initFacebookLogin() {
		// Every token change is routed to onFacebookTokenChanged, where loginMode decides whether
		// it logs in or binds.
		facebookLogin = new FacebookManager(currentActivity, new LoginStateListener() {
			@Override
			public void onLoginStateChanged(AccessToken oldToken, AccessToken currentToken) {
				onFacebookTokenChanged(oldToken, currentToken);
			}
		});

	}

	private void initGooglePayUi(){
		smLog("initGooglePay()");
		initBillingClient();

		// The init-error dialog gets a retry hook that calls requestInitSdkData again; the
		// listener is set on the UI thread.
		currentActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				InitErrorDialog.getInstance(currentActivity).setInitListener(new InitErrorDialog.InitListener() {
					@Override
					public void loadInitData() {
						requestInitSdkData();
					}
				});
			}

		});
		// Requests init data once directly; the dialog hook above covers later retries.
		requestInitSdkData();
	}

	private void initBillingClient(){

		// Builds the four billing listeners and hands them to BillingManager, then starts the
		// connection.
		PurchasesUpdatedListener purchasesUpdatedListener=new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
				debug("谷歌支付回调");
				debug("Purchase finished: " + billingResult.getDebugMessage());
				// On OK the game callback runs on the UI thread, tracking and recharge reporting
				// run when this session holds order and pay info, and the first purchase goes to
				// server verification.
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) { //支付成功
					currentActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {            //在主线程中操作UI
							debug("支付成功");
							gameSDKPaymentListener.onPaySuccess();                       //支付的回调
						}

					});
					if (orderInfo!=null&&pendingPayInfo!=null){ // a purchase that this session did not start has neither
						Bundle parameters=new Bundle();
						parameters.putString("fb_currency","USD");
						parameters.putString("fb_content_type",pendingPayInfo.getChannelOrderId());
						parameters.putString("fb_content_id",orderInfo.getOrderId());
						if (roleInfo!=null){
							// With a role, tracking gets the role fields; without one,
							// requestRecharge gets fixed placeholder role values. The price
							// argument is the channel order id followed directly by the total fee.
							TrackingEvents.trackUserPayment(currentActivity,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,System.currentTimeMillis(),getVersion(),getLoginAccount(),orderInfo.getOrderId(),pendingPayInfo.getCpOrderId(),1,pendingPayInfo.getCurrency(),pendingPayInfo.getTotalFee(),roleInfo.getRoleId(),roleInfo.getRoleName(),roleInfo.getAreaId(),roleInfo.getLevel(),roleInfo.getVip());
							requestRecharge(roleInfo.getRoleName(),roleInfo.getArea(),roleInfo.getLevel(),"USD",pendingPayInfo.getChannelOrderId()+pendingPayInfo.getTotalFee());
						}else {
							requestRecharge("无名","11","1","USD",pendingPayInfo.getChannelOrderId()+pendingPayInfo.getTotalFee());
						}
					}
					if(purchases!=null) {

						Purchase item = purchases.get(0);
						// flagS true stops onResume from rerunning selectConsume; only
						// purchases.get(0) is verified.
						payCount=1;
						flagS=true;
						requestPurchaseVerify(item,orderId,item.getOriginalJson(),item.getSignature());

					}
				} else { //支付异常

					// Already owned goes through selectConsume to verify owned purchases; a
					// dropped service reconnects; a user cancel calls onPayCancel; anything else
					// is a failure.
					if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){

						smLog("商品已经拥有");
						selectConsume();
					}else if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
						smLog("服务连接不成功");
						BillingManager.getInstance().connectBillingService(1);
					}
					else if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.USER_CANCELED){

						smLog("支付取消");
						gameSDKPaymentListener.onPayCancel();

					}
					else {
						smLog(billingResult.getDebugMessage());
						debug("支付失败");
						// Failure code -1 goes to the game; error tracking runs on a background
						// thread.
						gameSDKPaymentListener.onPayFailed(-1,billingResult.getDebugMessage());

						new Thread() {
							@Override
							public void run() {
								String payError;
								// An empty debug message is replaced by a fixed text with the
								// response code, so the tracked error is never blank.
								if (billingResult.getDebugMessage().equals(""))
									payError = "google pay环境出现问题,code:" + billingResult.getResponseCode();
								else
									payError = billingResult.getDebugMessage();
								TrackingEvents.trackErrorEvent(appContext, "3", payError, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), getLoginAccount());
							}
						}.start();
					}
				}
				// Closed for every response code, success or not.
				closeProGress();
			}

		};
		BillingClientStateListener billingClientStateListener =new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Setup results are only logged; the toasts appear only in debug mode, and the
				// three branches differ only in text.
				switch (billingResult.getResponseCode()) {
					case BillingClient.BillingResponseCode.OK:
						smLog("Google支付连接成功"+DebugLog.debugEnabled+billingResult.getDebugMessage());
						if (currentActivity!=null&&DebugLog.debugEnabled){
							currentActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(currentActivity,"Google支付连接成功"+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
								}
							});

						}
						break;
					case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
						smLog("连接失败"+billingResult.getDebugMessage());
						if (currentActivity!=null&&DebugLog.debugEnabled){
							currentActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(currentActivity,"谷歌商店连接失败"+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
								}
							});

						}
						break;
					default:
						smLog("连接失败"+billingResult.getDebugMessage());

						if (currentActivity!=null&&DebugLog.debugEnabled){
							currentActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(currentActivity,"谷歌商店连接失败"+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
								}
							});

						}
						break;
				}
			}
			// Called to notify that connection to billing client service has been lost.
			@Override
			public void onBillingServiceDisconnected() {
				smLog("google支付连接失败");
				if (currentActivity!=null&&DebugLog.debugEnabled){

				}


				// A lost connection reconnects at once through BillingManager.
				BillingManager.getInstance().connectBillingService(2);
			}
		};

		ConsumeResponseListener consumeResponseListener=new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String s) {
				// A consume failure with the exact text "Item is not owned by the user" re-queries
				// purchases; any other failure reruns selectConsume.
				if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
					smLog("消费商品成功");
				}else{
					smLog("消费商品不成功"+billingResult.getDebugMessage());
					if(billingResult.getDebugMessage().equals("Item is not owned by the user")) {

						BillingManager.getInstance().queryPurchases();
					}else {
						selectConsume();
					}
				}
			}
		};

		SkuDetailsResponseListener skuDetailsResponseListener=new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				// Each returned SKU launches a billing flow tagged with lastProductId, which
				// startGooglePayFlow sets to the SDK order id, and with the login account, so the
				// purchase carries both.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
					for (SkuDetails skuDetails : skuDetailsList) {
						BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
								.setSkuDetails(skuDetails)
								.setObfuscatedProfileId(lastProductId)
								.setObfuscatedAccountId(getLoginAccount())
								.build();
						BillingManager.getInstance().getBillingClient().launchBillingFlow(currentActivity, billingFlowParams);
					}

					// An empty list only logs, so no purchase UI appears and no failure callback
					// fires.
					if (skuDetailsList.size() == 0) {
						smLog("没有找到商品");
					}
				} else {
					// Errors go to the game with the billing response code, as a toast on the UI
					// thread and as a tracking event on a background thread.
					gameSDKPaymentListener.onPayFailed(billingResult.getResponseCode(), billingResult.getDebugMessage());
					currentActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {            //在主线程中操作UI
							Toast.makeText(currentActivity, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

						}
					});
					new Thread() {
						@Override
						public void run() {
							TrackingEvents.trackErrorEvent(appContext, "3", billingResult.getDebugMessage(), Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), getLoginAccount());
						}
					}.start();
				}
			}
		};



		BillingManager.getInstance()
				.setPurchasesListener(purchasesUpdatedListener)
				.setStateListener(billingClientStateListener)
				.setConsumeListener(consumeResponseListener)
				.setSkuDetailsListener(skuDetailsResponseListener)
				.startConnection(2);
	}




	/**
	 * Posts to the UI thread because showAlertDialog builds a dialog on currentActivity and must
	 * run there.
	 */
	void showAlertOnUiThread(final String message) {
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				debug("" + message);
				showAlertDialog("" + message);
			}
		});
	}
	void showAlertDialog(final String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(currentActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		debug("Showing alert dialog: " + message);
		bld.create().show();
	}

	// ------------------------------------------------------------------   facebook login

	/**
	 * 原始令牌与当前令牌传递到回调中
	 */
	private void onFacebookTokenChanged(AccessToken oldToken, AccessToken currentToken) {
		debug("onLoginStateChanged");
		LocaleHelper.applyLocale(appContext);
		if (oldToken != null) {
			debug("oldToken get ApplicationId:"+oldToken.getApplicationId());
			debug("oldToken getToken:"+oldToken.getToken());
			debug("oldToken getUserId:"+oldToken.getUserId());
			debug("oldToken getPermissions:"+oldToken.getPermissions());
			debug("oldToken getDeclinedPermissions:"+oldToken.getDeclinedPermissions());

		}
		if (currentToken != null) {
			debug("currentToken getApplicationId:"+currentToken.getApplicationId());
			debug("currentToken getToken:"+currentToken.getToken());
			debug("currentToken getUserId:"+currentToken.getUserId());
			debug("currentToken getPermissions:"+currentToken.getPermissions());
			debug("currentToken getDeclinedPermissions:"+currentToken.getDeclinedPermissions());
		}
		// Both branches need a non-null token and an active Facebook login; mode 1 verifies a
		// login and mode 4 binds the Facebook id to the current account. Any other mode only logs.
		if(currentToken != null&&FacebookManager.isLoggedIn()&&loginMode==1){
			debug("facebook2");
			verifyOtherLogin(currentActivity,currentToken.getUserId(),currentToken.getToken(),"",loginMode);
			debug("UserId=="+currentToken.getUserId());
			debug("Token=="+currentToken.getToken());
			debug("after loginVerify");
		}

		if(currentToken != null&&FacebookManager.isLoggedIn()&&loginMode==4){
			initDeviceInfo(currentActivity);
			AccountBinder.getInstance().verifyBinding(currentActivity,currentToken.getUserId(),currentToken.getToken(),loginMode,deviceInfo,userInfo);

		}
	}


	@Override
	public void onCreate(Activity activity) {
		// Set before the base onCreate so later steps and listeners use this activity.
		currentActivity = activity;

		ToastHelper.getInstance().setActivity(activity);
		LocaleHelper.applyLocale(activity);
		super.onCreate(activity);

		showLogOpenWarning(); //当DEBUG=true的时候，提醒：现在是日志打开状态，请关闭日志

		// The float button is built before registerDialogListeners, which gives it to
		// CustomerServiceDialog.
		initFloatButton();
		registerDialogListeners();
		registerSdkListeners();
		LoginBindingManager.getInstance().setActivity(activity);

		initChatService();

		// 初始化广告
		initAdvertisement(Constants.ADVERT.ADVERT_ID);
	}

	private void registerDialogListeners() {
		// Dialogs are per-activity singletons; the same listener objects are shared across them,
		// so one login path serves every entry point.
		AccountLoginDialog.getInstance(currentActivity).setMemberLoginListener(memberLoginListener);
		AccountLoginDialog.getInstance(currentActivity).setFacebookLoginListener(facebookLoginListener);
		AccountLoginDialog.getInstance(currentActivity).setGoogleLoginListener(googleLoginListener);
		AccountLoginDialog.getInstance(currentActivity).setGameLoginListener(gameSDKLoginListener);
		AccountLoginDialog.getInstance(currentActivity).setSignUpListener(newUserSignUpListener);
		AccountLoginDialog.getInstance(currentActivity).setVisitorLoginListener(loginRequestListener);

		NewUserSignUpDialog.getInstance(currentActivity).setNewUserSignUpListener(newUserSignUpListener);
		NewUserSignUpDialog.getInstance(currentActivity).setFacebookLoginListener(facebookLoginListener);
		NewUserSignUpDialog.getInstance(currentActivity).setGoogleLoginListener(googleLoginListener);
		NewUserSignUpDialog.getInstance(currentActivity).setGuestLoginListener(guestLoginListener);
		NewUserSignUpDialog.getInstance(currentActivity).setVisitorLoginListener(loginRequestListener);

		ChangePasswordDialog.getInstance(currentActivity).setModifyPasswordListener(modifyPasswordListener);

		RetrievePasswordDialog.getInstance(currentActivity,110).setRetrievePasswordListener(rePasswordListener);
		EmailBindingDialog.getInstance(currentActivity).setEmailBindingListener(bindEmailListener);
		// The channel dialog is also a public call away (ActivityNavigator.showPaymentChannelDialog).
		PaymentDialog.getInstance(currentActivity).setGooglePayListener(googlePayListener);
		AccountBindDialog.getInstance(currentActivity).setFacebookBundleListener(facebookBundleListener);
		AccountBindDialog.getInstance(currentActivity).setGoogleBundleListener(googleBundleListener);
		AccountBindDialog.getInstance(currentActivity).setLoginSuccessListener(loginSuccessListener);

		LoginDialog.getInstance(currentActivity).setLoginListener(gameSDKLoginListener);
		BundleSuccessDialog.getInstance(currentActivity).setLoginListener(gameSDKLoginListener);
		BundleSuccessDialog.getInstance(currentActivity).setSuccessListener(loginSuccessListener);
		LoginDialog.getInstance(currentActivity).setFacebookListener(facebookLoginListener);
		LoginDialog.getInstance(currentActivity).setGoogleListener(googleLoginListener);
		LoginDialog.getInstance(currentActivity).setLoginListener(gameSDKLoginListener);
		LoginDialog.getInstance(currentActivity).setNewUserSignUpListener(newUserSignUpListener);
		LoginDialog.getInstance(currentActivity).setVisitorListener(loginRequestListener);
		BindingChoiceDialog.getInstance(currentActivity).setLoginListener(gameSDKLoginListener);

		AccountDialog.getInstance(currentActivity).setLogoutListener(new LogoutListener() {

			@Override
			public void logout() {
				GameMethod.getInstance(currentActivity).logout(currentActivity);
			}
		});

		CustomerServiceDialog.getInstance(currentActivity).setFloatWindow(floatButton);



	}

	private void registerSdkListeners() {
		// Managers deliver async results to these listeners, which close progress spinners and
		// swap dialogs.
		AccountBinder.getInstance().setActivity(currentActivity);
		PasswordManager.getInstance().setContext(currentActivity, this).
				setVerificationListener(verificationListener).
				setResetPasswordListener(resetPasswordListener).
				setModifyPasswordListener(passwordChangeListener);
		MessageManager.getInstance().setActivity(currentActivity).
				setPushListener(noticeUrlListener).
				setNoticeListener(messageNoticeListener);
		EmailBinder.getInstance().setActivity(currentActivity).
				setEmailCodeSendListener(emailCodeSendListener).
				setEmailCodeVerifyListener(emailCodeVerifyListener);
	}

	private void initChatService() {
		try {
			// The callback reads data.cs_message_count. Example: {"data":{"cs_message_count":3}}
			// sets the badge to 3; malformed JSON leaves count at 0 and clears it.
			ELvaChatServiceSdk.setOnMessageArrivedCallback(new ELvaChatServiceSdk.OnMessageArrivedCallback() {
				@Override
				public void onMessageArrived(String message) {
					smLog("客服消息"+message);
					int count=0;
					try {
						JSONObject jsonObject=new JSONObject(message);
						JSONObject dataObject=jsonObject.getJSONObject("data");
						count=dataObject.getInt("cs_message_count");


					} catch (JSONException e) {
						e.printStackTrace();
					}
					smLog("客服信息数量:"+count);
					final int finalCount=count;
					currentActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {            //在主线程中操作UI
							floatButton.updateServiceCount(finalCount);
						}
					});
				}
			});
			// Uses the chat keys read in applicationInit; any exception is only logged, leaving
			// chat uninitialised.
			ELvaChatServiceSdk.init(currentActivity,
					Constants.AIHELPER.APP_KEY,
					Constants.AIHELPER.DOMAIN,
					Constants.AIHELPER.APP_ID);
		} catch (Exception e) {

			DebugLog.log("invalid init params : "+ e.toString());


		}
	}


	private void initFloatButton() {
		floatButton=new DualFloatWindow(currentActivity, 0, 500, new FloatListener() {
			@Override
			public void account() {
				LocaleHelper.applyLocale(currentActivity);

				// Same label rule as emailCodeVerifyListener picks MG or OTHER.
				if(currentLabel.equals("zendanix")){
					ActivityNavigator.showAccountDialog(currentActivity, getLoginAccount(), Constants.LOGINTYPE.MG);
				}else {
					ActivityNavigator.showAccountDialog(currentActivity, getLoginAccount(), Constants.LOGINTYPE.OTHER);
				}

			}

			@Override
			public void gift() {
				LocaleHelper.applyLocale(currentActivity);

				ActivityNavigator.showGiftDialog(currentActivity, "https://api.portal.example/gift/index.html");
			}

			@Override
			public void notice() {
				LocaleHelper.applyLocale(currentActivity);
				// Passes messageNotice as is; it is null until messageNoticeListener has
				// succeeded.
				ActivityNavigator.showMessageNoticeDialog(currentActivity,messageNotice);
			}

			@Override
			public void service() {
				LocaleHelper.applyLocale(currentActivity);
				// With a role, chat opens under the login account and area id; without one, under
				// a fixed prefix plus nine random digits and a fixed area label.
				if (roleInfo!=null){
					ActivityNavigator.showServiceDialog(currentActivity,getLoginAccount(),roleInfo.getAreaId());
				} else {

					String rondomNumber= RandomUtil.randomDigits(9);
					DebugLog.log("游客"+rondomNumber);
					ActivityNavigator.showServiceDialog(currentActivity,"游客"+rondomNumber,"zendanix");
				}


			}
		});
	}

	@Override
	public void showAdvertisement() {

		super.showAdvertisement();
	}

	@Override
	public void onDestroy(Activity activity) {
		// Exceptions from the base teardown or the Facebook release are printed and swallowed.
		try {

			super.onDestroy(activity);
			releaseFacebookLogin(activity);
		}catch (Exception e){

			e.printStackTrace();
		}
	}
	private void releaseFacebookLogin(Activity activity) {
		facebookLogin.stopTokenTracking();
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		resumeFacebookLogin(activity);
		LocaleHelper.applyLocale(appContext);

		// flagS is cleared when a purchase starts and set by the OK callback; while it is false,
		// every resume re-verifies owned purchases with the server.
		if (flagS==false) {
			smLog("支付不成功，进行补单");
			selectConsume();
		}else {
			smLog("支付成功，不进行补单");
		}


	}
	private void resumeFacebookLogin(Activity activity) {
		if (facebookLogin != null) {
			facebookLogin.startTokenTracking();
		} else {
			smLog("facebookLogin is null");
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		pauseFacebookLogin(activity);
	}
	private void pauseFacebookLogin(Activity activity) {
		if (facebookLogin != null) {
			facebookLogin.stopTokenTracking();
		} else {
			smLog("facebookLogin is null");
		}
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		super.onConfigurationChanged(activity, newConfig);
	}



	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		debug("界面的onActivityResult（）");
		LocaleHelper.applyLocale(appContext);
		// The base handler runs first; results are then split by request code.
		super.onActivityResult(activity, requestCode, resultCode, data);
		if (requestCode == RC_GOOGLE_SIGN_IN) {
			debug("google的onActivityResult（）");
			handleGoogleResult(activity, requestCode, resultCode, data);
		} else {
			debug("facebook的onActivityResult（）");
			handleFacebookResult(activity, requestCode, resultCode, data);
		}
	}



	private void handleGoogleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Turns the returned intent into a sign-in task; getResult below throws ApiException on
		// failure.
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		handleGoogleSignInResult(task);

	}

	private  void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			String user_id=account.getId();
			String idToken=account.getIdToken();
			smLog("谷歌登录成功");
			// Mode 3 logs in with the Google id and ID token; mode 5 binds them. Any other mode
			// ignores the account.
			if (loginMode==3){
				verifyOtherLogin(currentActivity,user_id,idToken,"",3);
			}
			if (loginMode==5){
				initDeviceInfo(currentActivity);
				AccountBinder.getInstance().verifyBinding(currentActivity,user_id,idToken,5,deviceInfo,userInfo);
			}
		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			// Please refer to the GoogleSignInStatusCodes class reference for more information.
			String loginError;
			// Status codes only choose the tracked error text; the game listener gets the raw
			// status code and the generic login_failed string.
			if (e.getStatusCode()==12501){
				loginError="用户取消登录";
			}else if (e.getStatusCode()==7){
				loginError="Google登录网络环境异常";
			}else if (e.getStatusCode()==12502){
				loginError="同时发起多个Google登录";
			}else {
				loginError=e.getMessage();
			}
			gameSDKLoginListener.onLoginFailed(e.getStatusCode(),StringResUtil.getString(appContext,"login_failed"));
			TrackingEvents.trackErrorEventWithAccount(appContext, "1", loginError, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), "", getUserId());
			smLog("signInResult:failed code=" + e.getStatusCode() + ",message=" + e.getMessage());
		}
	}


	private void handleFacebookResult(Activity activity, int requestCode, int resultCode, Intent data) {
		smLog("facebook的activityResultMethod()执行");
		facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void login(Activity activity) {
		smLog("login");
		currentActivity = activity;
		// auto_login defaults to "false", so without a saved flag the choose dialog opens.
		// Otherwise last_login_type picks the path: 1 or 4 stored account, 2 Facebook, 3 Google,
		// anything else the choose dialog.
		String value=PrefsHelper.create(activity).getString("auto_login","false");
		DebugLog.log("auto = "+value);
		if ("false".equals(value)){
			ActivityNavigator.showLoginChooseDialog(activity);
		}else{
			int type=PrefsHelper.create(activity).getInt("last_login_type",0);
			DebugLog.log("type = "+type);
			if (type==1||type==4){
				jiuWanAutoLogin(activity);
			}else if (type==2){
				// An empty Guest gives loginMode 1 and passes through the 3-second debounce like a
				// click.
				facebookLoginListener.onFacebookLogin(new Guest("",""));
			}else if (type==3){
				googleLoginListener.onGoogleLogin();
			}else {
				ActivityNavigator.showLoginChooseDialog(activity);
			}

		}
	}



	private void showAccountOrLogin(Activity activity) {
		List<AccountInfo> accountses= AccountStorage.loadAccounts(appContext);
		// Saved accounts open the channel dialog; none opens sign-up.
		if (accountses!=null&&accountses.size()>0){
			ActivityNavigator.showChannelDialog(activity);
		}else {
			ActivityNavigator.showSignUpDialog(activity);
		}

	}

	public void jiuWanAutoLogin(Activity activity){
		List<AccountInfo> accountses= AccountStorage.loadAccounts(appContext);
		// Uses the last entry in the stored list. Example: with two saved accounts index 1 is
		// tried; an empty account or password there falls back to showAccountOrLogin.
		if (accountses==null||accountses.size()<=0||TextUtils.isEmpty(accountses.get(accountses.size()-1).getAccounts())||TextUtils.isEmpty(accountses.get(accountses.size()-1).getPassword())){
			showAccountOrLogin(activity);
		}else {
			memberLoginListener.onMemberLogin(new Member(accountses.get(accountses.size()-1).getAccounts(),accountses.get(accountses.size()-1).getPassword()));
		}
	}

	public void guestAutoLogin(Activity activity){
		if (guestLoginListener!=null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
			// Credentials come from the private "config" prefs keys UN and PW; either empty falls
			// back to the account or sign-up dialog.
			String guestNameCode = sharedPreferences.getString("UN", "");
			String guestPassWordCode = sharedPreferences.getString("PW", "");
			if (guestNameCode.equals("") || guestPassWordCode.equals("")) {
				showAccountOrLogin(activity);
			} else {
				guestLoginListener.onGuestLogin(new Guest(guestNameCode, guestPassWordCode));
			}
		}
	}


	private void startFacebookLogin() {
		smLog("facebookLogin");

		facebookLogin.login();
	}


	@Override
	public void logout(final Activity activity) {
		try {

			// Steps run in order inside one try: an exception in an earlier one skips the rest,
			// including resetting auto_login and super.logout.
			facebookLogOut();
			googleSignOut();
			// Resetting auto_login makes the next login() show the choose dialog instead of
			// auto-login.
			PrefsHelper.create(activity).putString("auto_login","false");
			super.logout(activity);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void googleSignOut() {
		// Access is revoked after sign-out completes; onComplete fires whether sign-out succeeded
		// or failed.
		googleSignInClient.signOut().addOnCompleteListener(currentActivity, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				debug("谷歌登出成功");
				googleRevokeAccess();
			}
		});
	}
	private void googleRevokeAccess() {
		googleSignInClient.revokeAccess().addOnCompleteListener(currentActivity, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				debug("断开连接成功");
			}
		});
	}

	private void facebookLogOut() {
		debug("facebook logOut");
		LoginManager.getInstance().logOut();
	}


	@Override
	protected void onPayStartHook(Activity activity, PayInfo payInfo) {

	}

	/**
	 * Runs once the base class has an order: starts the Google purchase for that order's product.
	 */
	@Override
	protected void onPayOrderHook(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
		debug("startGooglePay2()");
		startGooglePayFlow(activity,payInfo,orderInfo);
	}

	@Override
	protected void onPayEndHook(Activity activity, PayInfo payInfo) {

	}

	/**
	 * Submits the finished Google order once the base class ends the order.
	 */
	@Override
	protected void onPayOrderEndHook(Activity activity, PayInfo payInfo, OrderInfo orderInfo) {
		submitGoogleOrder(activity,payInfo,orderInfo);
	}






	@Override
	protected void onFacebookShareHook(FacebookShareBean facebookShareBean, Activity activity) {


		Log.e("startFacebookShare","startFacebookShare");

		// Sharing and invites are delegated to FacebookManager with the share bean.
		facebookLogin.shareLink(facebookShareBean,activity);
	}

	@Override
	protected void onRoleFacebookShareHook(FacebookShareBean facebookShareBean,RoleShareInfo roleShareInfo, Activity activity){

		Log.e("startFacebookShare","startFacebookShare2");

		facebookLogin.shareWithRole(facebookShareBean,activity,roleShareInfo);
	}

	@Override
	protected void onFacebookInviteHook(FacebookShareBean facebookShareBean, Activity activity) {
		debug("邀请开始startFacebookInvite()执行");
		facebookLogin.gameRequest(facebookShareBean,activity);
	}

	@Override
	protected void onLineShareHook(FacebookShareBean facebookShareBean, RoleShareInfo roleShareInfo,Activity activity) {
		Log.e("startLineShare","startLineShare");
		// The description is read before the null check, so a missing role still needs share data
		// present.
		String desc=facebookShareBean.getData().getDESCRIP();
		if (roleShareInfo==null){
			DebugLog.log("roleShareInfo is null");
			return;
		}

		// Placeholders are replaced with role fields. Example: "Join #rolename#" with role name
		// Ann becomes "Join Ann".
		if(desc.contains("#rolename#")){
			desc=desc.replace("#rolename#",roleShareInfo.getRoleName());
		}
		if (desc.contains("#roleid#")){
			desc=desc.replace("#roleid#",roleShareInfo.getRoleId());
		}
		if (desc.contains("#rolerank#")){
			desc=desc.replace("#rolerank#",roleShareInfo.getRoleRank());
		}
		if (desc.contains("#invitecode#")){
			desc=desc.replace("#invitecode#",roleShareInfo.getInviteCode());
		}


		String message="line://msg/text/"+desc+ Uri.parse(facebookShareBean.getData().getSHARE_URL()).toString();
		String s=message.replaceAll("\r|\n","");
		DebugLog.log(s);
		Uri uri=Uri.parse(s);
		activity.startActivity(new Intent(Intent.ACTION_VIEW,uri));
	}







	@Override
	protected void onResultHook(int requestCode, int resultCode, Intent data) {
		// Activity results reaching the base hook go to the inherited Facebook result handler.
		onFacebookActivityResult(requestCode, resultCode, data);
	}


	private void startGooglePayFlow(Activity activity, final PayInfo payInfo, OrderInfo mOrderInfo){


		debug("payMethodForGoogle");
		pendingPayInfo=payInfo;
		String productId =mOrderInfo.getProductId();
		// lastProductId holds the order id, not the product id; the SKU callback sends it with the
		// purchase.
		lastProductId=mOrderInfo.getOrderId();
		smLog("productId=========="+productId);

		closeProGress();
		try {
			// A purchase starts only with saved role info; otherwise the user only sees a toast
			// and no failure callback fires.
			if(roleInfo!=null) {
				// Cleared before the purchase so onResume retries owned purchases until the OK
				// callback sets it again.
				flagS=false;
				BillingManager.getInstance().startPurchase(mOrderInfo.getProductId());
			}else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity,"Please keep role information",Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e1) {
			// A throw from startPurchase shows an alert and tracks the error on a background
			// thread.
			smLog("谷歌支付请求异常");
			showAlertOnUiThread("Error launching purchase flow. Another async operation in progress.");
			new Thread() {
				@Override
				public void run() {
					TrackingEvents.trackErrorEvent(appContext, "3", "Error launching purchase flow. Another async operation in progress.", Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), getVersion(), getLoginAccount());
				}
			}.start();
		}
	}

	@Override
	public void exit(Activity activity) {
		super.exit(activity);
	}

	@Override
	public void saveRoleInfo(Activity activity,RoleInfo roleInfo) {
		smLog("saveRoleInfo");
		super.saveRoleInfo(activity, roleInfo);
	}

	@Override
	public void showToast_base(final String text) {

		// Posted to the UI thread so callers on any thread can toast; the "" prefix turns a null
		// text into "null".
		currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {            //在主线程中操作UI
				Toast.makeText(appContext, ""+text, Toast.LENGTH_SHORT).show();

			}

		});
	}

	public void selectConsume(){
		// Runs only with a non-empty login account; each owned purchase is sent to server
		// verification, and a null list does nothing.
		if(!getLoginAccount().equals("")) {
			List<Purchase> datas=BillingManager.getInstance().getOwnedPurchases();

			if (datas != null) {

				for (Purchase item : datas) {
					DebugLog.log("有商品未消耗，进行补单");
					verifyPurchaseWithServer(item);
				}
			}
		}
	}

	/**
	 * These overrides add nothing and pass straight to DefaultGameMethod.
	 */
	@Override
	public void createRole(String roleName, String areaName) {
		super.createRole(roleName, areaName);
	}
	@Override
	public void requestRecharge(String roleName, String areaName, String roleLevel, String payType, String payPrice) {
		super.requestRecharge(roleName, areaName, roleLevel, payType, payPrice);
	}
	@Override
	public void getGameMoney(String roleName, String areaName, String getComment, String coinType) {
		super.getGameMoney(roleName, areaName, getComment, coinType);
	}

	@Override
	public void consumeGameMoney(String roleName, String areaName, String consumeComment, String coinType) {
		super.consumeGameMoney(roleName, areaName, consumeComment, coinType);
	}

	@Override
	public void completeNovicegGuidelines(String roleName, String areaName, String questName) {
		super.completeNovicegGuidelines(roleName, areaName, questName);
	}

	@Override
	public void appInit() {
		super.appInit();
	}

	@Override
	public void requestLogin(String createTime, String account, String isSuccess, String logTitle) {
		super.requestLogin(createTime, account, isSuccess, logTitle);
	}

	@Override
	public void requestRegister(String createTime, String account, String isSuccess, String logTitle) {
		super.requestRegister(createTime, account, isSuccess, logTitle);
	}

	@Override
	public void guestBindFacebook(String createTime, String account, String type) {
		super.guestBindFacebook(createTime, account, type);
	}

	@Override
	public String getGoogleClientId() {
		return super.getGoogleClientId();
	}

	@Override
	public void sendAdjustData(String adId) {
		super.sendAdjustData(adId);
	}

	private void showLogOpenWarning(){
		// Warns on screen only while debug logging is enabled.
		if (DebugLog.debugEnabled){
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {                        //在主线程中操作UI
					Toast.makeText(currentActivity,"日志开启状态，请关闭日志",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}



}
