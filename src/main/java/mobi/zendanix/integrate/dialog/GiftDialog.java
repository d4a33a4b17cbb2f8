/*
 * Full-screen dialog showing a web page under a top bar, with a JavaScript bridge. The caller
 * constructs it, sets the home url with init, then calls show, and the first show runs onCreate to
 * set up the window, bar and web view. The page client records each started url in pageUrl and
 * toggles the bar's left icon. The bridge checks pageUrl so that login details reach only pages on
 * the home url's origin. Scripts can also read device and game identifiers, show toasts, copy text
 * and navigate back.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DeviceInfoCollector;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.SslErrorHelper;
import mobi.zendanix.integrate.support.StringResUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class GiftDialog extends Dialog{
	
	private WebView webView;
	private Activity activity;
	private ResourceLoader resourceLoader;
	private String url;
	/**
	 * Written in onPageStarted on the UI thread and read by bridge methods on a WebView background
	 * thread; volatile makes the latest value visible to them.
	 */
	private volatile String pageUrl;
	private TopBarBuilder dialogTitle;

	public GiftDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * Must be called before show, because both initView and show load this url.
	 */
	public GiftDialog init(String url) {
		this.url = url;
		return this;
	}
	
	@Override
	public void show () {
		// super.show() runs onCreate on the first call, so webView exists afterwards and the home
		// url is loaded on every show.
		super.show();
		if (webView != null) {
			webView.loadUrl(url);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window setup comes first because requestFeature must run before any content is added,
		// and initView adds content.
		initDialog();
		initView();
	}

	private void initDialog() {
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// This assignment replaces every existing window flag with full-screen alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}
	
	@SuppressLint("NewApi")
	private void initView() {	
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity,this);
		String leftDrawable = "back1.png";
		String rightDrawable = "zendanix_close.png";
		// The bar's success callback closes the dialog, and its failure callback steps the web
		// view back one history entry.
		dialogTitle = new TopBarBuilder().setTitle(StringResUtil.getString(activity,"flow_gift_title")).setSlideEnabled(false)
				.setLeftDrawable(leftDrawable).setRightDrawable(rightDrawable)
				.setTitleListener(new PairEventListener() {
					@Override
					public void onSuccess() {
						GiftDialog.this.dismiss();
					}
					@Override
					public void onFailure() {
						webView.goBack();
					}
		});
		dialogTitle.build(activity,resourceLoader,true,true);
		webView = new WebView(activity);
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);		
		webView.setLayoutParams(webViewParams);
		webView.setWebViewClient(new GiftWebViewClient());
		webView.loadUrl(url);
		webView.addJavascriptInterface(new JSObject(), "gift_sdk_bridge");
		webView.getSettings().setJavaScriptEnabled(true);
		// Mixed content mode exists only from API 21; compatibility mode lets a secure page load
		// some insecure subresources.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		llt1.addView(dialogTitle.build(activity,resourceLoader,true,true));
		llt1.addView(webView);
	}	
	
	/**
	 * Scheme and host are compared case-insensitively and ports exactly, with getPort returning -1
	 * when none is given. For example, schemes https and HTTPS on the same host with no ports
	 * match, but a port 8443 on one side fails because -1 differs from 8443. A null url on either
	 * side gives false.
	 */
	private boolean isHomeOrigin(String current) {
		if (url == null || current == null) {
			return false;
		}
		Uri home = Uri.parse(url);
		Uri page = Uri.parse(current);
		return home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme())
				&& home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
				&& home.getPort() == page.getPort();
	}
	
	private class GiftWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView webView,
				SslErrorHandler handler, SslError error) {
			// Certificate errors go to SslErrorHelper with the activity instead of the default
			// handling, which cancels the load.
			SslErrorHelper.handleSslError(handler, activity);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded inside this web view, and returning true tells WebView
			// that the client handled it.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageUrl = url;
			// The left icon is hidden on the fixed gift index page and shown on every other page.
			if (url.equals("https://api.portal.example/gift/index.html")) {
				dialogTitle.hideLeftIcon();
			} else {
				dialogTitle.showLeftIcon();
			}
		}
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}
	
	@Override
    public void onBackPressed() {
    	// Back closes the whole dialog instead of stepping through the web history, which the
    	// bar's left icon does.
    	this.dismiss();
    }
	
	public class JSObject{
		
		@JavascriptInterface
		public String getSDKInfo(){
			DebugLog.log("getSDKInfo");
			JSONObject object = new JSONObject();
			try {
				// A JSONException stops the filling, so the page receives whatever keys were added
				// before it.
				object.put("android_id", DeviceInfoCollector.collectDeviceInfo(activity).getAndroidId());
				object.put("sdk_version", "1.8.5");
				object.put("game_id", Constants.ZENDANIX_GAME_ID);
				object.put("package_id", Constants.ZENDANIX_PACKET_ID);
				object.put("lang", Constants.LANGUAGE_TYPE);
				object.put("platform", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLog.log("getSDKInfo object.toString() = " + object.toString());
			return object.toString();
		}
		
		@JavascriptInterface
	    public String getUserInfo(){
	    	DebugLog.log("getUserInfo");
			JSONObject object = new JSONObject();
			// Pages outside the home origin, or calls made before any page has started, get an
			// empty JSON object instead of the account and session key.
			if (!isHomeOrigin(pageUrl)) {
				return object.toString();
			}
			try {
				object.put("login_account", LoginSession.getInstance().getLoginAccount());
				object.put("session_id", LoginSession.getInstance().getChannelSessionKey());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DebugLog.log("getUserInfo object.toString() = " + object.toString());
			return object.toString();
		}
		
		@JavascriptInterface
	    public void showToast(final String msg){
	    	DebugLog.log("showToast");
	    	// Bridge calls arrive off the UI thread, so the toast is posted to it.
	    	activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		public void copyCode(String s) {
			DebugLog.log("copyCode");
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Puts s on the system clipboard as plain text labelled "Label".
			ClipData mClipData = ClipData.newPlainText("Label", s);
			cm.setPrimaryClip(mClipData);
		}

		@JavascriptInterface
		public void goBack() {
			// Bridge calls arrive off the UI thread, and a WebView is only touched on it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.goBack();
				}
			});
		}
		
	}
}
