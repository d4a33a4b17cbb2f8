/*
 * Shows a list of URLs one at a time in a full-screen dialog with a WebView and a "<< n/total >>"
 * page bar. setUrls must be called with a non-empty list before the first show, because building
 * the content and each show load the first URL. currentPage is 1-based and is shared by show and
 * both arrow listeners; each of them sets it, updates the indicator text and loads the URL at
 * currentPage - 1. The WebView keeps followed links inside itself and passes SSL errors to
 * SslErrorHelper.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.SslErrorHelper;
import mobi.zendanix.integrate.support.StringResUtil;

public class UrlPagerDialog extends Dialog {
    private WebView webView;
    int dialogWidth;
    int dialogHeight;
    private Activity activity;
    private ResourceLoader imageLoader;
    private List<String> urls;
    /**
     * 1-based page number; the URL shown is urls.get(currentPage - 1).
     */
    private int currentPage = 1;
    private TextView prevButton;
    private TextView nextButton;
    private TextView pageIndicator;
    /**
     * Created with the object but attached only in buildContent, after pageIndicator and webView
     * exist. It does nothing on page 1; otherwise it steps back, for example from page 3 of 3 to
     * page 2, which loads urls.get(1).
     */
    private View.OnClickListener prevClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentPage != 1) {
                currentPage--;
                pageIndicator.setText(currentPage + "/" + urls.size());
                webView.loadUrl(urls.get(currentPage - 1));
            }
        }
    };
    /**
     * Stops at the last page. With three URLs, page 2 becomes 3 and loads urls.get(2), and a
     * further tap is ignored.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentPage != urls.size()) {
                currentPage++;
                pageIndicator.setText(currentPage + "/" + urls.size());
                webView.loadUrl(urls.get(currentPage - 1));
            }
        }
    };

    public UrlPagerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Resets to page 1 so a new list starts at its first URL, and returns this for chaining.
     */
    public UrlPagerDialog setUrls(List<String> data) {
        this.urls = data;
        currentPage = 1;
        return this;
    }

    /**
     * On the first call, super.show runs onCreate, which creates pageIndicator and webView, so
     * both are set before use here. Each show returns to page 1 and reloads the first URL.
     */
    @Override
    public void show() {
        super.show();
        currentPage = 1;
        pageIndicator.setText(currentPage + "/" + urls.size());
        if (webView != null) {
            webView.loadUrl(urls.get(0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        buildContent();
    }

    /**
     * Makes the window full-screen, transparent, untitled and horizontally centered. The flags
     * field is assigned, so FLAG_FULLSCREEN replaces the other flags, and outside touches do not
     * cancel the dialog.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void buildContent() {
        LinearLayout rootLayout = new DialogLayoutFactory().createDialogLayout(
                activity, this);
        String rightDrawable = "zendanix_close.png";
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(StringResUtil.getString(activity,"push_message_title")).setSlideEnabled(false)
                .setRightDrawable(rightDrawable)
                .setTitleListener(new PairEventListener() {
                    @Override
                    public void onSuccess() {
                        UrlPagerDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
        RelativeLayout topBar = dialogTitle.build(activity, imageLoader, false,
                true);

        webView = new WebView(activity);
        LinearLayout.LayoutParams webViewParams = null;
        // The WebView height follows Constants.SCREENT_ORIENT: 210 dip in landscape and 248 dip
        // otherwise.
        if (Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE) {
            webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 210));
        }
        else{
            webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 248));
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are handed to SslErrorHelper along with the activity; how the handler
                // is answered is decided there.
                SslErrorHelper.handleSslError(handler, activity);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this WebView and returns true, so navigation stays
                // inside the dialog.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setLayoutParams(webViewParams);


        WebSettings webSettings = webView.getSettings();

        // Set JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Set the browser to the self-adaption condition.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Set zoom
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mDensity = metrics.densityDpi;
        // Sets the default zoom by screen density: high, extra-high and TV densities get FAR, low
        // gets CLOSE, and medium or any other density gets MEDIUM. For example, a 320 dpi screen
        // (DENSITY_XHIGH) gets FAR.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // This runs after the SINGLE_COLUMN call above, so NARROW_COLUMNS is the layout algorithm
        // in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Loads page 1 during the build; show then loads urls.get(0) again.
        webView.loadUrl(urls.get(0));


        rootLayout.addView(topBar);
        rootLayout.addView(webView);


        // The page bar sits right-aligned below the WebView, with margins of 20 dip left, 10 dip
        // right and 10 dip bottom.
        LinearLayout pageLayout = new LinearLayout(activity);
        pageLayout.setOrientation(LinearLayout.HORIZONTAL);
        pageLayout.setPadding(0, 0, 0, 0);
        pageLayout.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pageLayoutParams.setMargins(DensityUtil.dipToPx(activity, 20), 0, DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));


        prevButton = new TextView(activity);
        prevButton.setText("<<");
        prevButton.setTextColor(Color.parseColor(Constants.COLOR.BLUE));


        pageIndicator = new TextView(activity);
        pageIndicator.setTextColor(Color.parseColor(Constants.COLOR.BLACK));
        // Starts as "1/N" because currentPage is 1 here; with three URLs it reads "1/3".
        pageIndicator.setText(currentPage + "/" + urls.size());
        pageIndicator.setPadding(DensityUtil.dipToPx(activity, 5), 0, DensityUtil.dipToPx(activity, 5), 0);

        nextButton = new TextView(activity);
        nextButton.setText(">>");
        nextButton.setTextColor(Color.parseColor(Constants.COLOR.BLUE));

        pageLayout.addView(prevButton);
        pageLayout.addView(pageIndicator);
        pageLayout.addView(nextButton);

        rootLayout.addView(pageLayout, pageLayoutParams);

        prevButton.setOnClickListener(prevClickListener);
        nextButton.setOnClickListener(nextClickListener);
    }

    /**
     * Back closes the dialog directly through dismiss.
     */
    @Override
    public void onBackPressed() {
        this.dismiss();
    }
}
