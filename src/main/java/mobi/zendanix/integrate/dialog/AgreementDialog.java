/*
 * Full-screen dialog that shows the service agreement page in a WebView under a title bar.
 * getInstance keeps one cached dialog and builds a new one whenever a different Activity asks.
 * onCreate applies the locale, sets up the window and then builds the content. The bar's listener
 * closes the dialog and opens the sign-up dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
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
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.SslErrorHelper;

/**
 *@category 服务协议
 */
public class AgreementDialog extends Dialog{
	/**
	 * Static, so it keeps the last dialog, and through it its Activity, alive between calls.
	 */
	protected static AgreementDialog instance;
	private Activity hostActivity;
	private int windowWidth;
	private int windowHeight;
	ResourceLoader resourceHelper;
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	private AgreementDialog(Activity activity) {
		super(activity);
		this.hostActivity = activity;

	}

	/**
	 * 获取单例
	 * 
	 * @return AgreementDialog
	 */
	public static AgreementDialog getInstance(Activity activity) {
		// The Activity is compared by reference, so only the very same object reuses the cached
		// dialog.
		if (instance == null || instance.hostActivity != activity) {
			instance = new AgreementDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is applied before any strings are loaded for the layout.
		LocaleHelper.applyLocale(hostActivity);
		setupWindow();
		showAgreement();
	}

	private void setupWindow() {
		Window dialogWindow = this.getWindow();

		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature has to come before any content is set, which is why setupWindow runs
		// before showAgreement adds views.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// This assignment replaces every existing window flag with FLAG_FULLSCREEN alone instead
		// of adding it.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false); // 不准取消对话框响应事件
	}

	/**
	 * 显示服务协议细节
	 */
	public void showAgreement() {
		LinearLayout llt1;

		// The factory receives both the Activity and this dialog; the bar and the web content are
		// appended to the returned container at the end.
		llt1 = new DialogLayoutFactory().createDialogLayout(hostActivity, this);

		String rightDrawable = "back1.png";
		RelativeLayout dialogTitle = new TopBarBuilder()
				.setTitle(StringResUtil.getString(hostActivity, "mg_register_agree_three"))
				.setRightDrawable(rightDrawable)
				
				.setTitleListener(new PairEventListener() {

					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure() {
						dismiss();
						LocaleHelper.applyLocale(hostActivity);
						ActivityNavigator.showSignUpDialog(hostActivity);
					}
				}).build(hostActivity, resourceHelper, true, false);

		TextView titleText = new TextView(hostActivity);
		titleText.setText(StringResUtil.getString(hostActivity, "mg_register_agree_three"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.parseColor("#ee934d"));
		// Text size is 6 in landscape and 7 otherwise, each converted by dip2px.
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){
			titleText.setTextSize(DensityUtil.dip2px(hostActivity,6.0F));
		}else{
			titleText.setTextSize(DensityUtil.dip2px(hostActivity,7.0F));
		}
		
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 20 margin is in raw pixels, while height and width are converted from 40 and 250 dp.
		titleTextParams.setMargins(0, 20, 0, 0);
		titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleTextParams.height = DensityUtil.dip2px(hostActivity, 40.0F);
		titleTextParams.width = DensityUtil.dip2px(hostActivity, 250.0F);
		titleText.setLayoutParams(titleTextParams);
		
		
		
		LinearLayout input = new LinearLayout(hostActivity);
		input.setPadding(80, 0, 80, 0);
		input.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.weight = 8;
		lp1.gravity = Gravity.CENTER;
			lp1.height = DensityUtil.dip2px(hostActivity, 610.0F);
			lp1.width = DensityUtil.dip2px(hostActivity, 180.0F);
		WebView myWebView = new WebView(hostActivity);
		LinearLayout.LayoutParams myWebViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		myWebViewParams.gravity = Gravity.CENTER;
		myWebView.setLayoutParams(myWebViewParams);

		// The language is lowercased and appended as the lang query value; the same address is
		// logged before it loads.
		String language = Constants.LANGUAGE_TYPE.toLowerCase();
		DebugLog.log("用户协议" + "https://passport.sdkvendor.example/service/privacy_v2?lang="
				+ Constants.LANGUAGE_TYPE.toLowerCase());
		myWebView
				.loadUrl("https://passport.sdkvendor.example/service/privacy_v2?lang="
						+ language);

		myWebView.setWebViewClient(new WebViewClient() {
			// The empty override leaves load errors unhandled, so a failed page shows no message
			// from this code.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			// 处理https证书错误
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The proceed-or-cancel decision for certificate errors is handed to
				// SslErrorHelper along with the handler.
				SslErrorHelper.handleSslError(handler, hostActivity);
			}

			// Every link followed is loaded in this same WebView, and returning true marks the
			// navigation as already handled.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		input.addView(myWebView);

		// Added in this order: the title bar first, then the WebView container.
		llt1.addView(dialogTitle);
		llt1.addView(input);
	}

}
