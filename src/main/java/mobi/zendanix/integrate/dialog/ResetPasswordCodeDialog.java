/*
 * A password-reset step that asks for a verification code and shows a 60-second resend countdown.
 * Callers get the single dialog through getInstance, which also records the account that the code
 * is sent to and checked against. On the first show, Dialog.show runs onCreate, which sets up the
 * window and then builds the views. Show then starts a countdown that keeps the resend link
 * disabled. Submit passes the typed code to PasswordManager, resend asks PasswordManager for a new
 * code and restarts the countdown, and back closes the dialog and opens the channel dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.integrate.EventListenter.RePasswordListener;
import mobi.zendanix.integrate.binding.PasswordManager;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

/**
 * 修改密码Dialog，输入验证码，计时间
 */

public class ResetPasswordCodeDialog extends Dialog {

    ResourceLoader drawableLoader;

    Button submitButton;

    public static int dialogFlag;

    int pendingState;
    int tempCount;
    /**
     * Static, so every instance shares it; buildLayout resets it to 0 each time the layout is
     * built.
     */
    public static int counter = 0;

    //单例
    protected static ResetPasswordCodeDialog instance;

    //验证码输入框
    EditText codeInput;
    //账号输入框
    EditText accountInput;
    //重新发送验证码
    private TextView sendAgainView;

    /**
     * Created again on every show(), and cancelled in dismiss().
     */
    private CountDownTimer countdownTimer;


    public Activity activity;

    //用户名
    private static String loginAccount;

    private RePasswordListener retrievePasswordListener;

    /**
     * Returns the cached dialog when it was built for this same Activity, and otherwise builds a
     * new one. In both cases the account is replaced, so the latest caller's account is the one
     * used by submit and resend.
     */
    public static ResetPasswordCodeDialog getInstance(Activity activity, String loginAccount) {
        if (instance == null || instance.activity != activity) {
            instance = new ResetPasswordCodeDialog(activity);
        }
        // 修改账号
        ResetPasswordCodeDialog.loginAccount = loginAccount;
        return instance;
    }

    @Override
    public void show() {
        // super.show() comes first because, on the first show, it runs onCreate, which creates
        // codeInput and sendAgainView before the timer below can touch them.
        super.show();
        if (null != codeInput) {
            codeInput.setText("");
        }
        //计时器
        countdownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling the link on every tick means clicks on resend are ignored until
                // onFinish enables it again.
                sendAgainView.setEnabled(false);
                sendAgainView.setText(((millisUntilFinished / 1000)) + "S");
            }

            @Override
            public void onFinish() {
                sendAgainView.setEnabled(true);
                sendAgainView.setText(StringResUtil.getString(activity, "forget_password_send_agin"));
            }
        };
        countdownTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown so its callbacks no longer update sendAgainView after the dialog has
        // closed.
        countdownTimer.cancel();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ResetPasswordCodeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before buildLayout, which reads every label through StringResUtil.
        LocaleHelper.applyLocale(activity);
        // The window has to be set up before buildLayout adds views, because Window.requestFeature
        // must be called before any content is set.
        this.setupWindow();
        this.buildLayout();
    }

    private void setupWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Touching outside the dialog does not close it, so the dialog is left only through the
        // back view or through code.
        setCanceledOnTouchOutside(false);
    }

    private void buildLayout() {
        counter = 0;

        DialogLayoutFactory dialogLayoutFactory = new DialogLayoutFactory();
        // The root layout comes from DialogLayoutFactory. The three sections below are added to it
        // in this order: title bar, input area, then button bar.
        LinearLayout llt1 = dialogLayoutFactory.createDialogLayout(activity, this);

        //顶部布局
        RelativeLayout topBar = new RelativeLayout(activity);
        topBar.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.weight = 1;
        topBarParams.gravity = Gravity.CENTER;
        topBarParams.width = DensityUtil.dip2px(activity, 180);
        // The title bar is 30dp high in landscape and 50dp otherwise, based on the orientation
        // stored in Constants.
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            topBarParams.height = DensityUtil.dip2px(activity, 30);
        } else {
            topBarParams.height = DensityUtil.dip2px(activity, 50);
        }

        //返回布局
        ImageView textViewBack = new ImageView(activity);
        textViewBack.setBackground(ResourceLoader.loadBitmapDrawable("back1.png"));

        RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textViewBackParam.height = DensityUtil.dip2px(activity, 55);
        textViewBackParam.width = DensityUtil.dip2px(activity, 55);
        textViewBack.setLayoutParams(textViewBackParam);

        //找回游戏密码布局
        TextView getBackPassword = new TextView(activity);
        getBackPassword.setText(StringResUtil.getString(activity, "retrieve_password"));
        getBackPassword.setGravity(Gravity.CENTER);
        getBackPassword.setTextColor(Color.parseColor("#5092ca"));
        getBackPassword.setTextSize(25);
        RelativeLayout.LayoutParams getBackPasswordParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // This top margin is in raw pixels, not dp, so its visible size depends on screen density.
        getBackPasswordParams.setMargins(0, 20, 0, 0);

        getBackPasswordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        getBackPasswordParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        getBackPasswordParams.height = DensityUtil.dip2px(activity, 40);
        getBackPasswordParams.width = DensityUtil.dip2px(activity, 250);
        getBackPassword.setLayoutParams(getBackPasswordParams);

        topBar.addView(textViewBack);
        topBar.addView(getBackPassword);

        //中间布局
        LinearLayout input = new LinearLayout(activity);
        input.setPadding(0, 20, 0, 25);

        input.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.weight = 4;
        inputParams.gravity = Gravity.CENTER;

        inputParams.height = DensityUtil.dip2px(activity, 10);
        inputParams.width = DensityUtil.dip2px(activity, 200);

        //提示与重新发送布局
        LinearLayout messageLayout = new LinearLayout(activity);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams messageLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        messageLayoutParams.setMargins(0, 0, 0, 0);
        messageLayoutParams.gravity = Gravity.CENTER;
        messageLayoutParams.weight = LinearLayout.LayoutParams.MATCH_PARENT;
        messageLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        messageLayout.setLayoutParams(messageLayoutParams);

        final TextView tipsTv = new TextView(activity);
        tipsTv.setTextSize(15);
        tipsTv.setText(StringResUtil.getString(activity, "input_code"));
        tipsTv.setTextColor(Color.parseColor("#868686"));
        LinearLayout.LayoutParams tipsTvParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tipsTvParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
        tipsTvParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tipsTv.setLayoutParams(tipsTvParams);
        messageLayout.addView(tipsTv);

        //重新发送验证码布局
        sendAgainView = new TextView(activity);
        sendAgainView.setTextColor(Color.parseColor(Constants.COLOR.BLUE));

        LinearLayout.LayoutParams mSendAgainTvParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mSendAgainTvParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
        messageLayout.addView(sendAgainView, mSendAgainTvParams);


        //验证码数字输入框
        codeInput = new EditText(activity);
        codeInput.setPadding(10, 6, 10, 6);
        codeInput.setHint(StringResUtil.getString(activity, "forget_password_code"));
        codeInput.setTextSize(16);
        codeInput.setSingleLine();
        codeInput.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
        LinearLayout.LayoutParams codeInputParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        codeInputParams.setMargins(0, 10, 0, 21);
        codeInputParams.gravity = Gravity.CENTER;
        codeInputParams.weight = 1;

        codeInputParams.height = DensityUtil.dip2px(activity, 40);
        codeInputParams.width = DensityUtil.dip2px(activity, 300);


        codeInput.setLayoutParams(codeInputParams);

        //添加控件到相应布局
        input.addView(messageLayout);
        input.addView(codeInput);


        //底部布局
        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonBarParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // These margins are raw pixels, unlike the dp-converted height and width.
        buttonBarParams.setMargins(70, 20, 70, 10);
        buttonBarParams.weight = 1;
        buttonBarParams.gravity = Gravity.CENTER;
        buttonBarParams.height = DensityUtil.dip2px(activity, 40);
        buttonBarParams.width = DensityUtil.dip2px(activity, 300);
        buttonBar.setLayoutParams(buttonBarParams);

        submitButton = new Button(activity);
        submitButton.setPadding(3, 3, 3, 3);
        submitButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonSignInParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonSignInParams.setMargins(0, 0, 0, 0);
        buttonSignInParams.height = DensityUtil.dip2px(activity, 40);
        buttonSignInParams.width = DensityUtil.dip2px(activity, 300);
        buttonSignInParams.gravity = Gravity.CENTER;
        submitButton.setLayoutParams(buttonSignInParams);
        submitButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom3.png"));
        submitButton.setTextColor(Color.parseColor("#F8F8F8"));
        submitButton.setTextColor(Color.parseColor("#F8F8F8"));
        submitButton.setText(StringResUtil.getString(activity, "forget_password_submit"));
        // This third setTextColor call is the one that takes effect, because each call replaces
        // the previous color.
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        submitButton.setTextSize(20);

        submitButton.setAllCaps(false);

        buttonBar.addView(submitButton);

        llt1.addView(topBar);
        llt1.addView(input);
        llt1.addView(buttonBar);


        // Listeners are attached last, after every view they use has been created.
        textViewBack.setOnClickListener(backClickListener);
        submitButton.setOnClickListener(submitClickListener);
        sendAgainView.setOnClickListener(sendAgainClickListener);

    }

    /**
     * Dismisses first, which cancels the countdown, and then hands control to the channel dialog
     * for the same Activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ResetPasswordCodeDialog.this.dismiss();
            ActivityNavigator.showChannelDialog(ResetPasswordCodeDialog.this.activity);
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only an exactly empty string is rejected; the text is not trimmed, so a code made
            // only of spaces is sent to verifyEmailCode.
            String verifyCode = codeInput.getText().toString();
            if (verifyCode.equals("")) {
                showToast(StringResUtil.getString(activity, "empty_code"));
            } else {
                // The dialog does not read the verification result here; it only passes the stored
                // account and the typed code.
                PasswordManager.getInstance().verifyEmailCode(loginAccount, verifyCode);
            }

        }
    };


    /**
     * Reachable only while the link is enabled, which is after a countdown has finished.
     */
    private View.OnClickListener sendAgainClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            PasswordManager.getInstance().sendResetPasswordCode(loginAccount);
            // Restarts the same timer object, so the link is disabled again from the first tick
            // and shows the full 60 seconds.
            countdownTimer.start();

        }
    };

    /**
     * Stores the listener on this instance, so callers set it again when getInstance hands back a
     * new dialog.
     */
    public void setRetrievePasswordListener(RePasswordListener retrievePasswordListener) {
        this.retrievePasswordListener = retrievePasswordListener;

    }


    /**
     * Posts the toast to the Activity's UI thread, so it can be called from any thread.
     */
    private void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
