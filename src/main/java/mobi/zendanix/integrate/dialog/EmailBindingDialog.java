/*
 * Shows a full-screen dialog, kept as one instance per activity, where the user types an email
 * address to bind to an account. onCreate applies the locale, sets up the window and builds a
 * title bar, a tips line, the email field and a submit button. Tapping submit with an empty field
 * shows a toast. Otherwise the text and userNameCode are wrapped in a MemberEmail and handed to
 * the EmailBindListener, which the caller must set before submitting. Title bar events dismiss
 * this dialog, and onSuccess also asks ActivityNavigator to close the account verify and account
 * dialogs.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.integrate.EventListenter.EmailBindListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class EmailBindingDialog extends Dialog {
    protected static EmailBindingDialog instance;


    Button submitButton;
    EditText emailInput;
    int unusedIndexI = 0;
    int unusedIndexJ = 0;
    /**
     * Called without a null check on every non-empty submit, so it must be set before the user can
     * tap the button.
     */
    private EmailBindListener emailBindingListener;
    int unusedCounterE;
    int unusedCounterF;
    ResourceLoader resourceHelper;
    /**
     * Sent as the first MemberEmail argument; it stays "0" unless setUserNameCode is called before
     * submitting.
     */
    String userNameCode = "0";
    String userId = "0";
    public static int bindCount = 0;
    ImageView leftIcon;
    ImageView rightIcon;
    private Activity activity;

    /**
     * Clears the field after super.show() because Dialog.show runs onCreate on the first show, and
     * onCreate is where emailInput is created; clearing first would hit a null field. Each later
     * show also starts with an empty field.
     */
    @Override
    public void show() {
        super.show();
        emailInput.setText("");
    }

    private EmailBindingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public static EmailBindingDialog getInstance(Activity activity) {
        // Compares by identity: a different Activity object gets a fresh dialog, dropping the
        // listener and code set on the previous one.
        if (instance == null || instance.activity != activity) {
            instance = new EmailBindingDialog(activity);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before buildLayout so the titles and hints fetched there are looked up after the
        // locale is applied.
        LocaleHelper.applyLocale(activity);
        // requestFeature inside configureWindow must come before any content is added, so window
        // setup runs before the layout is built.
        configureWindow();
        buildLayout();
    }

    private void configureWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assignment replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void buildLayout() {
        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

        String leftDrawable = "back1.png";

        String rightDrawable = "zendanix_close.png";

        // onSuccess closes this dialog and the account verify and account dialogs; onFailure
        // closes only this one.
        TopBarBuilder dialogTitle = new TopBarBuilder().setTitle(
                StringResUtil.getString(activity, "flow_account_email_binding"))
                .setLeftDrawable(leftDrawable).setRightDrawable(rightDrawable)
                .setTitleListener(new PairEventListener() {

                    @Override
                    public void onSuccess() {
                        EmailBindingDialog.this.dismiss();
                        ActivityNavigator.dismissAccountVerifyDialog(activity);
                        ActivityNavigator.dismissAccountDialog(activity);
                    }

                    @Override
                    public void onFailure() {
                        EmailBindingDialog.this.dismiss();
                    }
                });
        RelativeLayout topBar = dialogTitle.build(activity, resourceHelper, true, true);


        TextView bindEmailTips = new TextView(activity);
        bindEmailTips.setText(StringResUtil.getString(activity, "flow_binding_email_tips"));
        LinearLayout.LayoutParams bindEmailTipsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bindEmailTipsParams.setMargins(DensityUtil.dp(activity, 15), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), 0);
        bindEmailTips.setLayoutParams(bindEmailTipsParams);


        LinearLayout input = new LinearLayout(activity);
        // These are raw pixel values, unlike the DensityUtil.dp sizes used elsewhere, so this
        // spacing does not scale with screen density.
        input.setPadding(20, 0, 20, 30);
        input.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.weight = 8.0F;
        inputParams.gravity = Gravity.CENTER;
        inputParams.height = DensityUtil.dp(activity, 10);
        inputParams.width = DensityUtil.dp(activity, 200);

        RelativeLayout emailLayout = new RelativeLayout(activity);
        emailLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emailLayoutParams.setMargins(0, 10, 0, 0);
        emailLayoutParams.gravity = Gravity.CENTER;
        emailLayoutParams.height = DensityUtil.dp(activity, 40);
        emailLayoutParams.width = DensityUtil.dp(activity, 300);
        emailLayout.setLayoutParams(emailLayoutParams);

        emailInput = new EditText(activity);
        emailInput.setPadding(10, 6, 10, 6);
        emailInput.setTextSize(16);
        // The email variation of the text class, which asks the keyboard for an email-friendly
        // layout.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        Drawable emailIcon = ResourceLoader.loadBitmapDrawable("youxiang.png");
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here
        // explicitly to roughly 30dp square.
        emailIcon.setBounds(1, 1, DensityUtil.dp(activity, 30), DensityUtil.dp(activity, 30));
        emailInput.setCompoundDrawables(emailIcon, null, null, null);

        emailInput.setHint(StringResUtil.getString(activity,
                "flow_binding_email_email"));
        emailInput.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
        RelativeLayout.LayoutParams editTextEmailParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editTextEmailParams.setMargins(0, 0, 0, 0);
        editTextEmailParams.height = DensityUtil.dp(activity, 40);
        editTextEmailParams.width = DensityUtil.dp(activity, 300);
        emailInput.setLayoutParams(editTextEmailParams);
        emailLayout.addView(emailInput);

        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonBarParams.setMargins(40,40,40,20);
        buttonBarParams.weight = 1.0F;
        buttonBarParams.gravity = Gravity.CENTER;
        buttonBarParams.height = DensityUtil.dp(activity, 40);
        buttonBarParams.width = DensityUtil.dp(activity, 300);
        buttonBar.setLayoutParams(buttonBarParams);

        submitButton = new Button(activity);
        submitButton.setPadding(3, 3, 3, 3);
        submitButton.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams buttonSignInParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonSignInParams.setMargins(0, 0, 0, 0);
        buttonSignInParams.height = DensityUtil.dp(activity, 40);
        buttonSignInParams.width = DensityUtil.dp(activity, 300);
        buttonSignInParams.gravity = Gravity.CENTER;
        submitButton.setLayoutParams(buttonSignInParams);
        submitButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom5.png"));
        submitButton.setTextColor(Color.parseColor("#F8F8F8"));
        submitButton.setText(StringResUtil.getString(activity, "forget_password_submit"));
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        submitButton.setTextSize(20F);
        // Keeps the submit text in the case it was given rather than forcing it to upper case.
        submitButton.setAllCaps(false);
        buttonBar.addView(submitButton);

        input.addView(emailLayout);
        input.addView(buttonBar);

        llt1.addView(topBar);

        llt1.addView(bindEmailTips);

        llt1.addView(input);

        submitButton.setOnClickListener(submitClickListener);
    }

    /**
     * Only the exact empty string is rejected. A field holding just spaces, such as "  ", is
     * passed unchanged to the listener, and no address format check is done here.
     */
    private android.view.View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (emailInput.getText().toString().equals("")) {
                // runOnUiThread runs the toast immediately when the click already arrives on the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                activity,
                                StringResUtil.getString(activity,
                                        "please_email"), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {

                // This handler does not dismiss the dialog, so it stays open after a submit.
                emailBindingListener.onBindingEmail(new MemberEmail(userNameCode, emailInput.getEditableText().toString()));
            }
        }
    };


    /**
     * Replaces any earlier listener; the last one set receives every later submit.
     */
    public void setEmailBindingListener(EmailBindListener emailBindingListener) {
        this.emailBindingListener = emailBindingListener;
    }

    public void setUserNameCode(String userNameCode) {
        this.userNameCode = userNameCode;
    }
}
