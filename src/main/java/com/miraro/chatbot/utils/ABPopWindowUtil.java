package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miraro.chatbot.core.mqtt.NetMQTT;
import com.miraro.chatbot.data.ElvaDbData;
import com.miraro.chatbot.data.ElvaYYDbData;
import com.miraro.chatbot.db.model.Faq;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.view.ChatServiceActivity;

public class ABPopWindowUtil {
    private static PopupWindow popupWindow;
    private  Activity mActivity;
    private static View contentView;
    private static RelativeLayout rl_bot_faq_web_layout;
    private   LinearLayout ab_bot_faq_webview;
    private   RelativeLayout rl_bot_faq_web;
    private  WebView ab_bot_faq_web_main;  //用于加载html格式内容
    private  ProgressBar ab_bot_faq_progressbar;
    private  TextView tv_bot_faq_web_net_retry;
    private  LinearLayout ll_bot_faq_web_close;
    private  LinearLayout ll_bot_faq_web_net_err;
    private  RelativeLayout rl_bot_faq_webview;
    private  View customView;
    private  WebChromeClient.CustomViewCallback customViewCallback;
    private  FrameLayout fullscreenContainer;
    private  ElvaDbData elvaDbData;
    private  ElvaYYDbData elvaYYDbData;
    private  static String url = "";
    private  static String args = "";
    private  static String faqId;
    private  static int reqType;
    private  static int sourceType;
    private  static ABPopWindowUtil instance = null;

    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private static int type;
    private static boolean isNotch = false;

    private static final int SHOW_SOURCE_TYPE_BOT = 1;
    private static final int SHOW_SOURCE_TYPE_FAQ = 2;
    private static final int SHOW_SOURCE_TYPE_OP = 3;
    private static final int SHOW_SOURCE_TYPE_SINGLE_FAQ = 4;



    /**
     * This is a lazy singleton without synchronisation, so it is meant to be called from the UI
     * thread. The state set through showURL is static and shared with the next instance.
     */
    public static ABPopWindowUtil getInstance() {
        if (instance == null) {
            instance = new ABPopWindowUtil();
        }
        return instance;
    }

    /**
     * @param urlstr      需要显示的页面url 不为空时，调用该地址，为空时显示字符串地址
     * @param faqid       faq的id
     * @param argStr      需要显示的字符串内容或者post方式传输的内容
     * @param reqtype     请求方式
     * @param sourcetype  来源类型
     * @param view        需要显示的View页面
     */

    public void showURL(String urlstr, String faqid, String argStr, int reqtype, int sourcetype, View view) {
        // The arguments are kept in static fields so a later onConfigurationChanged can rebuild
        // the same page.
        contentView = view;
        faqId = faqid;
        args = argStr;
        reqType = reqtype;
        sourceType = sourcetype;
        url = urlstr;
        init();
    }

    /**
     * The order matters. The views must be inflated before the WebView is configured, content is
     * loaded before the margins are set, and the popup is shown last.
     */
    private void init() {
        initView();
        initSetWebView();
        initSetWebViewSettings();
        initShowMainView();
        notchAdapter();
        showBotFaqDetailPopWindow();
    }

    private void initView() {
        // The fragment's activity is preferred. If there is no fragment, the chat activity is
        // used. mActivity must end up non-null, or the window call below throws.
        ChatMainFragment chatMainFragment = ChatServiceActivity.getChatFragment();
        if (chatMainFragment != null) {
            mActivity = ChatServiceActivity.getChatFragment().getActivity();
        } else {
            mActivity = ChatServiceActivity.getChatActivity();
        }
        ResUtils.clearResources();
        // Read statistics are sent only when a FAQ id is present. Integer.valueOf throws
        // NumberFormatException if the id is not numeric. The flag pairs differ per source type,
        // and an unknown source type sends nothing.
        if (!CommonUtils.isEmpty(faqId)) {
            if (sourceType == SHOW_SOURCE_TYPE_FAQ) {
                SendLogUtil.statisticsFaqReadedNum(Integer.valueOf(faqId), 1, 2);
            } else if (sourceType == SHOW_SOURCE_TYPE_OP) {
                SendLogUtil.statisticsFaqReadedNum(Integer.valueOf(faqId), 2, 0);
            } else if (sourceType == SHOW_SOURCE_TYPE_BOT) {
                SendLogUtil.statisticsFaqReadedNum(Integer.valueOf(faqId), 1, 1);
            } else if (sourceType == SHOW_SOURCE_TYPE_SINGLE_FAQ) {
                SendLogUtil.statisticsSingleFaqReadedNum(Integer.valueOf(faqId), 1, 2);
            }
        }
        elvaDbData = new ElvaDbData();
        elvaYYDbData = new ElvaYYDbData();
        // Hardware acceleration is enabled on the window, which fullscreen video playback through
        // the custom view relies on.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ab_bot_faq_webview = (LinearLayout) inflater.inflate(ResUtils.getLayoutId(mActivity,"ab_bot_faq_webview"), null);
        rl_bot_faq_web_layout = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","rl_bot_faq_web_layout"));
        ll_bot_faq_web_close = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","ll_bot_faq_web_close"));
        ll_bot_faq_web_net_err = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","ll_bot_faq_web_net_err"));
        tv_bot_faq_web_net_retry = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","tv_bot_faq_web_net_retry"));
        rl_bot_faq_web = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","rl_bot_faq_web"));
        rl_bot_faq_webview = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","rl_bot_faq_webview"));
        ab_bot_faq_web_main = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","ab_bot_faq_web_main"));
        ab_bot_faq_progressbar = ab_bot_faq_webview.findViewById(ResUtils.getId(mActivity,"id","ab_bot_faq_progressbar"));

        tv_bot_faq_web_net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNetRetryReq();
            }
        });
        setWebViewLayoutHeight();
    }

    /**
     * The panel is pinned to the bottom of the screen. It takes 60% of the window height in
     * landscape and 70% in portrait; for example, a 2000px window gives 1400px in portrait.
     */
    private void setWebViewLayoutHeight() {
        int mScreenHeight = DensityUtil.getWindowsHeight(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (DensityUtil.isLandscapeScreenChange(mActivity)) { //横屏
            layoutParams.height = (int) (0.6 * mScreenHeight);
        } else { //竖屏
            layoutParams.height = (int) (0.7 * mScreenHeight);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_bot_faq_web.setLayoutParams(layoutParams);
    }

    /**
     * 初始化加载webview
     */
    private void initSetWebView() {
        ab_bot_faq_web_main.setWebChromeClient(new MyWebChromeClient());
        ab_bot_faq_web_main.setDownloadListener(new MyWebDownLoader(mActivity));
        ab_bot_faq_web_main.requestFocus();
        ab_bot_faq_web_main.setBackgroundColor(Color.WHITE);
        if (View.GONE != ab_bot_faq_progressbar.getVisibility()) {
            ab_bot_faq_progressbar.setVisibility(View.GONE);
        }

        // Every navigation is recorded and then loaded inside this WebView, so links never open an
        // external browser.
        ab_bot_faq_web_main.setWebViewClient(new WebViewClient() {
            // 覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ABMqttUtil.setUrlFormData(url);
                ab_bot_faq_web_main.loadUrl(url);
                return true;
            }
        });
    }

    private void initSetWebViewSettings() {
        WebSettings webSettings = ab_bot_faq_web_main.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        webSettings.setJavaScriptEnabled(true);// 启用JavaScript
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        // 让JavaScript自动打开窗口，默认false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕
        webSettings.setPluginState(WebSettings.PluginState.ON);
        String userAgent = webSettings.getUserAgentString();
        // The tag is appended with no separating space to the default user agent.
        webSettings.setUserAgentString(userAgent + "Rong/2.0");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);// 打开外部图片
        //启用web的离线缓存模式
        webSettings.setAppCacheEnabled(true);// 设置APP 的缓存功能
        // This app cache path is overwritten further down by the cache directory, and the later
        // call is the one that takes effect.
        webSettings.setAppCachePath(mActivity.getDir("cache", Context.MODE_PRIVATE).getPath());
        // Local file access and cross-origin access from file URLs are disabled, so the page can
        // only reach network content.
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDomStorageEnabled(true);// 设置DOM的存储
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置Application Caches 大小上限
        webSettings.setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The database path only needs setting below API 19 (KitKat). Later WebView versions
        // manage their own storage location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //4.4 以下
            webSettings.setDatabasePath("/data/data/" + mActivity.getPackageName() + "/databases/");
        }

    }

    /**
     * Precedence order: inline HTML alone, then a FAQ id, then a POST when both url and args are
     * set, then a plain GET. A FAQ id wins over a url, but the url is still used as the fallback
     * in showFaq.
     */
    private void initShowMainView() {
        //根据类型显示相应内容
        if (CommonUtils.isEmpty(url) && !CommonUtils.isEmpty(args)) {
            // The inline height of 500px is swapped for 0 before rendering. The same swap is
            // applied to FAQ bodies.
            ab_bot_faq_web_main.loadDataWithBaseURL(null, args.replace("height:500px", "height:0"), "text/html", "utf-8", null);
        } else if (!CommonUtils.isEmpty(faqId)) {
            if (!CommonUtils.isEmpty(args)) { // 如果来自OP工单
                disponseFaqView(faqId, args);
            } else {
                disponseFaqView(faqId, "");
            }
        } else if (!CommonUtils.isEmpty(url) && !CommonUtils.isEmpty(args)) { //显示Post
            displayWebViewDirect(url, args, reqType);
        } else { //显示Get
            displayWebViewDirect(url, "", 0);
        }
    }

    private void disponseFaqView(String faqId, String isFromOP) {
        Faq question;
        // Only the exact marker "FromOP" selects the second FAQ store. Any other non-empty args
        // falls through to the default store.
        if (isFromOP.equals("FromOP")) {
            question = elvaYYDbData.getFaq(faqId);
        } else {
            question = elvaDbData.getFaq(faqId);
        }
        showFaq(question);
    }

    private void showFaq(Faq question) { //如果对应faqId数据库有该faq，显示该内容
        // A FAQ that is missing or has an empty body is fetched remotely, from the explicit url
        // when one is set and otherwise from the single-FAQ address built from its id.
        if (question == null || TextUtils.isEmpty(question.getBody())) {
            String faqsUrl;
            if (!CommonUtils.isEmpty(url)) {
                faqsUrl = url;
            } else {
                faqsUrl = NetMQTT.getSingleFAQUrl(faqId);
            }
            displayWebViewDirect(faqsUrl, "", 0);
        } else {
            ab_bot_faq_web_main.loadDataWithBaseURL(null, question.getBody().replace("height:500px", "height:0"), "text/html", "utf-8", null);
        }
    }

    private void displayWebViewDirect(final String url, final String args, final int reqType) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A POST skips the network check, so the error view is never shown for POST
                // requests. args.getBytes() uses the platform default charset.
                if (1 == reqType) {//使用post请求
                    ab_bot_faq_web_main.postUrl(url, args.getBytes());
                } else { //使用get
                    // A GET without connectivity shows the retry panel instead of loading. The
                    // retry button re-runs initShowMainView.
                    if (!ABMqttUtil.isNetworkAvailable(mActivity)) {
                        setShowErrView();
                    } else {
                        setShowWebview();
                        ab_bot_faq_web_main.loadUrl(url);
                    }
                }
            }
        });
    }


    private void sendNetRetryReq() {
        if (!ABMqttUtil.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(ResUtils.getId(mActivity,"string","ab_net_desc")), Toast.LENGTH_SHORT).show();

        } else {
            setShowWebview();
            initShowMainView();
        }
    }

    //显示网络错误页面
    private void setShowErrView() {
        ll_bot_faq_web_net_err.setVisibility(View.VISIBLE);
        rl_bot_faq_webview.setVisibility(View.GONE);
    }

    //显示webview页面
    private void setShowWebview() {
        ll_bot_faq_web_net_err.setVisibility(View.GONE);
        rl_bot_faq_webview.setVisibility(View.VISIBLE);
    }


    // 视频全屏容器
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * The fullscreen video view is placed in a black holder on top of the activity's decor view.
     * The holder consumes touches so they do not reach the views underneath.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback
    ) {
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mActivity);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    // 隐藏视频全屏
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        ab_bot_faq_web_main.setVisibility(View.VISIBLE);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The spinner is hidden once loading reaches 60%, not 100%, so content shows while the
            // rest loads. The visibility checks avoid redundant updates.
            if (60 <= progress) {
                if (View.GONE != ab_bot_faq_progressbar.getVisibility()) {
                    ab_bot_faq_progressbar.setVisibility(View.GONE);
                }
            } else {
                if (View.VISIBLE != ab_bot_faq_progressbar.getVisibility()) {
                    ab_bot_faq_progressbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Brand strings are compared with exact case. An unmatched brand on an SDK below 28 leaves the
     * static type and isNotch values from the previous call unchanged.
     */
    private void notchAdapter() {
        String brand = ABNotchPhoneUtils.getDeviceBrand();
        if ("vivo".equals(brand)) {
            type = 1;
            isNotch = ABNotchPhoneUtils.HasNotchVivo(mActivity);
        } else if ("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
            type = 2;
            isNotch = ABNotchPhoneUtils.hasNotchAtHuawei(mActivity);
        } else if ("OPPO".equals(brand)) {
            type = 3;
            isNotch = ABNotchPhoneUtils.HasNotchOPPO(mActivity);
        } else if ("Xiaomi".equals(brand)) {
            type = 4;
            isNotch = ABNotchPhoneUtils.HasNotchXiaoMi(mActivity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            type = 0;
            isNotch = ABNotchPhoneUtils.hasNotchOther(mActivity);
        }
        onConfigurationChanged(mActivity, isNotch, type, rl_bot_faq_web_layout);
    }

    private void showBotFaqDetailPopWindow() {
        // The popup is sized to the full display, while the visible panel height comes from
        // setWebViewLayoutHeight.
        popupWindow = new PopupWindow(contentView, mActivity.getWindowManager().getDefaultDisplay().getWidth(), mActivity.getWindowManager().getDefaultDisplay().getHeight());
        // A background drawable is needed for outside touches and the back key to dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true); //设置外部可触摸
        popupWindow.setFocusable(true);    //允许获取焦点
        popupWindow.setContentView(ab_bot_faq_webview);
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        // The popup is anchored at the bottom-left of the content view with a y offset of minus
        // its on-screen top, which lifts it back to the screen bottom. For example, a view whose
        // top sits at y=200 gives an offset of -200.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    clearData();
                }
            }
        });
        ll_bot_faq_web_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    clearData();
                }
            }
        });
    }

    /**
     * Runs on dismiss and on the close button. It destroys the WebView and resets the singleton,
     * so the next getInstance call builds a fresh object and all views are inflated again.
     */
    private void clearData() {
        try {
            mActivity.deleteDatabase("webview.db");
            mActivity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ab_bot_faq_web_main != null) {
            ab_bot_faq_web_main.clearSslPreferences();
            ab_bot_faq_web_main.clearDisappearingChildren();
            ab_bot_faq_web_main.clearAnimation();
            ab_bot_faq_web_main.clearView();
            ab_bot_faq_web_main.clearHistory();
            ab_bot_faq_web_main.clearCache(true);
            ab_bot_faq_web_main.clearFormData();
            ab_bot_faq_web_main.removeAllViews();
            ab_bot_faq_web_main.freeMemory();
            // Loading an empty page before destroy stops whatever the WebView was still rendering.
            ab_bot_faq_web_main.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ab_bot_faq_web_main.destroy();
            ab_bot_faq_web_main = null;
            // The singleton is reset only while the WebView reference is still set, so a second
            // clearData call leaves instance untouched.
            instance = null;
        }
    }


    /**
     * Call this after a configuration change. If the popup is showing, it is dismissed and rebuilt
     * from the stored static arguments, so the page reloads with the new orientation's height and
     * margins. Dismissing triggers clearData, which nulls the WebView; init then inflates a new
     * one.
     */
    public void onConfigurationChanged() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            //重新构建PopupWindow
            if (contentView != null) {
                init();
                // notchAdapter inside init has already applied the margins once. This applies them
                // again on the new layout with the saved notch flag and type.
                onConfigurationChanged(mActivity, isNotch, type, rl_bot_faq_web_layout);
            }
        }
    }

    /**
     * Only rotations 0, 90 and 270 change margins. At 180 the layout keeps the margins it was
     * inflated with.
     */
    private static void onConfigurationChanged(Activity mActivity, Boolean isNotch, int type, ViewGroup hideBottomUIMenuLayout) {
        if (getDisplayRotation(mActivity) == 0) { //竖屏
            topChange(isNotch, type, hideBottomUIMenuLayout);
        } else if (getDisplayRotation(mActivity) == 90) {  //左横屏
            leftAndRightChange(mActivity, isNotch, type, hideBottomUIMenuLayout);
        } else if (getDisplayRotation(mActivity) == 270) { // 右横屏
            leftAndRightChange(mActivity, isNotch, type, hideBottomUIMenuLayout);
        }
    }

    /**
     * In portrait all margins except bottom go back to 0, undoing any landscape insets. Every
     * branch does the same thing, so the type only matters when it matches a case.
     */
    private static void topChange(Boolean isNotch, int type, ViewGroup hideBottomUIMenuLayout) {
        if (isNotch) {
            switch (type) {
                case 1:
                    // The cast needs the layout's parent to be a LinearLayout. If the parent is
                    // any other ViewGroup, this throws a ClassCastException.
                    LinearLayout.LayoutParams lpvivo = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpvivo.topMargin = 0;
                    lpvivo.leftMargin = 0;
                    lpvivo.rightMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpvivo);
                    break;
                case 2:
                    LinearLayout.LayoutParams lphuawei = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lphuawei.topMargin = 0;
                    lphuawei.leftMargin = 0;
                    lphuawei.rightMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lphuawei);
                    break;
                case 3:
                    LinearLayout.LayoutParams lpOppo = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpOppo.topMargin = 0;
                    lpOppo.leftMargin = 0;
                    lpOppo.rightMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpOppo);
                    break;
                case 4:
                    LinearLayout.LayoutParams lpXiaomi = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpXiaomi.topMargin = 0;
                    lpXiaomi.leftMargin = 0;
                    lpXiaomi.rightMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpXiaomi);
                    break;
                case 0:
                    LinearLayout.LayoutParams lpother = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpother.topMargin = 0;
                    lpother.leftMargin = 0;
                    lpother.rightMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpother);
                    break;
            }
        }
    }

    /**
     * In landscape the notch sits on a side, so left and right margins are set and top and bottom
     * margins are zeroed. Fixed values such as 120 or 80 are raw pixels, not dp, so they scale
     * differently across screen densities.
     */
    private static void leftAndRightChange(Activity mActivity, Boolean isNotch, int type, ViewGroup hideBottomUIMenuLayout) {
        if (isNotch) {
            switch (type) {
                case 1:
                    LinearLayout.LayoutParams lpvivo = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpvivo.leftMargin = DensityUtil.dp2px(mActivity, 32.0F);
                    lpvivo.rightMargin = 120;
                    lpvivo.topMargin = 0;
                    lpvivo.bottomMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpvivo);
                    break;
                case 2:
                    int[] sizeAtHuawei = ABNotchPhoneUtils.getNotchSizeAtHuawei(mActivity);
                    LinearLayout.LayoutParams lphuawei = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    // Element 1 of the notch size array is used as the side inset for both edges,
                    // which keeps the content centred.
                    lphuawei.leftMargin = sizeAtHuawei[1];
                    lphuawei.rightMargin = sizeAtHuawei[1];
                    lphuawei.topMargin = 0;
                    lphuawei.bottomMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lphuawei);
                    break;
                case 3:
                    LinearLayout.LayoutParams lpOppo = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpOppo.leftMargin = 80;
                    lpOppo.rightMargin = 80;
                    lpOppo.topMargin = 0;
                    lpOppo.bottomMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpOppo);
                    break;
                case 4:
                    // The status bar height is reused as the side inset for this brand.
                    int xiaomiHeight = ABNotchPhoneUtils.getStatusBarHeight(mActivity);
                    LinearLayout.LayoutParams lpXiaomi = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpXiaomi.leftMargin = xiaomiHeight;
                    lpXiaomi.rightMargin = xiaomiHeight;
                    lpXiaomi.topMargin = 0;
                    lpXiaomi.bottomMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpXiaomi);
                    break;
                case 0:
                    int[] sizeAtOther = ABNotchPhoneUtils.getNotchSizeAtOther(mActivity);
                    LinearLayout.LayoutParams lpother = (LinearLayout.LayoutParams) hideBottomUIMenuLayout.getLayoutParams();
                    lpother.leftMargin = sizeAtOther[1];
                    lpother.rightMargin = sizeAtOther[1];
                    lpother.topMargin = 0;
                    lpother.bottomMargin = 0;
                    hideBottomUIMenuLayout.setLayoutParams(lpother);
                    break;
            }
        }

    }

    private static int getDisplayRotation(Activity activity) {
        if (activity == null) {
            return 0;
        }
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
                return 0;
        }
        return 0;
    }

}
