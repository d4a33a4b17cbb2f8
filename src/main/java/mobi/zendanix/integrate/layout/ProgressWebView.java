package mobi.zendanix.integrate.layout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.StringResUtil;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private TitleListener titleListener;
    private Activity activity;
    private String pendingPackage;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {

        // The context must be an Activity; any other Context throws ClassCastException here, so
        // this view can only be built or inflated from an Activity.
        final Activity activity =(Activity)context;
        this.activity = activity;

        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The horizontal style gives a determinate bar whose 0..100 value is set by
        // ProgressChromeClient.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // The bar is 4dp tall, converted to pixels, and sits at x=0, y=0 in the WebView's own
        // absolute coordinates; onScrollChanged later moves x and y.
        AbsoluteLayout.LayoutParams params =
                new AbsoluteLayout.LayoutParams(
                        AbsoluteLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(context, 4.0F), 0, 0);
        progressBar.setLayoutParams(params);

        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.log("webView url " + url);
                // Returning false lets the WebView load http and https pages itself; every other
                // scheme is handled below, and true is returned so the WebView does not try to
                // load it.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    return false;
                }

                try {
                    Intent in;
                    if (url.startsWith("android-app://")) {
                        in = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else if (url.startsWith("intent://")) {
                        in = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                        pendingPackage = in.getPackage();
                    } else {
                        in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    // A page may open only what a browser may: no named component, no selector.
                    in.addCategory(Intent.CATEGORY_BROWSABLE);
                    in.setComponent(null);
                    in.setSelector(null);

                    context.startActivity(in);
                } catch (Exception e) {
                    // Both ActivityNotFoundException, when nothing handles the intent, and
                    // URISyntaxException from parseUri land here; handleError runs first, and then
                    // the no_app toast is posted as well.
                    handleError(e);
                    // 未安装相应的客户端
                    Activity activity = (Activity)context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,
                                    StringResUtil.getString(context, "no_app"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return true;
            }
        });

        // JavaScript is on while DOM storage, database and app cache are off, and the cache mode
        // is set again to LOAD_NO_CACHE.
        getSettings().setJavaScriptEnabled(true);

        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(false);
        getSettings().setDatabaseEnabled(false);
        getSettings().setAppCacheEnabled(false);

        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Shows the bar while a page loads, hides it once progress reaches 100, and passes each
     * received title to titleListener.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A new load after a finished one starts below 100, so the bar is made visible again
            // before its value is set; e.g. 100 hides it, and a following 10 shows it at 10.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            DebugLog.log("WRB TITLE=" + title);
            // setTitleListener must be called before any page reports a title, since titleListener
            // is read here without a null check.
            titleListener.onTitleReceived(title);
        }
    }

    /**
     * 当WebView滑动时，progressBar也需要跟着一起滑动
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The cast relies on the AbsoluteLayout params set in init; moving x and y with the scroll
        // offset keeps the bar at the top of the visible area, e.g. scrolling to y=300 places the
        // bar at y=300 in content coordinates.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = scrollX;
        params.y = scrollY;

        progressBar.setLayoutParams(params);
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    public interface TitleListener {
        public void onTitleReceived(String title);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    private void handleError(final Exception ex) {
        if (pendingPackage != null) {
            openMarket(pendingPackage);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Tries the market: scheme first; if no app handles it, falls back to the store's https page,
     * and a failure of that second launch is not caught here.
     */
    private void openMarket(String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("market://details?id=" + pkg));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private void openUrl(String url) {
        Intent intent;
        try {
            if (url.startsWith("intent://")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                pendingPackage = intent.getPackage();
            } else {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
            }


            activity.startActivity(intent);
        } catch (Exception e) {
            handleError(e);
        }
    }
}
