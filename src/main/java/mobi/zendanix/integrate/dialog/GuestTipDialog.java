/*
 * Shows a centred, untitled guest-login prompt with two tip lines and a bar holding a guest-login
 * button and a register button, all built in code rather than from XML. getInstance keeps one
 * cached dialog per Activity, and the caller attaches a PairActionListener before the user can
 * tap. When the dialog is first created, the window is configured before the content is added. The
 * guest button reports onSuccess and the register button reports onFailure, so the caller decides
 * what each choice leads to.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.PairActionListener;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

/**
 * 游客登录提示页面
 */

public class GuestTipDialog extends Dialog {

    ResourceLoader drawableLoader;

    //游客登录按钮
    Button guestLoginButton;
    //注册正式账号按钮
    Button registerButton;

    //单例
    protected static GuestTipDialog instance;

    public Activity activity;

    int pendingState;
    int tempCount;

    /**
     * Receives the two button outcomes; it must be set before a button is tapped, because both
     * click handlers call it without a null check.
     */
    private PairActionListener guestTipLoginListener;

    public void setGuestTipLoginListener(PairActionListener guestTipLoginListenter) {
        this.guestTipLoginListener = guestTipLoginListenter;
    }


    private GuestTipDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public static GuestTipDialog getInstance(Activity context) {
        // Activities are compared by reference, so a different Activity always gets a fresh
        // dialog, while repeat calls with the same one return the cached dialog along with its
        // listener and already-built views.
        if (instance == null || instance.activity != context) {
            instance = new GuestTipDialog(context);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window must be set up first because requestFeature only works before the dialog's
        // content is set, and Android throws if it is called later.
        this.setupWindow();
        buildContent();
    }

    private void buildContent() {
        //根布局
        DialogLayoutFactory dialogLayoutFactory = new DialogLayoutFactory();
        // The factory returns the root layout that the tips and button bar are added to, in order
        // from top to bottom.
        LinearLayout llt1 = dialogLayoutFactory.createDialogLayout(activity, this);

        //提示布局
        TextView tvTip1 = new TextView(getContext());

        tvTip1.setText(StringResUtil.getString(activity, "guest_login_tip1"));
        tvTip1.setTextColor(Color.parseColor("#EC8D4D"));
        tvTip1.setTextSize(12);
        LinearLayout.LayoutParams tvTip1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTip1Param.topMargin = DensityUtil.dip2px(getContext(), 10);
        tvTip1.setLayoutParams(tvTip1Param);

        TextView tvTip2 = new TextView(getContext());
        tvTip2.setText(StringResUtil.getString(activity, "guest_login_tip2"));
        tvTip2.setTextColor(Color.parseColor("#EC8D4D"));
        tvTip2.setTextSize(12);
        LinearLayout.LayoutParams tvTip2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTip2.setLayoutParams(tvTip2Param);

        llt1.addView(tvTip1);
        llt1.addView(tvTip2);

        //底部布局
        LinearLayout buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // The width is 300 in dip2px units, which exactly fits the buttons and margins below: 30 +
        // 100 + 40 for the guest button plus 100 + 30 for the register button. The zero height
        // with weight 1 takes leftover height if the parent is a vertical LinearLayout.
        LinearLayout.LayoutParams buttonBarParams =
                new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 300), 0, 1);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.setLayoutParams(buttonBarParams);

        guestLoginButton = new Button(getContext());
        guestLoginButton.setPadding(3, 3, 3, 3);
        guestLoginButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnGuestLoginParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        btnGuestLoginParams.height = DensityUtil.dip2px(getContext(), 32);
        btnGuestLoginParams.width = DensityUtil.dip2px(getContext(), 100);
        btnGuestLoginParams.rightMargin = DensityUtil.dip2px(getContext(), 40);
        btnGuestLoginParams.leftMargin = DensityUtil.dip2px(getContext(), 30);

        guestLoginButton.setLayoutParams(btnGuestLoginParams);
        guestLoginButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom1.png"));
        guestLoginButton.setTextColor(Color.parseColor("#F8F8F8"));
        guestLoginButton.setText(StringResUtil.getString(activity, "guest_login"));
        guestLoginButton.setTextColor(Color.parseColor("#FFFFFF"));
        guestLoginButton.setTextSize(14);
        guestLoginButton.setAllCaps(false);
        guestLoginButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing guest login is reported as the success branch of the pair
                        // listener.
                        guestTipLoginListener.onSuccess();
                    }
                }
        );


        registerButton = new Button(getContext());
        registerButton.setPadding(3, 3, 3, 3);
        registerButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnRegisterParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        btnRegisterParams.height = DensityUtil.dip2px(getContext(), 32);
        btnRegisterParams.width = DensityUtil.dip2px(getContext(), 100);
        btnRegisterParams.rightMargin = DensityUtil.dip2px(getContext(), 30);

        registerButton.setLayoutParams(btnRegisterParams);
        registerButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom2.png"));
        registerButton.setText(StringResUtil.getString(activity, "register"));
        registerButton.setTextColor(Color.parseColor("#FFFFFF"));
        registerButton.setTextSize(14);
        registerButton.setAllCaps(false);
        registerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing to register a full account is reported through the failure
                        // branch, so callers tell the two buttons apart by callback.
                        guestTipLoginListener.onFailure();
                    }
                }
        );

        buttonBar.addView(guestLoginButton);
        buttonBar.addView(registerButton);
        llt1.addView(buttonBar);

    }


    private void setupWindow() {
        Window dialogWindow = this.getWindow();

        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the factory's root layout supply the visible frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment replaces every existing window flag, leaving only FLAG_FULLSCREEN set.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Touching outside the dialog cancels it, which also notifies any cancel listener. The
        // back key below only dismisses it.
        setCanceledOnTouchOutside(true);
        LocaleHelper.applyLocale(this.getContext());
    }

    @Override
    public void onBackPressed() {
        // dismiss skips cancel, so an OnCancelListener is not told when the user backs out.
        // Neither pair-listener callback fires in that case.
        this.dismiss();
    }
}
