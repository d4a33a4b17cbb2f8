/*
 * Shows a web page in a full-window dialog, with a title bar above a WebView. The caller sets the
 * URL with setUrl before show. onCreate sets up the window, builds the layout and starts loading
 * the page. Later calls to show load the current URL again into the existing WebView. Links open
 * in the same view, SSL errors are passed to SslErrorHelper, and both the back key and the title
 * bar listener dismiss the dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.SslErrorHelper;
import mobi.zendanix.integrate.support.StringResUtil;

public class WebViewDialog extends Dialog {

    public static WebViewDialog instance;

    private Activity activity;
    private WebView webView;

    private String url;
    private ResourceLoader resourceLoader;

    private int loadState = 1;

    public WebViewDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Returns this so calls can be chained, as in new WebViewDialog(activity).setUrl(url).show();
     * the URL is read only in show and during onCreate.
     */
    public WebViewDialog setUrl(String url) {
        this.url = url;
        loadState = 1;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // webView stays null until onCreate has built it; on later shows it already exists, so a
        // URL changed through setUrl is loaded here.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configureWindow runs first because it requests a window feature, and that has to happen
        // before any content is added.
        configureWindow();
        buildLayout();
    }

    private void configureWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //设置window
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assignment replaces every flag the window had with full-screen alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
    }

    private void buildLayout() {

        LinearLayout rootLayout = new DialogLayoutFactory().createDialogLayout(activity,this);

        // 标题栏按钮
        String leftDrawable = "back1.png";
        String rightDrawable = "zendanix_close.png";
        // 实例化标题并设置标题属性
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(StringResUtil
                        .getString(activity, "flow_notice_title"))
                .setSlideEnabled(false)
                .setLeftDrawable(leftDrawable)
                .setRightDrawable(rightDrawable)
                .setTitleListener(new PairEventListener() {
                    @Override
                    public void onSuccess() {
                        // Dismisses and also asks ActivityNavigator to close the message notice
                        // dialog; onFailure dismisses only this one.
                        WebViewDialog.this.dismiss();
                        ActivityNavigator.dismissMessageNoticeDialog(activity);
                    }

                    @Override
                    public void onFailure() {
                        WebViewDialog.this.dismiss();
                    }
                });
        RelativeLayout topBar = dialogTitle.build(activity, resourceLoader, true, true);


        webView = new WebView(activity);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);

        WebSettings webSettings = webView.getSettings();
        // Turns on JavaScript for every page loaded here, including links followed inside the
        // view.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                // The handler is passed on, so SslErrorHelper decides whether the load goes on or
                // is cancelled.
                SslErrorHelper.handleSslError(handler, activity);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

        });
        // Starts the first load with the url held at the time onCreate runs, so setUrl must be
        // called before the first show.
        webView.loadUrl(url);

        rootLayout.addView(topBar);
        rootLayout.addView(webView);

    }

    @Override
    public void onBackPressed() {
        // Back only dismisses and does not call ActivityNavigator, unlike the title bar success
        // path.
        this.dismiss();
    }

}
