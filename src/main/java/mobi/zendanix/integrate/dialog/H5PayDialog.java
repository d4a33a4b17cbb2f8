/*
 * Shows a full-screen dialog that hosts a web payment page and turns its outcome into calls on a
 * payment listener and a code/message listener. The page reports back through a JavaScript bridge
 * into onPayResult, which records the result and either finishes the dialog or toggles
 * paymentDone. When the user leaves through the back key or the back button, the recorded state
 * picks success, cancel or failure. On the back key with pay type 3 and no recorded result, it
 * posts the order id to a status endpoint and reports the answer after the dialog is already
 * dismissed. onCreate must run initWindow before buildLayout.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.CodeMessageListener;
import mobi.zendanix.integrate.EventListenter.WebJSObject;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.JsonParser;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.TrackingEvents;
import mobi.zendanix.integrate.object.RZOrderStateBean;
import mobi.zendanix.integrate.layout.ProgressWebView;

import org.json.JSONObject;

public class H5PayDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Codes passed as the first argument to notifyListener: 1 success, -1 failure, 0 cancel. They
	 * differ from the page's own type codes handled in onPayResult.
	 */
	public static final int TYPE_SUCCESS = 1;
	public static final int TYPE_FAILED = -1;
	public static final int TYPE_CANCEL = 0;

	private String h5Url;
	private String gameData;
	private GameSDKPaymentListener payListener;
	private CodeMessageListener notifyListener;
	private Activity activity;
	private ImageView backButton;
	private TextView titleView;

	private String resultMessage;
	/**
	 * Stays -1 until the page reports. Both exit handlers read -1 as "nothing reported" and treat
	 * it as a cancel.
	 */
	private int resultType = -1;
	private int resultCode = -1;
	private String orderId;
	/**
	 * Only the value 3 makes onBackPressed query the server before reporting a cancel.
	 */
	private int payType = 1;
	/**
	 * Set by page type 2 and cleared by type 3. When true, either exit path reports success
	 * whatever resultType holds.
	 */
	private boolean paymentDone;
	private PayInfo payInfo;
	private RoleInfo roleInfo;
	private String account;
	/**
	 * The bridge object is visible to page script under this name, so the page must call it by
	 * exactly this name.
	 */
	private static final String jsInterfaceName = "over_seas_js_interface";

	/**
	 * Public and mutable. onBackPressed posts a JSON body holding only order_id here.
	 */
	public String paymentStatusUrl = "https://pay.sdk.example/payment/razer/payment_status";

	/**
	 * Only stores its arguments; views and the window are built later in onCreate.
	 */
	public H5PayDialog(Activity context, String url, String data,
			GameSDKPaymentListener gameSDKPaymentListener, String order,
			int type, PayInfo payInfo, RoleInfo roleInfo, String account,
			CodeMessageListener notifyH5PayResultListenter) {
		super(context);
		this.activity = context;
		h5Url = url;
		gameData = data;
		payType = type;
		orderId = order;
		this.payInfo = payInfo;
		this.roleInfo = roleInfo;
		this.account = account;
		payListener = gameSDKPaymentListener;
		notifyListener = notifyH5PayResultListenter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWindow calls requestFeature, which Android only accepts before content is set, so it
		// must precede buildLayout's setContentView.
		initWindow();
		buildLayout();
	}

	/**
	 * 构建画面。
	 * 
	 */
	private void buildLayout() {
		// 创建并初始化总布局。
		LinearLayout llContent = new LinearLayout(activity);
		llContent.setBackgroundColor(Color.parseColor("#ffffff"));
		llContent.setOrientation(LinearLayout.VERTICAL);

		// 设置视图总布局大小为屏幕大小。
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The root is sized to the display's pixel width and height, read once when the dialog is
		// created.
		android.view.ViewGroup.LayoutParams llContentParams = new android.view.ViewGroup.LayoutParams(
				width, height);
		setContentView(llContent, llContentParams);

		// 创建并初始化标题栏布局。
		LinearLayout llTitle = new LinearLayout(activity);
		llTitle.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
						activity, 50));
		llTitle.setLayoutParams(llTitleParams);

		// 创建并初始化返回按钮。
		backButton = new ImageView(activity);
		LinearLayout.LayoutParams btnBackParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(activity, 50),
				DensityUtil.dpToPx(activity, 50));
		backButton.setLayoutParams(btnBackParams);
		backButton.setBackground(new ResourceLoader(activity)
				.loadBitmapDrawable("back1.png"));
		backButton.setOnClickListener(this);

		// 创建并初始化title。
		titleView = new TextView(activity);
		titleView.setTextSize(18);
		LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
						activity, 50));
		titleView.setLayoutParams(tvTitleParams);
		// These margins still take effect after setLayoutParams because the same params object is
		// referenced. The 50dp right margin matches the back button's width, so the text centres
		// across the whole bar.
		tvTitleParams.setMargins(0, 0, DensityUtil.dpToPx(activity, 50), 0);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		tvTitleParams.gravity = Gravity.CENTER;

		// 将返回按钮及title加入标题布局中。
		llTitle.addView(backButton);
		llTitle.addView(titleView);

		// 创建并初始化用于显示H5支付页面的WebView。
		ProgressWebView progressWebView = new ProgressWebView(activity);
		progressWebView.setBackgroundColor(Color.parseColor("#ffffff"));
		// The listener is empty, so page titles never reach titleView, which stays blank.
		progressWebView
				.setTitleListener(new ProgressWebView.TitleListener() {

					@Override
					public void onTitleReceived(String title) {
					}
				});
		LinearLayout.LayoutParams progressWebViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		progressWebView.setLayoutParams(progressWebViewParams);

		// 配置WebView使用的JS。
		progressWebView.getSettings().setJavaScriptEnabled(true);
		// The bridge carries gameData to the page, and every result the page sends lands in
		// onPayResult.
		progressWebView.addJavascriptInterface(new WebJSObject(
				new WebJSObject.WebCallBackListener() {

					@Override
					public void onWebResult(int type, int code, String message) {
						onPayResult(type, code, message);
					}
				}, gameData), jsInterfaceName);

		// 将标题布局及WebView布局加入视图总布局中。
		llContent.addView(llTitle);
		llContent.addView(progressWebView);

		DebugLog.log("H5 url = " + h5Url);

		DebugLog.log("https方式");
		progressWebView.loadUrl(h5Url);
	}

	// 页面回传的类型：0 支付成功，1 支付失败，2/3 标记支付是否已完成。
	private void onPayResult(int type, int code, String message) {
		// The values are stored even for types 2 and 3, so a later exit reports whatever the page
		// sent last.
		this.resultType = type;
		this.resultCode = code;
		this.resultMessage = message;
		if (type == 0) {
			notifyListener.onCodeMessage(1, message);
			payListener.onPaySuccess();
			dismiss();
		} else if (type == 1) {
			notifyListener.onCodeMessage(-1, message);
			payListener.onPayFailed(resultCode, resultMessage);
			dismiss();
		} else if (type == 2) {
			paymentDone = true;
		} else if (type == 3) {
			paymentDone = false;
		}
	}

	private void initWindow() {
		// 设置dialog的矩形窗口。
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// 设置点击窗口外部不可取消对话框。
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Trace: if the page sent type 3 with code 7, resultType is 3 and paymentDone is false.
		// That skips the cancel branch and reports a failure with code 7.
		if (paymentDone) {
			notifyListener.onCodeMessage(1, resultMessage);
			payListener.onPaySuccess();
		} else {
			// Reached only when the page never reported, so this is the user abandoning an unknown
			// outcome.
			if (resultType == TYPE_FAILED) {
				notifyListener.onCodeMessage(0, resultMessage);
				// 支付类型3需向服务器查询订单的支付状态。
				if (payType == 3) {
					JSONObject object = new JSONObject();
					try {
						object.put("order_id", orderId);
						DebugLog.log("order_id:" + orderId);
						// The post is asynchronous and dismiss() below runs without waiting, so
						// these callbacks fire after the dialog is gone. Each one hops to the UI
						// thread with runOnUiThread before calling the listener.
						HttpClient2.getInstance().post(paymentStatusUrl,
								object, new HttpCallback() {
									@Override
									public void onFinish(String str) {
										DebugLog.log(str);
										// On a null response, neither payment listener is called.
										if (str != null) {
											try {
												JSONObject object = new JSONObject(
														str);
												int code = object.optInt(
														"code", -1);
												// Only code 0 is parsed into the bean. Any other
												// code, and any exception while parsing, ends in
												// onPayCancel.
												if (code == 0) {
													JsonParser jsonBuild = new JsonParser();
													RZOrderStateBean rzOrderStateBean = jsonBuild
															.fromJson(str,
																	RZOrderStateBean.class);
													int paymentStatus = rzOrderStateBean
															.getData()
															.getPayment_status();
													DebugLog.log(rzOrderStateBean
															.getData()
															.toString());
													// Payment status 1 counts as paid: a payment
													// tracking event is sent with the order, pay and
													// role details, then success is reported. Any other
													// status becomes a cancel.
													if (paymentStatus == 1) {
														activity.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																TrackingEvents
																		.trackUserPayment(
																				activity,
																				Constants.ZENDANIX_GAME_ID,
																				Constants.ZENDANIX_PACKET_ID,
																				System.currentTimeMillis(),
																				"1.8.5",
																				account,
																				orderId,
																				payInfo.getCpOrderId(),
																				5,
																				payInfo.getCurrency(),
																				payInfo.getTotalFee(),
																				roleInfo.getRoleId(),
																				roleInfo.getRoleName(),
																				roleInfo.getAreaId(),
																				roleInfo.getLevel(),
																				roleInfo.getVip());
																payListener
																		.onPaySuccess();
															}
														});
													} else {
														activity.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																payListener
																		.onPayCancel();
															}
														});
													}
												} else {
													activity.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															payListener
																	.onPayCancel();
														}
													});
												}
											} catch (Exception e) {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														payListener
																.onPayCancel();
													}
												});
												e.printStackTrace();
											}
										}
									}

									@Override
									public void onError(String error) {
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												payListener.onPayCancel();
											}
										});
									}
								});
					} catch (Exception e) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								payListener.onPayCancel();
							}
						});
						e.printStackTrace();
					}
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							payListener.onPayCancel();
						}
					});
				}
			} else {
				// A result was recorded but payment is not done, so the stored code and message go
				// out as a failure.
				notifyListener.onCodeMessage(TYPE_FAILED, resultMessage);
				payListener.onPayFailed(resultCode, resultMessage);
			}
		}
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Unlike the back key, a -1 resultType here reports a cancel directly, with no server
		// query for any payType.
		if (v == backButton) {
			if (paymentDone) {
				notifyListener.onCodeMessage(1, resultMessage);
				payListener.onPaySuccess();
			} else {
				if (resultType == -1) {
					notifyListener.onCodeMessage(0, resultMessage);
					payListener.onPayCancel();
				} else {
					notifyListener.onCodeMessage(-1, resultMessage);
					payListener.onPayFailed(resultCode, resultMessage);
				}
			}
			this.dismiss();
		}
	}
}
