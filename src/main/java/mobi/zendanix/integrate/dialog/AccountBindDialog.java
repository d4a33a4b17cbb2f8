/*
 * Shows a full-screen dialog that offers to bind the current account to Facebook or Google, with
 * every view built in code on a panel from DialogLayoutFactory. getInstance keeps one cached
 * instance per Activity, and onCreate sets up the window before it builds the views. Both
 * listeners must be registered before a button is tapped, because the click handlers call them
 * without null checks. On the Facebook path the listener is first told to log out; then the saved
 * account and password are read from the "config" preferences and passed on as a Guest. The Google
 * path only asks its listener to log out and then log in.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class AccountBindDialog extends BaseDialog {

    private ResourceLoader imageLoader;
    private Activity activity;


    /**
     * Filled by loadSavedCredentials from the "UN" and "PW" preference keys. They hold empty
     * strings when nothing was stored.
     */
    private String savedAccount;
    private String savedPassword;

    private Button facebookButton;
    private Button googleButton;


    /**
     * Receivers of the button actions. Each is set through its setter and must be non-null before
     * the matching button is clicked.
     */
    private mobi.zendanix.integrate.EventListenter.FacebookListener facebookBundleListener;
    private mobi.zendanix.integrate.EventListenter.GoogleListener googleBundleListener;
    private mobi.zendanix.integrate.EventListenter.LoginSuccessListener loginSuccessListener;

    public void setFacebookBundleListener(mobi.zendanix.integrate.EventListenter.FacebookListener facebookBundleListener) {
        this.facebookBundleListener = facebookBundleListener;
    }

    public void setGoogleBundleListener(mobi.zendanix.integrate.EventListenter.GoogleListener googleBundleListener) {
        this.googleBundleListener = googleBundleListener;
    }

    public void setLoginSuccessListener(mobi.zendanix.integrate.EventListenter.LoginSuccessListener loginSuccessListener){
        this.loginSuccessListener = loginSuccessListener;
    }

    int dialogWidth;
    int dialogHeight;

    /**
     * Cached dialog. getInstance reuses it only while it was built for the same Activity.
     */
    private static AccountBindDialog instance;


    //facebook一键绑定创建
    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The logout call comes before the credentials are read and passed on. The preferences
            // are reread on every click, so values saved after the dialog opened are picked up.
            facebookBundleListener.onFacebookLogout();
            loadSavedCredentials();
            facebookBundleListener.onFacebookbundle(new Guest(savedAccount, savedPassword));
        }
    };

    //google一键绑定创建
    private View.OnClickListener googleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Unlike the Facebook path, no stored credentials are passed here. The listener just
            // gets a logout followed by a login request.
            googleBundleListener.onGoogleLogout();

            googleBundleListener.onGoogleLogin();

        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private AccountBindDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public static AccountBindDialog getInstance(Activity activity) {
        // The Activity is compared by identity. A new dialog is built on the first call or when a
        // different Activity asks, so the returned dialog always wraps the Activity passed in.
        if (instance == null || instance.activity != activity) {
            instance = new AccountBindDialog(activity);
        }
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup comes first because Window.requestFeature is only allowed before any
        // content is attached to the window.
        initWindow();
        initLayout();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        // Makes the window full-screen, transparent and untitled, so only the views added in
        // initLayout are drawn.
        dialogWindow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning flags replaces all existing window flags with FLAG_FULLSCREEN alone rather
        // than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Touches outside the panel do not close the dialog. It closes through the top bar or the
        // back key.
        setCanceledOnTouchOutside(false);
    }

    private void initLayout() {

        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

        //创建返回按钮
        String leftDrawable = "back1.png";
        String rightDrawable = "zendanix_close.png";
        // onSuccess closes this dialog and also the account dialog through ActivityNavigator.
        // onFailure closes only this one.
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(StringResUtil.getString(activity, "account_binding_title"))
                .setLeftDrawable(leftDrawable)
                .setRightDrawable(rightDrawable)
                .setTitleListener(new mobi.zendanix.integrate.EventListenter.PairEventListener() {

            @Override
            public void onSuccess() {
                dismiss();
                ActivityNavigator.dismissAccountDialog(activity);
            }

            @Override
            public void onFailure() {
                dismiss();
            }
        });

        RelativeLayout topBar = dialogTitle.build(activity, imageLoader,true, true);

        //绑定facebook按钮
        facebookButton = new Button(activity);
        facebookButton.setPadding(3, 3, 3, 3);
        // The fixed 300x44 dp size set below overrides the MATCH_PARENT and WRAP_CONTENT passed to
        // the constructor. dpToPx converts each value for the screen density.
        LinearLayout.LayoutParams buttonFbBindParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonFbBindParams.gravity = Gravity.CENTER;
        buttonFbBindParams.height = DensityUtil.dpToPx(activity, 44);
        buttonFbBindParams.width = DensityUtil.dpToPx(activity, 300);
        buttonFbBindParams.setMargins(DensityUtil.dpToPx(activity, 15),
                DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 15), 0);
        facebookButton.setLayoutParams(buttonFbBindParams);
        facebookButton.setBackground(ResourceLoader
                .loadBitmapDrawable("zendanix_btn_facebook.png"));
        facebookButton.setText(StringResUtil.getString(activity, "choose_account_bundle_fb"));
        facebookButton.setTextColor(Color.parseColor("#FFFFFF"));
        facebookButton.setTextSize(16);
        facebookButton.setAllCaps(false);

        //绑定google按钮
        googleButton = new Button(activity);
        googleButton.setPadding(3, 3, 3, 3);
        LinearLayout.LayoutParams buttonGoogleBindParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        buttonGoogleBindParams.gravity = Gravity.CENTER;
        buttonGoogleBindParams.height = DensityUtil.dpToPx(activity, 44);
        buttonGoogleBindParams.width = DensityUtil.dpToPx(activity, 300);
        buttonGoogleBindParams.setMargins(DensityUtil.dpToPx(activity, 16),
                DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 16), 0);
        googleButton.setLayoutParams(buttonGoogleBindParams);
        googleButton.setBackground(ResourceLoader
                .loadBitmapDrawable("zendanix_btn_google.png"));
        googleButton.setText(StringResUtil.getString(activity, "choose_account_bundle_google"));
        googleButton.setTextColor(Color.GRAY);
        googleButton.setTextSize(16);
        googleButton.setAllCaps(false);

        llt1.addView(topBar);
        // Google is added before Facebook, so it appears first, directly under the top bar.
        llt1.addView(googleButton);
        llt1.addView(facebookButton);

        facebookButton.setOnClickListener(facebookClickListener);
        googleButton.setOnClickListener(googleClickListener);

    }


    //关闭弹窗
    @Override
    public void onBackPressed() {

        // Back only closes this dialog, unlike the top bar success action, which also closes the
        // account dialog.
        dismiss();

    }

    /**
     * Public so that callers can refresh the fields. With no saved values, both fields become
     * empty strings rather than null.
     */
    public void loadSavedCredentials() {

        SharedPreferences config = activity.getSharedPreferences("config",
                Context.MODE_PRIVATE);

        savedAccount = config.getString("UN", "");
        savedPassword = config.getString("PW", "");

    }
}
