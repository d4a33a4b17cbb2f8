/*
 * Shows a full-screen dialog where the user types a verification code sent by email so an email
 * address can be bound to an account. getInstance keeps one dialog per activity, and callers set
 * the account and email through the chainable setters before showing it. onCreate builds the whole
 * view tree in code. show clears the code field and starts a 60-second countdown that keeps the
 * resend link disabled until it ends. Submit passes the code, account and email to EmailBinder for
 * checking, and resend asks EmailBinder for a new code and restarts the countdown.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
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

import mobi.zendanix.integrate.binding.EmailBinder;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class BundleEmailVerifyDialog extends Dialog {

    /**
     * Shared single dialog, reused while callers pass the same activity and replaced when a
     * different activity is passed.
     */
    protected static BundleEmailVerifyDialog instance = null;
    public Activity activity;
    /**
     * Reset to 0 each time initViews builds the view tree.
     */
    public static int step = 0;
    ResourceLoader imageLoader;
    Button submitButton;
    EditText codeInput;
    private TextView sendAgainText;
    public static int resendCount = 0;
    int retryCount;
    /**
     * A new timer is created on every show(), so dismiss() and the resend listener always act on
     * the one from the latest show.
     */
    private CountDownTimer resendTimer;
    /**
     * Read only when a button is clicked, so a value set after show() still reaches the next
     * request.
     */
    private String account;
    private String email;

    /**
     * Returns this so calls chain, e.g. getInstance(a).setAccount(x).setEmail(y).show().
     */
    public BundleEmailVerifyDialog setAccount(String account) {
        this.account = account;
        return this;
    }
    int mode;

    public BundleEmailVerifyDialog setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Private so that instances are made only through getInstance.
     */
    private BundleEmailVerifyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * With activity A the first call creates a dialog and a second call returns that same dialog;
     * a later call with activity B builds a new one. Because the object is reused, onCreate and
     * initViews run once per instance, and show() resets the per-display state.
     */
    public static BundleEmailVerifyDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new BundleEmailVerifyDialog(activity);
        }
        return instance;
    }

    @Override
    public void show() {
        // Must run first: on the first display super.show() triggers onCreate, which creates
        // codeInput, so touching the field before it would dereference null.
        super.show();
        codeInput.setText("");
        // Runs for 60000 ms and ticks every 1000 ms; onTick shows whole seconds left, so 59999 ms
        // becomes 59999 / 1000 = 59 and displays "59S".
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A disabled view does not fire its click listener, so resend cannot be clicked
                // while the countdown runs.
                sendAgainText.setEnabled(false);
                sendAgainText.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the link is re-enabled and shows the localized resend
                // text.
                sendAgainText.setEnabled(true);
                sendAgainText.setText(StringResUtil.getString(activity, "forget_password_send_agin"));
            }
        };
        resendTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown so that onTick and onFinish no longer update the hidden link after
        // the dialog closes.
        resendTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews so the locale is set before any localized string is loaded.
        LocaleHelper.applyLocale(activity);
        initWindow();
        initViews();
    }

    /**
     * Called before initViews adds content, because Android needs window features such as
     * FEATURE_NO_TITLE to be requested before the content is set.
     */
    private void initWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This is an assignment, so FLAG_FULLSCREEN replaces every flag already in the attributes
        // instead of being added to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Touching outside does not close the dialog; only the close and back icons dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        step = 0;
        // Root container from DialogLayoutFactory; the four sections built below are appended to
        // it at the end of this method.
        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(this.activity, this);
        RelativeLayout topBar = new RelativeLayout(activity);
        topBar.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.weight = 1;
        topBarParams.gravity = Gravity.CENTER;
        topBarParams.height = DensityUtil.dip2px(activity, 50);
        topBarParams.width = DensityUtil.dip2px(activity, 180);

        ImageView textViewBack = new ImageView(activity);
        textViewBack.setBackground(ResourceLoader.loadBitmapDrawable("back1.png"));
        RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textViewBackParam.height = DensityUtil.dip2px(activity, 55);
        textViewBackParam.width = DensityUtil.dip2px(activity, 55);
        textViewBack.setLayoutParams(textViewBackParam);

        TextView emailTitleTv = new TextView(activity);
        emailTitleTv.setText(StringResUtil.getString(activity, "flow_account_email_binding"));
        emailTitleTv.setGravity(Gravity.CENTER);
        emailTitleTv.setTextColor(Color.parseColor("#000000"));
        emailTitleTv.setTextSize(DensityUtil.dip2px(activity, 7));
        RelativeLayout.LayoutParams emailTitleTvParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emailTitleTvParams.setMargins(0, 20, 0, 0);
        emailTitleTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emailTitleTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        emailTitleTvParams.height = DensityUtil.dip2px(activity, 40);
        emailTitleTvParams.width = DensityUtil.dip2px(activity, 250);
        emailTitleTv.setLayoutParams(emailTitleTvParams);

        ImageView closeIcon = new ImageView(activity);
        closeIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_close.png"));
        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 16), DensityUtil.dip2px(activity, 16));
        closeIconParams.setMargins(0, 0, DensityUtil.dip2px(activity, 22), 0);
        closeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeIcon.setLayoutParams(closeIconParams);
        // In a RelativeLayout, children added later draw above earlier ones, so where they overlap
        // the title covers the back and close icons.
        topBar.addView(closeIcon);
        topBar.addView(textViewBack);
        topBar.addView(emailTitleTv);

        View topSlide = new View(activity);
        topSlide.setBackgroundColor(Color.GRAY);
        // A thin 0.5 dp grey divider between the top bar and the input section.
        LinearLayout.LayoutParams topSlideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 0.5f));
        topSlideParams.gravity = Gravity.CENTER_VERTICAL;
        topSlide.setLayoutParams(topSlideParams);


        LinearLayout input = new LinearLayout(activity);
        input.setPadding(0, 20, 0, 25);
        input.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.weight = 4;
        inputParams.gravity = Gravity.CENTER;
        inputParams.height = DensityUtil.dip2px(activity, 10);
        inputParams.width = DensityUtil.dip2px(activity, 200);

        LinearLayout messageLayout = new LinearLayout(activity);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        messageLayoutParams.setMargins(0, 0, 0, 0);
        messageLayoutParams.gravity = Gravity.CENTER;
        messageLayoutParams.weight = -1;
        messageLayoutParams.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
        messageLayout.setLayoutParams(messageLayoutParams);

        TextView tipsTv = new TextView(activity);
        tipsTv.setTextSize(15.0f);
        tipsTv.setText(StringResUtil.getString(activity,"input_code"));
        tipsTv.setTextColor(Color.parseColor("#868686"));
        LinearLayout.LayoutParams tipsTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tipsTvParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
        tipsTvParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tipsTv.setLayoutParams(tipsTvParams);
        messageLayout.addView(tipsTv);

        // Starts with no text; the countdown started in show() fills it on its first tick and
        // later switches it to the resend label.
        sendAgainText = new TextView(activity);
        sendAgainText.setTextColor(Color.parseColor(Constants.COLOR.BLUE));
        LinearLayout.LayoutParams mSendAgainTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mSendAgainTvParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
        messageLayout.addView(sendAgainText, mSendAgainTvParams);

        codeInput = new EditText(activity);
        codeInput.setPadding(10, 6, 10, 6);
        codeInput.setHint(StringResUtil.getString(activity, "forget_password_code"));
        codeInput.setTextSize(16);
        codeInput.setSingleLine();
        codeInput.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
        // The explicit 40 dp height and 300 dp width set below replace the MATCH_PARENT values
        // passed here.
        LinearLayout.LayoutParams emailCodeEtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emailCodeEtParams.setMargins(0, 10, 0, 21);
        emailCodeEtParams.gravity = Gravity.CENTER;
        emailCodeEtParams.weight = 1;
        emailCodeEtParams.height = DensityUtil.dip2px(activity, 40);
        emailCodeEtParams.width = DensityUtil.dip2px(activity, 300);
        codeInput.setLayoutParams(emailCodeEtParams);

        input.addView(messageLayout);
        input.addView(codeInput);

        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonBarParams.setMargins(70, 20, 70, 10);
        buttonBarParams.weight = 1;
        buttonBarParams.gravity = Gravity.CENTER;
        buttonBarParams.height = DensityUtil.dip2px(activity, 40);
        buttonBarParams.width = DensityUtil.dip2px(activity, 300);
        buttonBar.setLayoutParams(buttonBarParams);

        submitButton = new Button(activity);
        submitButton.setPadding(3, 3, 3, 3);
        submitButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams submitBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        submitBtnParams.setMargins(0, 0, 0, 0);
        submitBtnParams.height = DensityUtil.dip2px(activity, 40);
        submitBtnParams.width = DensityUtil.dip2px(activity, 300);
        submitBtnParams.gravity = Gravity.CENTER;

        submitButton.setLayoutParams(submitBtnParams);
        submitButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom3.png"));
        submitButton.setTextColor(Color.parseColor("#F8F8F8"));
        submitButton.setTextColor(Color.parseColor("#F8F8F8"));
        submitButton.setText(StringResUtil.getString(activity, "forget_password_submit"));
        // Only the last setTextColor call takes effect, so the button text is white.
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        submitButton.setTextSize(20);
        submitButton.setAllCaps(false);

        buttonBar.addView(submitButton);


        // Sections stack top to bottom: title bar, divider, the tip with resend link and code
        // field, then the submit button.
        llt1.addView(topBar);
        llt1.addView(topSlide);
        llt1.addView(input);
        llt1.addView(buttonBar);


        // Close dismisses this dialog and also asks ActivityNavigator to dismiss the account
        // dialog and the account verify dialog for the same activity.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleEmailVerifyDialog.this.dismiss();
                ActivityNavigator.dismissAccountDialog(activity);
                ActivityNavigator.dismissAccountVerifyDialog(activity);
            }
        });
        textViewBack.setOnClickListener(backListener);
        submitButton.setOnClickListener(verifyCodeListener);
        sendAgainText.setOnClickListener(sendCodeListener);

    }

    /**
     * Back dismisses only this dialog and leaves any other account dialogs open.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BundleEmailVerifyDialog.this.dismiss();
        }
    };

    private View.OnClickListener verifyCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check matches only an exactly empty string, so an input of spaces such as "  "
            // is still sent for verification.
            String code = codeInput.getText().toString();
            if (code.equals("")) {
                showToast(StringResUtil.getString(activity, "forget_password_input_code_tips"));
                return;
            }
            // A new MemberEmail is built from the current account and email on each click. The
            // dialog stays open, and how the result is handled is left to EmailBinder.
            EmailBinder.getInstance().verifyEmailBindCode(new MemberEmail(account, email), code);
        }
    };

    private View.OnClickListener sendCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs only after the countdown has finished and re-enabled the link, because the
            // disabled link ignores clicks.
            EmailBinder.getInstance().sendEmailBindCodeSimple(new MemberEmail(account, email));
            // Restarting the same timer disables the link again for another 60 seconds.
            resendTimer.start();
        }
    };

    /**
     * Posts the toast through runOnUiThread, so it can be called from any thread even though the
     * click listeners already run on the UI thread.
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
