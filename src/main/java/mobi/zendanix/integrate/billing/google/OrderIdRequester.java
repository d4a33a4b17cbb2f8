/*
 * Requests a server-side order id for four web payment routes and opens an H5PayDialog on the page
 * the server returns. Each request method builds one JSON body from DeviceInfo, Constants values,
 * the LoginSession account, PayInfo and RoleInfo. It shows a progress indicator and posts the body
 * with HttpClient2 to that route's URL field. The callback parses the reply into a bean: code 0
 * with data opens the dialog on the UI thread; otherwise it closes the progress, calls
 * onPayFailed(-1, message) on the shared paymentListener and tracks an error event on a new
 * thread. One shared instance holds that single listener.
 */
package mobi.zendanix.integrate.billing.google;

import android.app.Activity;

import mobi.zendanix.integrate.EventListenter.CodeMessageListener;
import mobi.zendanix.integrate.dialog.H5PayDialog;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.bean.CodeMessage;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.object.MCOrderIdBean;
import mobi.zendanix.integrate.object.PPOrderIdBean;
import mobi.zendanix.integrate.object.RZOrderIdBean;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.JsonParser;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.TrackingEvents;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getInstance, so its paymentListener and URL fields are shared by every
 * request made in the process.
 */
public class OrderIdRequester {
	/**
	 * The callbacks read this field when they fire, not when the request starts, so replacing it
	 * while a request is in flight sends that request's outcome to the new listener. It must be
	 * set before any request, since every failure path calls onPayFailed on it directly.
	 */
	private GameSDKPaymentListener paymentListener;

	/**
	 * Public and non-final, so a caller may point a route at another endpoint; each request method
	 * reads its field at the moment it posts.
	 */
	public String paypalOrderUrl = "https://orders.example/payment/paypal/get_order_id";
	public String mycardOrderUrl = "https://orders.example/payment/mycard/get_order_id";
	public String razerOrderUrl = "https://orders.example/payment/razer/get_order_id";

	/**
	 * Read only by requestUpayOrderId.
	 */
	public String upayOrderUrl = "https://orders.example/payment/upay/get_order_id";

	/**
	 * Filled lazily by getInstance and returned from then on.
	 */
	private static OrderIdRequester instance;
	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private OrderIdRequester() {
	}

	/**
	 * The first call creates the instance; every later call returns that same object.
	 */
	public static OrderIdRequester getInstance(){
		if(instance == null){
			instance = new OrderIdRequester();
		}
		return instance;
	}

	/**
	 * Returns the shared instance so a request can be chained, e.g.
	 * getInstance().setPaymentListener(l).requestPaypalOrderId(...).
	 */
	public OrderIdRequester setPaymentListener(GameSDKPaymentListener paymentListener){
		this.paymentListener = paymentListener;
		return instance;
	}

	/**
	 * 向服务器发起请求获取orderId
	 */
	public void requestPaypalOrderId(final Activity activity,  final PayInfo payInfo, final DeviceInfo info, final RoleInfo roleData) {
		// Posts the common body to paypalOrderUrl and, on success, opens H5PayDialog at the
		// reply's form_url with a JSON string built from its form_param fields. Unlike the other
		// three methods, it also shows a toast on network and server errors and passes true to
		// showErrorMessage.
		DebugLog.log("getOrderIdForPaypal");

		// All four request methods send the same fifteen keys; only the order of the last few
		// differs, which does not matter to a JSONObject.
		JSONObject objectPayPal = new JSONObject();
		try {
			DebugLog.log("设备信息类info===" + info);
			// A null info throws NullPointerException here, as a null roleData does below; the
			// outer catch turns either into onPayFailed(-1, "exception found").
			objectPayPal.put("android_id", info.getAndroidId());
			objectPayPal.put("mac", info.getMac());
			objectPayPal.put("device_code", Constants.DEVICE_ID);
			objectPayPal.put("package_id", Constants.ZENDANIX_PACKET_ID); // 客户端唯一标识
			objectPayPal.put("game_id", Constants.ZENDANIX_GAME_ID);  // 平台关联游戏id
			objectPayPal.put("game_server_id", payInfo.getGameServerId()); // 区服ID
			objectPayPal.put("cp_order_id", payInfo.getCpOrderId()); // 游戏方的订单号
			objectPayPal.put("login_account", LoginSession.getInstance().getLoginAccount()); // 登陆账户信息
			// Sent as text, so a fee of 6 goes out as the string "6" rather than a JSON number.
			objectPayPal.put("total_fee", String.valueOf(payInfo.getTotalFee()));
			DefaultGameMethod.getInstance().smLog("total_fee===" + payInfo.getTotalFee());
			objectPayPal.put("currency", payInfo.getCurrency());
			objectPayPal.put("product_id", payInfo.getChannelOrderId());	//商品ID
			objectPayPal.put("sdk_version", DefaultGameMethod.getInstance().getVersion());//sdk版本号
			objectPayPal.put("role_id", roleData.getRoleId());
			objectPayPal.put("lang", Constants.LANGUAGE_TYPE); // 语言
			objectPayPal.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

			DebugLog.log("getOrderIdForPaypal object = " + objectPayPal.toString());
			// Shown before the post; the success, server-error, unparsed-reply, network-error and
			// exception branches each call closeProGress again.
			DefaultGameMethod.getInstance().showProGress();

			// The anonymous callbacks capture activity, payInfo and roleData, which is why those
			// parameters are final.
			HttpClient2.getInstance().post(
					paypalOrderUrl,
					objectPayPal, new HttpCallback() {
						@Override
						public void onError(String errorMessage) {
							DebugLog.log(
									"getOrderIdForPaypal() OkHttpUtil.post onFailure:"
							);
							DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

							DefaultGameMethod.getInstance().showToast_base(
									StringResUtil.getString(activity,"connection_lost"));
							// Posted with runOnUiThread so the game receives onPayFailed on the
							// main thread whatever thread HttpClient2 calls back on.
							activity.runOnUiThread(new Runnable() { // 更新界面
								@Override
								public void run() {
									paymentListener.onPayFailed(-1,StringResUtil.getString(activity, "connection_lost"));
								}
							});

							// Tracking runs on its own thread so this callback returns without
							// waiting for it; every trackErrorEvent call in this class passes the
							// same "3" and "1.8.5" literals.
							new Thread() {
								public void run() {
									TrackingEvents
											.trackErrorEvent(
													activity,
													"3",
													StringResUtil.getString(activity,
															"connection_lost"),
													Constants.ZENDANIX_GAME_ID,
													Constants.ZENDANIX_PACKET_ID,
													System.currentTimeMillis(),
													"1.8.5",
													LoginSession.getInstance().getLoginAccount());
								}
							}.start();

						}

						@Override
						public void onFinish(String response) {
							// A null response skips all handling below.
							if (response != null) {
								DebugLog.log(
										"getOrderIdForPaypal OkHttpUtil.post onResponse:"
												+ response);

								// When fromJson gives null, the else branch further down reports
								// the raw response through showErrorMessage instead.
								final PPOrderIdBean bean = new JsonParser()
								        .fromJson(response,PPOrderIdBean.class);
								DebugLog.log("getOrderIdForPaypal bean="+ bean);

								if (bean != null) {
									// Success needs both code 0 and a data object; e.g. code 0
									// with no data falls to the else branch and reports
									// bean.getMessage().
									if (bean.getCode() == 0 && bean.getData() != null) { // 服务器返回成功
										DebugLog.log(
												"getOrderIdForPaypal success bean="
														+ bean.toString());
										// Used inside the Runnable below, which Java allows
										// because the variable is never reassigned.
										String orderIdForPaypal = bean.getData().getOrder_id();

										// Repacks the nine form_param values, each under the key
										// matching its getter, into the string passed to
										// H5PayDialog as its third argument.
										final JSONObject jsonObject = new JSONObject();

										try {
											jsonObject.put("submit_url", bean.getData().getForm_param().getSubmit_url());
											jsonObject.put("business", bean.getData().getForm_param().getBusiness());
											jsonObject.put("item_name", bean.getData().getForm_param().getItem_name());
											jsonObject.put("item_number", bean.getData().getForm_param().getItem_number());
											jsonObject.put("currency_code", bean.getData().getForm_param().getCurrency_code());
											jsonObject.put("amount", bean.getData().getForm_param().getAmount());
											jsonObject.put("notify_url", bean.getData().getForm_param().getNotify_url());
											jsonObject.put("cancel_url", bean.getData().getForm_param().getCancel_url());
											jsonObject.put("return_url", bean.getData().getForm_param().getReturn_url());
											DebugLog.log("getOrderIdForPaypal jsonObject="+ jsonObject.toString());
										} catch (JSONException e) {
											e.printStackTrace();
										}

										// The dialog is created and shown through runOnUiThread
										// because Android views must be built on the main thread.
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The dialog gets form_url, the form JSON, the
												// listener, the server order id, the int 2, the pay
												// and role data and the login account; the listener
												// below turns its result codes into tracking calls.
												H5PayDialog webPayDialog = new H5PayDialog(
														activity,
														bean.getData().getForm_url(),
														jsonObject.toString(),
														paymentListener,
														orderIdForPaypal, 2,payInfo, roleData, LoginSession.getInstance().getLoginAccount(), new CodeMessageListener() {
													@Override
													public void onCodeMessage(int responseCode, String message) {
														// Code 1 tracks a completed payment with the server
														// order id and role details, code -1 tracks an error
														// with the dialog's message, and any other code
														// tracks nothing; these calls run on whatever thread
														// the dialog calls back on, not on a new thread.
														if (responseCode == 1) {
															TrackingEvents.trackUserPayment(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,
																	System.currentTimeMillis(), "1.8.5",
																	LoginSession.getInstance().getLoginAccount(), bean.getData().getOrder_id(), payInfo.getCpOrderId(),
																	4, payInfo.getCurrency(), payInfo.getTotalFee(), roleData.getRoleId(),
																	roleData.getRoleName(), roleData.getAreaId(), roleData.getLevel(), roleData.getVip());
														} else if (responseCode == -1) {
															TrackingEvents.trackErrorEvent(activity, "3", message,Constants.ZENDANIX_GAME_ID,
																	Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), "1.8.5",
																	LoginSession.getInstance().getLoginAccount());
														}
													}
												});
												webPayDialog.show();
											}
										});
										// Closed on the callback thread right after the dialog is
										// queued, without waiting for it to appear.
										DefaultGameMethod.getInstance().closeProGress(); // 获取成功后关闭进度条
									} else {
										// Server refusal: the bean's own message is logged, shown
										// as a toast, sent to the listener and tracked.
										DebugLog.log(bean.getCode() + "，"
												+ bean.getMessage());
										DefaultGameMethod.getInstance().showToast_base(bean.getMessage());
										DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
										activity.runOnUiThread(new Runnable() { // 更新界面
											@Override
											public void run() {
												paymentListener.onPayFailed(-1,bean.getMessage());
											}
										});

										new Thread() {
											public void run() {
												TrackingEvents
														.trackErrorEvent(
																activity,
																"3",
																bean.getMessage(),
																Constants.ZENDANIX_GAME_ID,
																Constants.ZENDANIX_PACKET_ID,
																System.currentTimeMillis(),
																"1.8.5",LoginSession
										                        .getInstance().getLoginAccount());
											}
										}.start();

									}
								} else {
									// The reply could not be turned into a bean; showErrorMessage
									// builds a CodeMessage whose message goes to the listener and
									// whose toString goes to tracking.
									DebugLog.log("getOrderIdForPaypal failed");
									final CodeMessage codeMessage = DefaultGameMethod.getInstance()
											.showErrorMessage(response, true);

									DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
									activity.runOnUiThread(new Runnable() { // 更新界面
										@Override
										public void run() {
											paymentListener.onPayFailed(-1,codeMessage.getMessage());
										}
									});

									new Thread() {
										public void run() {
											TrackingEvents
													.trackErrorEvent(
															activity,
															"3",
															codeMessage.toString(),
															Constants.ZENDANIX_GAME_ID,
															Constants.ZENDANIX_PACKET_ID,
															System.currentTimeMillis(),
															"1.8.5",LoginSession
									                        .getInstance().getLoginAccount());
										}
									}.start();

								}
							}
						}
					});

		} catch (Exception e) {
			// Handles exceptions thrown while building the body or starting the post, e.g. a null
			// info; the listener gets the fixed text "exception found" and tracking gets
			// e.getMessage().
			e.printStackTrace();

			DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
			DebugLog.log("获取订单异常");

			activity.runOnUiThread(new Runnable() { // 更新界面
				@Override
				public void run() {
					paymentListener.onPayFailed(-1,"exception found");
				}
			});

			new Thread() {
				public void run() {
					TrackingEvents
							.trackErrorEvent(
									activity,
									"3",
									e.getMessage(),
									Constants.ZENDANIX_GAME_ID,
									Constants.ZENDANIX_PACKET_ID,
									System.currentTimeMillis(),
									"1.8.5",LoginSession
			                        .getInstance().getLoginAccount());
				}
			}.start();

		}

	}

	/**
	 * 向服务器发起请求获取orderId
	 */
	public void requestMyCardOrderId(final Activity activity,
	                                 final PayInfo payInfo, final DeviceInfo info,

	                                 final RoleInfo roleData) {
		// Same flow as requestPaypalOrderId, but it posts to mycardOrderUrl, parses MCOrderIdBean
		// and, on success, opens the dialog straight at redirect_url with an empty form string. It
		// shows no toast on failure and passes false to showErrorMessage.
		DebugLog.log("getOrderIdForMyCard");

		JSONObject objectMyCard = new JSONObject();
		try {
			DebugLog.log("设备信息类info===" + info);
			objectMyCard.put("android_id", info.getAndroidId());
			objectMyCard.put("mac", info.getMac());
			objectMyCard.put("device_code", Constants.DEVICE_ID);
			objectMyCard.put("package_id", Constants.ZENDANIX_PACKET_ID); // 客户端唯一标识
			objectMyCard.put("game_id", Constants.ZENDANIX_GAME_ID); // 平台关联游戏id
			objectMyCard.put("game_server_id", payInfo.getGameServerId()); // 区服ID
			objectMyCard.put("cp_order_id", payInfo.getCpOrderId()); // 游戏方的订单号
			objectMyCard.put("login_account", LoginSession.getInstance().getLoginAccount()); // 登陆账户信息

			// As in the other methods, the fee goes out as its String.valueOf text.
			objectMyCard.put("total_fee", String.valueOf(payInfo.getTotalFee()));
			DebugLog.log("total_fee===" + payInfo.getTotalFee());
			objectMyCard.put("currency", payInfo.getCurrency());
			objectMyCard.put("product_id", payInfo.getChannelOrderId()); // 商品ID
			objectMyCard.put("sdk_version", DefaultGameMethod.getInstance().getVersion()); // sdk版本号
			objectMyCard.put("role_id", roleData.getRoleId());
			objectMyCard.put("lang", Constants.LANGUAGE_TYPE); // 语言
			objectMyCard.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

			DebugLog.log(objectMyCard.toString());
			// Every branch below that reaches a result or an error closes this indicator again.
			DefaultGameMethod.getInstance().showProGress();

			HttpClient2.getInstance().post(
					mycardOrderUrl,
					objectMyCard, new HttpCallback() {
						@Override
						public void onError(String errorMessage) {
							// errorMessage is only logged; the listener and tracker still get the
							// connection_lost string.
							DebugLog.log("getOrderIdForMyCard() OkHttpUtil.post onFailure:"
							        + errorMessage);

							DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
							// Delivered on the main thread, as in requestPaypalOrderId.
							activity.runOnUiThread(new Runnable() { // 更新界面
								@Override
								public void run() {
									paymentListener.onPayFailed(-1,StringResUtil.getString(activity,"connection_lost"));
								}
							});

							new Thread() {
								public void run() {
									TrackingEvents
											.trackErrorEvent(
													activity,
													"3",
													StringResUtil.getString(activity,
															"connection_lost"),
													Constants.ZENDANIX_GAME_ID,
													Constants.ZENDANIX_PACKET_ID,
													System.currentTimeMillis(),
													"1.8.5",LoginSession
							                        .getInstance().getLoginAccount());
								}
							}.start();

						}

						@Override
						public void onFinish(String response) {
							if (response != null) {

								DebugLog.log(
										"getOrderIdForMyCard OkHttpUtil.post onResponse:"
												+ response);

								// Parsed into MCOrderIdBean; a null result leads to the
								// showErrorMessage branch.
								final MCOrderIdBean bean = new JsonParser()
								        .fromJson(response,MCOrderIdBean.class);
								DebugLog.log("getOrderIdForMyCard bean="
										+ bean);

								if (bean != null) {
									// Same success test as the other routes: code 0 and non-null
									// data.
									if (bean.getCode() == 0 && bean.getData() != null) { // 服务器返回成功
										DebugLog.log(
												"getOrderIdForMyCard success bean="
														+ bean.toString());

										// Final so both the Runnable and the dialog listener can
										// use it; it is also the order id passed to
										// trackUserPayment.
										final String orderIdForMyCard = bean.getData().getOrder_id();

										// Passed to the dialog unchanged as its page address.
										final String url = bean.getData().getRedirect_url();

										bean.getData().getRedirect().getParam().getAuthCode();

										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// No form JSON here: the third argument is an empty
												// string and the int argument is 1.
												H5PayDialog webPayDialog = new H5PayDialog(
														activity,
														url,
														"",
														paymentListener,
														orderIdForMyCard,
														1, payInfo, roleData, LoginSession.getInstance().getLoginAccount(), new CodeMessageListener() {
													@Override
													public void onCodeMessage(int responseCode, String message) {
														// Code 1 tracks the payment with 3 in the slot where
														// requestPaypalOrderId passes 4; code -1 tracks the
														// dialog's message as an error.
														if (responseCode == 1) {
															TrackingEvents.trackUserPayment(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,
																	System.currentTimeMillis(), "1.8.5",
																	LoginSession.getInstance().getLoginAccount(), orderIdForMyCard, payInfo.getCpOrderId(),
																	3, payInfo.getCurrency(), payInfo.getTotalFee(), roleData.getRoleId(),
																	roleData.getRoleName(), roleData.getAreaId(), roleData.getLevel(), roleData.getVip());
														} else if (responseCode == -1) {
															TrackingEvents.trackErrorEvent(activity, "3", message,Constants.ZENDANIX_GAME_ID,
																	Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), "1.8.5",
																	LoginSession.getInstance().getLoginAccount());
														}
													}
												});

												webPayDialog.show();
											}
										});

										// Closed right after the dialog is queued on the UI
										// thread.
										DefaultGameMethod.getInstance().closeProGress(); // 获取成功后关闭进度条

									} else {
										// No toast here; the server message goes only to the log,
										// the listener and tracking.
										DebugLog.log(bean.getCode() + "，"
												+ bean.getMessage());

										DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

										activity.runOnUiThread(new Runnable() { // 更新界面
											@Override
											public void run() {
												paymentListener.onPayFailed(-1,bean.getMessage());
											}
										});

										new Thread() {
											public void run() {
												TrackingEvents
														.trackErrorEvent(
																activity,
																"3",
																bean.getMessage(),
																Constants.ZENDANIX_GAME_ID,
																Constants.ZENDANIX_PACKET_ID,
																System.currentTimeMillis(),
																"1.8.5",LoginSession
										                        .getInstance().getLoginAccount());
											}
										}.start();

									}
								} else {
									DebugLog.log("getOrderIdForMyCard failed");
									// Passing false here, where requestPaypalOrderId passes true,
									// is the only difference in this branch.
									final CodeMessage codeMessage = DefaultGameMethod.getInstance()
											.showErrorMessage(response, false);

									DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

									activity.runOnUiThread(new Runnable() { // 更新界面
										@Override
										public void run() {
											paymentListener.onPayFailed(-1,codeMessage.getMessage());
										}
									});

									new Thread() {
										public void run() {
											TrackingEvents
													.trackErrorEvent(
															activity,
															"3",
															codeMessage.toString(),
															Constants.ZENDANIX_GAME_ID,
															Constants.ZENDANIX_PACKET_ID,
															System.currentTimeMillis(),
															"1.8.5",LoginSession
									                        .getInstance().getLoginAccount());
										}
									}.start();

								}
							}
						}
					});

		} catch (Exception e) {
			// Same catch-all as requestPaypalOrderId: any exception from building the body or
			// starting the post ends in "exception found" for the listener.
			e.printStackTrace();
			DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
			DebugLog.log("获取订单异常");

			activity.runOnUiThread(new Runnable() { // 更新界面
				@Override
				public void run() {
					paymentListener.onPayFailed(-1,"exception found");
				}
			});

			new Thread() {
				public void run() {
					TrackingEvents
							.trackErrorEvent(
									activity,
									"3",
									e.getMessage(),
									Constants.ZENDANIX_GAME_ID,
									Constants.ZENDANIX_PACKET_ID,
									System.currentTimeMillis(),
									"1.8.5",LoginSession
			                        .getInstance().getLoginAccount());
				}
			}.start();

		}

	}


	/**
	 * 向服务器发起请求获取orderId
	 */
	public void requestRazerOrderId(final Activity activity,
	                                final PayInfo payInfo, final DeviceInfo info,

	                                final RoleInfo roleData) {
		// Posts the common body to razerOrderUrl, parses the reply as RZOrderIdBean and, on
		// success, opens the dialog at form_url with payment_url added as a query parameter,
		// passing 3 as the int argument.
		DebugLog.log("getOrderIdForMyCard");

		JSONObject objectRazer = new JSONObject();
		try {
			DebugLog.log("设备信息类info===" + info);
			objectRazer.put("android_id", info.getAndroidId());
			objectRazer.put("mac", info.getMac());
			objectRazer.put("device_code", Constants.DEVICE_ID);
			objectRazer.put("package_id", Constants.ZENDANIX_PACKET_ID); // 客户端唯一标识
			objectRazer.put("game_id", Constants.ZENDANIX_GAME_ID); // 平台关联游戏id
			objectRazer.put("game_server_id", payInfo.getGameServerId()); // 区服ID
			objectRazer.put("cp_order_id", payInfo.getCpOrderId()); // 游戏方的订单号
			objectRazer.put("login_account", LoginSession.getInstance().getLoginAccount()); // 登陆账户信息

			objectRazer.put("total_fee", String.valueOf(payInfo.getTotalFee()));
			DebugLog.log("total_fee===" + payInfo.getTotalFee());
			objectRazer.put("currency", payInfo.getCurrency());
			objectRazer.put("product_id", payInfo.getChannelOrderId()); // 商品ID
			// role_id comes before sdk_version here; key order has no effect on the body.
			objectRazer.put("role_id", roleData.getRoleId()); // 游戏中角色信息
			objectRazer.put("sdk_version", DefaultGameMethod.getInstance().getVersion()); // sdk版本号
			objectRazer.put("lang", Constants.LANGUAGE_TYPE); // 语言
			objectRazer.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

			// The target URL is logged before the body for this route.
			DebugLog.log(razerOrderUrl);
			DebugLog.log(objectRazer.toString());
			DefaultGameMethod.getInstance().showProGress();

			HttpClient2.getInstance().post(
					razerOrderUrl,
					objectRazer, new HttpCallback() {
						@Override
						public void onError(String errorMessage) {
							// As in the other routes, the localized connection_lost text, not
							// errorMessage, reaches the listener.
							DebugLog.log("getOrderIdForMyCard() OkHttpUtil.post onFailure:"
							        + errorMessage);

							DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
							activity.runOnUiThread(new Runnable() { // 更新界面
								@Override
								public void run() {
									paymentListener.onPayFailed(-1,StringResUtil.getString(activity,"connection_lost"));
								}
							});

							new Thread() {
								public void run() {
									TrackingEvents
											.trackErrorEvent(
													activity,
													"3",
													StringResUtil.getString(activity,
															"connection_lost"),
													Constants.ZENDANIX_GAME_ID,
													Constants.ZENDANIX_PACKET_ID,
													System.currentTimeMillis(),
													"1.8.5", LoginSession
							                        .getInstance().getLoginAccount());
								}
							}.start();

						}

						@Override
						public void onFinish(String response) {
							if (response != null) {

                                DebugLog.log("getOrderIdForRazer HttpUrlConnection.post onResponse:" + response);

								// Parsed into RZOrderIdBean, which carries form_url and
								// payment_url in its data.
								final RZOrderIdBean bean = new JsonParser()
								        .fromJson(response,RZOrderIdBean.class);

								DebugLog.log("getOrderIdForRazer bean="
										+ bean);

								if (bean != null) {
									// Code 0 with data opens the dialog; anything else goes to the
									// server-error branch.
									if (bean.getCode() == 0 && bean.getData() != null) { // 服务器返回成功
										DebugLog.log(
												"getOrderIdForRazer success bean="
														+ bean.toString());

										final String orderIdForRazer = bean.getData().getOrder_id();

										// The page address and the payment URL are kept apart here
										// and joined only when the dialog is built.
										final String formUrl = bean.getData().getForm_url();
										final String paymentUrl = bean.getData().getPayment_url();
										DebugLog.log("formUrl:" + formUrl);
										DebugLog.log("paymentUrl" + paymentUrl);

										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Joined by plain concatenation, e.g. formUrl "F"
												// and paymentUrl "P" give "F?payment_url=P";
												// paymentUrl is not URL-encoded.
												H5PayDialog webPayDialog = new H5PayDialog(
														activity,
														formUrl  + "?payment_url=" + paymentUrl,
														"",
														paymentListener,
														orderIdForRazer,
														3, payInfo, roleData, LoginSession.getInstance().getLoginAccount(), new CodeMessageListener() {
													@Override
													public void onCodeMessage(int responseCode, String message) {
														// Success is tracked with 5 in the slot that holds 4
														// in requestPaypalOrderId and 3 in
														// requestMyCardOrderId.
														if (responseCode == 1) {
															TrackingEvents.trackUserPayment(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,
																	System.currentTimeMillis(), "1.8.5",
																	LoginSession.getInstance().getLoginAccount(), orderIdForRazer, payInfo.getCpOrderId(),
																	5, payInfo.getCurrency(), payInfo.getTotalFee(), roleData.getRoleId(),
																	roleData.getRoleName(), roleData.getAreaId(), roleData.getLevel(), roleData.getVip());
														} else if (responseCode == -1) {
															TrackingEvents.trackErrorEvent(activity, "3", message,Constants.ZENDANIX_GAME_ID,
																	Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), "1.8.5", LoginSession
											                        .getInstance().getLoginAccount());
														}
													}
												});
												webPayDialog.show();
											}
										});

										// Closed once the dialog has been queued, as in the other
										// routes.
										DefaultGameMethod.getInstance().closeProGress(); // 获取成功后关闭进度条

									} else {
										// The server message goes to the log, the listener and
										// tracking, with no toast.
										DebugLog.log(bean.getCode() + "，"
												+ bean.getMessage());

										DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

										activity.runOnUiThread(new Runnable() { // 更新界面
											@Override
											public void run() {
												paymentListener.onPayFailed(-1,bean.getMessage());
											}
										});

										new Thread() {
											public void run() {
												TrackingEvents
														.trackErrorEvent(
																activity,
																"3",
																bean.getMessage(),
																Constants.ZENDANIX_GAME_ID,
																Constants.ZENDANIX_PACKET_ID,
																System.currentTimeMillis(),
																"1.8.5", LoginSession
										                        .getInstance().getLoginAccount());
											}
										}.start();

									}
								} else {
                                    DebugLog.log("getOrderIdForRazer failed");

									// A reply fromJson could not map; showErrorMessage with false
									// supplies the message text.
									final CodeMessage codeMessage = DefaultGameMethod.getInstance()
											.showErrorMessage(response, false);

									DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

									activity.runOnUiThread(new Runnable() { // 更新界面
										@Override
										public void run() {
											paymentListener.onPayFailed(-1,codeMessage.getMessage());
										}
									});

									new Thread() {
										public void run() {
											TrackingEvents
													.trackErrorEvent(
															activity,
															"3",
															codeMessage.toString(),
															Constants.ZENDANIX_GAME_ID,
															Constants.ZENDANIX_PACKET_ID,
															System.currentTimeMillis(),
															"1.8.5", LoginSession
									                        .getInstance().getLoginAccount());
										}
									}.start();

								}
							}
						}
					});

		} catch (Exception e) {
			// Exceptions from building the body or starting the post end here with "exception
			// found" for the listener.
			e.printStackTrace();
			DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
			DebugLog.log("获取订单异常");

			activity.runOnUiThread(new Runnable() { // 更新界面
				@Override
				public void run() {
					paymentListener.onPayFailed(-1,"exception found");
				}
			});

			new Thread() {
				public void run() {
					TrackingEvents
							.trackErrorEvent(
									activity,
									"3",
									e.getMessage(),
									Constants.ZENDANIX_GAME_ID,
									Constants.ZENDANIX_PACKET_ID,
									System.currentTimeMillis(),
									"1.8.5", LoginSession
			                        .getInstance().getLoginAccount());
				}
			}.start();

		}

	}


	/**
	 * 向服务器发起请求获取orderId
	 */
	public void requestUpayOrderId(final Activity activity,
	                                final PayInfo payInfo, final DeviceInfo info,

	                                final RoleInfo roleData) {
		// Same flow as requestRazerOrderId: it posts to upayOrderUrl, parses the reply with the
		// same RZOrderIdBean type, builds the dialog address the same way and also passes 3 to
		// H5PayDialog; the tracked success differs, using 6.
		DebugLog.log("getOrderIdForUber");

		JSONObject objectUpay = new JSONObject();
		try {
			DebugLog.log("设备信息类info===" + info);
			objectUpay.put("android_id", info.getAndroidId());
			objectUpay.put("mac", info.getMac());
			objectUpay.put("device_code", Constants.DEVICE_ID);
			objectUpay.put("package_id", Constants.ZENDANIX_PACKET_ID); // 客户端唯一标识
			objectUpay.put("game_id", Constants.ZENDANIX_GAME_ID); // 平台关联游戏id
			objectUpay.put("game_server_id", payInfo.getGameServerId()); // 区服ID
			objectUpay.put("cp_order_id", payInfo.getCpOrderId()); // 游戏方的订单号
			objectUpay.put("login_account", LoginSession.getInstance().getLoginAccount()); // 登陆账户信息

			objectUpay.put("total_fee", String.valueOf(payInfo.getTotalFee()));
			DebugLog.log("total_fee===" + payInfo.getTotalFee());
			objectUpay.put("currency", payInfo.getCurrency());
			// role_id is placed before product_id here; the server sees the same fifteen keys as
			// in the other routes.
			objectUpay.put("role_id", roleData.getRoleId()); // 游戏中角色id
			objectUpay.put("product_id", payInfo.getChannelOrderId()); // 商品ID
			objectUpay.put("sdk_version", DefaultGameMethod.getInstance().getVersion()); // sdk版本号
			objectUpay.put("lang", Constants.LANGUAGE_TYPE); // 语言
			objectUpay.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);

			// The URL and body are logged before the progress indicator appears.
			DebugLog.log(upayOrderUrl);
			DebugLog.log(objectUpay.toString());
			DefaultGameMethod.getInstance().showProGress();

			HttpClient2.getInstance().post(
					upayOrderUrl,
					objectUpay, new HttpCallback() {
						@Override
						public void onError(String errorMessage) {
							// Network failure is reported with the connection_lost string, exactly
							// as in the other routes.
							DebugLog.log("getOrderIdForMyCard() OkHttpUtil.post onFailure:"
							        + errorMessage);

							DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
							activity.runOnUiThread(new Runnable() { // 更新界面
								@Override
								public void run() {
									paymentListener.onPayFailed(-1,StringResUtil.getString(activity,"connection_lost"));
								}
							});

							new Thread() {
								public void run() {
									TrackingEvents
											.trackErrorEvent(
													activity,
													"3",
													StringResUtil.getString(activity,
															"connection_lost"),
													Constants.ZENDANIX_GAME_ID,
													Constants.ZENDANIX_PACKET_ID,
													System.currentTimeMillis(),
													"1.8.5", LoginSession
							                        .getInstance().getLoginAccount());
								}
							}.start();

						}

						@Override
						public void onFinish(String response) {
							if (response != null) {

                                DebugLog.log("getOrderIdForUber HttpUrlConnection.post onResponse:" + response);

								// Reuses RZOrderIdBean, so this route's reply must carry the same
								// order_id, form_url and payment_url fields as
								// requestRazerOrderId's.
								final RZOrderIdBean bean = new JsonParser()
								        .fromJson(response,RZOrderIdBean.class);

								DebugLog.log("getOrderIdForUber bean="
										+ bean);

								if (bean != null) {
									// Success requires code 0 and non-null data, as elsewhere.
									if (bean.getCode() == 0 && bean.getData() != null) { // 服务器返回成功
										DebugLog.log(
												"getOrderIdForUber success bean="
														+ bean.toString());

										// Final so both the dialog Runnable and the tracking
										// listener can use it.
										final String orderIdForUpay = bean.getData().getOrder_id();

										final String formUrl = bean.getData().getForm_url();
										final String paymentUrl = bean.getData().getPayment_url();
										DebugLog.log("formUrl:" + formUrl);
										DebugLog.log("paymentUrl" + paymentUrl);

										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The address is built as formUrl + "?payment_url="
												// + paymentUrl, the same join as in
												// requestRazerOrderId.
												H5PayDialog webPayDialog = new H5PayDialog(
														activity,
														formUrl  + "?payment_url=" + paymentUrl,
														"",
														paymentListener,
														orderIdForUpay,
														3, payInfo, roleData, LoginSession.getInstance().getLoginAccount(), new CodeMessageListener() {
													@Override
													public void onCodeMessage(int responseCode, String message) {
														// Code 1 tracks the payment with 6 in the slot other
														// routes fill with 3, 4 or 5; code -1 tracks the
														// dialog's message.
														if (responseCode == 1) {
															TrackingEvents.trackUserPayment(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,
																	System.currentTimeMillis(), "1.8.5",
																	LoginSession.getInstance().getLoginAccount(), orderIdForUpay, payInfo.getCpOrderId(),
																	6, payInfo.getCurrency(), payInfo.getTotalFee(), roleData.getRoleId(),
																	roleData.getRoleName(), roleData.getAreaId(), roleData.getLevel(), roleData.getVip());
														} else if (responseCode == -1) {
															TrackingEvents.trackErrorEvent(activity, "3", message,Constants.ZENDANIX_GAME_ID,
																	Constants.ZENDANIX_PACKET_ID, System.currentTimeMillis(), "1.8.5", LoginSession
											                        .getInstance().getLoginAccount());
														}
													}
												});
												webPayDialog.show();
											}
										});

										// Closed after the dialog is queued on the UI thread.
										DefaultGameMethod.getInstance().closeProGress(); // 获取成功后关闭进度条

									} else {
										// Server refusal: the bean message goes to the log, the
										// listener and tracking.
										DebugLog.log(bean.getCode() + "，"
												+ bean.getMessage());

										DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

										activity.runOnUiThread(new Runnable() { // 更新界面
											@Override
											public void run() {
												paymentListener.onPayFailed(-1,bean.getMessage());
											}
										});

										new Thread() {
											public void run() {
												TrackingEvents
														.trackErrorEvent(
																activity,
																"3",
																bean.getMessage(),
																Constants.ZENDANIX_GAME_ID,
																Constants.ZENDANIX_PACKET_ID,
																System.currentTimeMillis(),
																"1.8.5", LoginSession
										                        .getInstance().getLoginAccount());
											}
										}.start();

									}
								} else {
                                    DebugLog.log("getOrderIdForRazer failed");

									// A reply that could not be mapped to a bean gets its message
									// from showErrorMessage with false, as in the MyCard and Razer
									// routes.
									final CodeMessage codeMessage = DefaultGameMethod.getInstance()
											.showErrorMessage(response, false);

									DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条

									activity.runOnUiThread(new Runnable() { // 更新界面
										@Override
										public void run() {
											paymentListener.onPayFailed(-1,codeMessage.getMessage());
										}
									});

									new Thread() {
										public void run() {
											TrackingEvents
													.trackErrorEvent(
															activity,
															"3",
															codeMessage.toString(),
															Constants.ZENDANIX_GAME_ID,
															Constants.ZENDANIX_PACKET_ID,
															System.currentTimeMillis(),
															"1.8.5", LoginSession
									                        .getInstance().getLoginAccount());
										}
									}.start();

								}
							}
						}
					});

		} catch (Exception e) {
			// Last fallback for this route: the listener receives "exception found" and tracking
			// receives e.getMessage() on a new thread.
			e.printStackTrace();
			DefaultGameMethod.getInstance().closeProGress(); // 关闭进度条
			DebugLog.log("获取订单异常");

			activity.runOnUiThread(new Runnable() { // 更新界面
				@Override
				public void run() {
					paymentListener.onPayFailed(-1,"exception found");
				}
			});

			new Thread() {
				public void run() {
					TrackingEvents
							.trackErrorEvent(
									activity,
									"3",
									e.getMessage(),
									Constants.ZENDANIX_GAME_ID,
									Constants.ZENDANIX_PACKET_ID,
									System.currentTimeMillis(),
									"1.8.5", LoginSession
			                        .getInstance().getLoginAccount());
				}
			}.start();

		}

	}



}
