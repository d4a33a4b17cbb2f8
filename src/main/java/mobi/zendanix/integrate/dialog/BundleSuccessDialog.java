/*
 * Shows a full-screen notice that an account bind succeeded, with a title, a tips text and a close
 * icon. getInstance caches one instance per Activity. Closing through the icon and pressing the
 * back key run the same steps: both clear the login and the cache through SessionManager, then
 * report through a listener chosen by loginType. Type 0 passes the stored UserInfo to the
 * GameSDKLoginListener, type 1 notifies the LoginSuccessListener, and any other value reports
 * nothing. The matching listener, and the user info for type 0, must be set before the user closes
 * the notice.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.SessionManager;
import mobi.zendanix.integrate.support.StringResUtil;

public class BundleSuccessDialog extends Dialog {
    private Activity activity;
    private ResourceLoader imageLoader;
    private mobi.zendanix.integrate.EventListenter.LoginSuccessListener successListener;
    private TextView tipsText;

    int bindCount;
    int bindState;

    /**
     * Public cache of the last instance. getInstance replaces it when a different Activity asks.
     */
    public static BundleSuccessDialog instance;

    //绑定成功后关闭提示界面监听
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //清登录状态
            SessionManager.getInstance().clearLogin();
            SessionManager.getInstance().clearCache();

            // loginType selects the receiver: 0, the default, passes userInfo to loginListener,
            // and 1 calls successListener. Whichever is chosen must already be set, since neither
            // is null-checked.
            if (loginType == 0) {
                loginListener.onLoginSuccess(userInfo);
            }else if(loginType == 1){
                successListener.loginSuccess();
            }

        }
    };

    public void setLoginListener(GameSDKLoginListener listener) {
        loginListener = listener;
    }

    private GameSDKLoginListener loginListener;

    public void setSuccessListener(mobi.zendanix.integrate.EventListenter.LoginSuccessListener loginSuccessListener){
        successListener = loginSuccessListener;
    }

    private BundleSuccessDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setUserInfo(UserInfo userInfo){
        this.userInfo = userInfo;
    }

    private UserInfo userInfo;
    public static BundleSuccessDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new BundleSuccessDialog(activity);
        }
        return instance;
    }
    /**
     * Defaults to 0, so without a call to setLoginType a close reports to loginListener with
     * userInfo.
     */
    private int loginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initLayout();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Window.requestFeature is only allowed before content is added, which is why initWindow
        // runs before initLayout.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void initLayout() {

        //整体背景布局创建

        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

        //顶部标题布局创建
        RelativeLayout topBar = new RelativeLayout(activity);
        topBar.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams topViewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topViewLp.gravity = Gravity.CENTER;
        topViewLp.setMargins(0, 0, 0, 130);
        topViewLp.height = DensityUtil.dpToPx(activity, 10);
        topViewLp.width = DensityUtil.dpToPx(activity, 180);


        //关闭按钮
        final ImageView textViewBack = new ImageView(activity);
        textViewBack.setBackground(ResourceLoader
                .loadBitmapDrawable("close.png"));
        RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the close icon, 55x55 dp, to the top-right corner of topBar.
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textViewBackParam.height = DensityUtil.dpToPx(activity, 55);
        textViewBackParam.width = DensityUtil.dpToPx(activity, 55);
        textViewBack.setLayoutParams(textViewBackParam);

        //顶部标题创建
        TextView titleText = new TextView(activity);

        titleText.setText(StringResUtil.getString(activity, "account_bundle_success_title"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#ee934d"));
        titleText.setTextSize(25);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, unlike the dp-converted height and width below.
        titleTextParams.setMargins(0, 20, 0, 10);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleTextParams.height = DensityUtil.dpToPx(activity, 40);
        titleTextParams.width = DensityUtil.dpToPx(activity, 300);

        titleText.setLayoutParams(titleTextParams);

        topBar.addView(titleText);
        // The close icon is added after the title, so it is drawn on top wherever the two overlap.
        topBar.addView(textViewBack);

        tipsText = new TextView(activity);

        tipsText.setText(StringResUtil.getString(activity, "account_bundle_success_tips"));
        tipsText.setTextColor(Color.parseColor("#000000"));
        tipsText.setTextSize(18);
        LinearLayout.LayoutParams textviewSureBindParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets margins of 40 dp on the left, 20 dp on the right and 30 dp above and below.
        textviewSureBindParams.setMargins(DensityUtil.dpToPx(activity, 40),
                DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 20),
                DensityUtil.dpToPx(activity, 30));
        tipsText.setLayoutParams(textviewSureBindParams);



        llt1.addView(topBar);
        llt1.addView(tipsText);
        // Only the close icon takes clicks. The title and the tips text do not respond to taps.
        textViewBack.setOnClickListener(closeClickListener);
    }



    //点击返回键触发事件
    @Override
    public void onBackPressed() {
        //清登录状态
        SessionManager.getInstance().clearLogin();
        SessionManager.getInstance().clearCache();

        if (loginType == 0) {
            // userInfo is dereferenced here, so with type 0 setUserInfo must have been called
            // before the back key is pressed.
            DebugLog.log("bundle SuccessDialog account:"+userInfo.getLoginAccount());
            loginListener.onLoginSuccess(userInfo);
        }else if(loginType == 1){
            successListener.loginSuccess();
        }

    }

    /**
     * Accepts any int, but only 0 and 1 lead to a listener call when the dialog is closed.
     */
    public void setLoginType(int type){
        loginType = type;
    }
}
