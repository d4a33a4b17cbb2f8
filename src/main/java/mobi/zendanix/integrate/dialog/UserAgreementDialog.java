/*
 * Shows the user agreement page in a WebView inside a full-screen dialog whose top bar carries a
 * back image and the agreement title. As with the other dialogs, one instance is cached per
 * activity, and the first show runs onCreate, which applies the locale, prepares the window and
 * builds the views. The page address carries the lowercased Constants.LANGUAGE_TYPE as its lang
 * parameter. The top bar's onFailure callback dismisses the dialog and opens the sign-up dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.SslErrorHelper;
import mobi.zendanix.integrate.support.StringResUtil;

public class UserAgreementDialog extends Dialog {
	protected static UserAgreementDialog instance;
	ResourceLoader resourceHelper;
	private int sizeE;
	private int sizeD;
	private Activity activity;

	private UserAgreementDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Reuses the cached dialog only for the same activity instance and otherwise builds a new one,
	 * so the WebView is created once per dialog.
	 */
	public static UserAgreementDialog getInstance(Activity activity) {
		if (null == instance || instance.activity != activity) {
			instance = new UserAgreementDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleHelper.applyLocale(activity);
		initWindow();
		initView();
	}

	/**
	 * 初始化Window
	 * @return void
	 */
	private void initWindow() {
		// Same full-screen transparent window setup as the other dialogs. It has to run before
		// initView, because requestFeature must come before content is set.
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// 设定是否可以点击区域外退出
		setCanceledOnTouchOutside(false);
	}

	public void initView() {
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

		String leftDrawable = "back1.png";

		// All of the back handling sits in onFailure, and onSuccess is left empty.
		TopBarBuilder dialogTitle = new TopBarBuilder()
				.setTitle(StringResUtil.getString(activity, "user_agreement"))
				.setLeftDrawable(leftDrawable).setTitleListener(new PairEventListener() {

					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						UserAgreementDialog.this.dismiss();
						// The locale is applied again before the sign-up dialog is built, so that
						// dialog looks up its text after the locale step.
						LocaleHelper.applyLocale(activity);
						ActivityNavigator.showSignUpDialog(activity);
					}
				});

		// Built with true, false to go with the left back drawable.
		RelativeLayout topBar = dialogTitle.build(activity, resourceHelper,
				true, false);

		TextView titleView = new TextView(activity);
		titleView.setText(StringResUtil.getString(activity, "user_agreement"));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#ee934d"));

		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			titleView.setTextSize(DensityUtil.dip2px(activity, 6));
		} else {
			titleView.setTextSize(DensityUtil.dip2px(activity, 7));
		}

		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		titleViewParams.setMargins(0, 20, 0, 0);
		titleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleViewParams.height = DensityUtil.dip2px(activity, 40);
		titleViewParams.width = DensityUtil.dip2px(activity, 250);
		titleView.setLayoutParams(titleViewParams);

		LinearLayout input = new LinearLayout(activity);
		input.setPadding(80, 0, 80, 0);
		input.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputParams.weight = 8.0F;
		inputParams.gravity = Gravity.CENTER;
		inputParams.height = DensityUtil.dip2px(activity, 610);
		inputParams.width = DensityUtil.dip2px(activity, 180);

		WebView myWebView = new WebView(activity);

		LinearLayout.LayoutParams myWebViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		myWebViewParams.gravity = Gravity.CENTER;
		myWebView.setLayoutParams(myWebViewParams);
		// The language is lowercased for the query, so a LANGUAGE_TYPE of "EN" is sent as lang=en.
		String language = Constants.LANGUAGE_TYPE.toLowerCase();
		DebugLog.log("用户协议"+"https://portal.example/service/agreement_v2?lang=" + Constants.LANGUAGE_TYPE.toLowerCase());
		myWebView.loadUrl("https://portal.example/service/agreement_v2?lang="+language);
		// The client decides how errors and navigation inside the page are handled for this
		// WebView only.
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every SSL error is passed to SslErrorHelper together with the activity, which
				// decides whether to proceed or cancel.
				SslErrorHelper.handleSslError(handler, activity);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in the same WebView and returns true, so links open inside the
				// dialog instead of leaving the app for a browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		WebSettings webSettings = myWebView.getSettings();
		// JavaScript is switched on for the agreement page.
		webSettings.setJavaScriptEnabled(true);

		input.addView(myWebView);

		// Only the top bar and the WebView column are added to the root layout.
		llt1.addView(topBar);

		llt1.addView(input);

	}

}
