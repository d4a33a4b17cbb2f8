/*
 * Shows a full-screen dialog that asks for a password and passes it, together with a stored user
 * name code, to EmailBinder.loginWithPassword. getInstance keeps one cached dialog per activity,
 * and callers set the code with setUserNameCode before showing it. On first show, onCreate applies
 * the locale, configures the window and then builds the whole view tree in code. The top bar's
 * listener closes either this dialog alone or this dialog plus the account dialog. Each later show
 * clears the password field.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.binding.EmailBinder;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class EmailPasswordDialog extends Dialog{

    /**
     * Shared cached dialog, replaced whenever getInstance is called with a different activity.
     */
    protected static EmailPasswordDialog instance = null;
    ResourceLoader imageLoader;

    EditText passwordInput;
    Button submitButton;

    int loginType;
    int loginStatus;
    /**
     * Sent as the first Member argument on submit; it stays "0" unless setUserNameCode is called
     * first.
     */
    String userNameCode="0";

    /**
     * Owning activity: the context for every view, string lookup and toast, and the key
     * getInstance compares by reference to decide reuse.
     */
    private Activity activity;


    /**
     * Private, so dialogs are only created through getInstance.
     */
    private EmailPasswordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, which creates passwordInput, so clearing
        // must come after it to avoid touching a field that is not yet set.
        super.show();
        passwordInput.setText("");
    }

    /**
     * Reuses the cached dialog only for the identical activity object: two calls with activity A
     * return the same dialog, and a later call with B builds a new one and drops A's from the
     * field.
     */
    public static EmailPasswordDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new EmailPasswordDialog(activity);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews, so every StringResUtil lookup for titles, hints and button text
        // happens after the locale is applied.
        LocaleHelper.applyLocale(activity);
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires requestFeature before content is added, which is why initWindow runs
        // ahead of initViews.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment replaces any existing window flags with FLAG_FULLSCREEN alone rather
        // than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Touches outside the window do not close it, so the top bar's actions are the on-screen
        // way out.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds the content under llt1 in the order top bar, tip text, then the input column holding
     * the password row and the button row, and wires the submit listener last.
     */
    private void initViews() {
        String title= StringResUtil.getString(activity, "email_update");
        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(this.activity, this);
        String leftDrawable="back1.png";
        String rightDrawable="zendanix_close.png";
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(title)
                .setLeftDrawable(leftDrawable)
                .setRightDrawable(rightDrawable)
                .setTitleListener(new PairEventListener() {

                    @Override
                    public void onSuccess() {
                        // Closes this dialog and then asks ActivityNavigator to close the account
                        // dialog for the same activity.
                        EmailPasswordDialog.this.dismiss();
                        ActivityNavigator.dismissAccountDialog(activity);
                    }

                    @Override
                    public void onFailure() {
                        // Closes only this dialog, leaving whatever is beneath it open.
                        EmailPasswordDialog.this.dismiss();
                    }
                });


        RelativeLayout topBar=dialogTitle.build(activity,imageLoader,true,true);

        TextView bindEmailTips=new TextView(activity);
        bindEmailTips.setText(StringResUtil.getString(activity, "email_password"));

        LinearLayout.LayoutParams bindEmailTipsParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // dip2px converts dp to pixels, giving margins of 15dp left, 10dp top and 10dp right with
        // no bottom margin.
        bindEmailTipsParams.setMargins(DensityUtil.dip2px(activity,15),DensityUtil.dip2px(activity,10),DensityUtil.dip2px(activity,10),0);
        bindEmailTips.setLayoutParams(bindEmailTipsParams);


        LinearLayout input = new LinearLayout(activity);
        // These padding values are raw pixels, unlike the dp-converted sizes used elsewhere.
        input.setPadding(20, 0, 20, 30);
        input.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.weight = 8;
        inputParams.gravity = Gravity.CENTER;
        inputParams.height= DensityUtil.dip2px(activity, 10);
        inputParams.width= DensityUtil.dip2px(activity, 200);

        /**
         * 邮箱布局
         */
        RelativeLayout emailLayout = new RelativeLayout(activity);
        emailLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        emailLayoutParams.setMargins(0, 10, 0, 0);
        emailLayoutParams.gravity = Gravity.CENTER;
        emailLayoutParams.height = DensityUtil.dip2px(activity, 40);
        emailLayoutParams.width = DensityUtil.dip2px(activity, 300);
        emailLayout.setLayoutParams(emailLayoutParams);


        /**
         * 密码输入框
         */
        passwordInput = new EditText(activity);
        passwordInput.setPadding(10, 6, 10, 6);
        passwordInput.setTextSize(16);
        // The password variation masks typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Drawable passwordIcon = ResourceLoader.loadBitmapDrawable("lock.png");
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to a
        // square about 30dp on each side.
        passwordIcon.setBounds(1, 1, DensityUtil.dip2px(activity, 30), DensityUtil.dip2px(activity, 30));
        passwordInput.setCompoundDrawables(passwordIcon, null, null, null);
        passwordInput.setHint(StringResUtil.getString(activity, "login_password"));
        passwordInput.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
        // RelativeLayout params are required because the field's parent, emailLayout, is a
        // RelativeLayout.
        RelativeLayout.LayoutParams editTextEmailParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editTextEmailParams.setMargins(0, 0, 0, 0);
        editTextEmailParams.height = DensityUtil.dip2px(activity, 40);
        editTextEmailParams.width = DensityUtil.dip2px(activity, 300);
        passwordInput.setLayoutParams(editTextEmailParams);
        emailLayout.addView(passwordInput);

        /**
         * 按钮布局
         */
        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonBarParams.setMargins(40, 40, 40, 20);
        buttonBarParams.weight = 1;
        buttonBarParams.gravity = Gravity.CENTER;
        buttonBarParams.height =  DensityUtil.dip2px(activity, 40);
        buttonBarParams.width =   DensityUtil.dip2px(activity, 300);
        buttonBar.setLayoutParams(buttonBarParams);

        /**
         * 确定按钮
         */
        submitButton = new Button(activity);
        submitButton.setPadding(3, 3, 3, 3);
        submitButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonSignInParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonSignInParams.setMargins(0, 0, 0, 0);
        buttonSignInParams.height =  DensityUtil.dip2px(activity, 40);
        buttonSignInParams.width =   DensityUtil.dip2px(activity, 300);
        buttonSignInParams.gravity = Gravity.CENTER;

        submitButton.setLayoutParams(buttonSignInParams);
        submitButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom5.png"));
        submitButton.setTextColor(Color.parseColor("#F8F8F8"));

        submitButton.setText(StringResUtil.getString(activity,"forget_password_submit"));
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        submitButton.setTextSize(20);
        submitButton.setAllCaps(false);

        // The button sits inside buttonBar, which is centred and 300dp wide, so the 300dp button
        // fills it.
        buttonBar.addView(submitButton);

        /** 邮箱布局,按钮布局加入到input中去 */
        input.addView(emailLayout);
        input.addView(buttonBar);

        /** 确定按钮增加监听事件 */
        llt1.addView(topBar);
        llt1.addView(bindEmailTips);
        llt1.addView(input);
        // submitListener is a field initialiser, so it already exists when the dialog is
        // constructed and is non-null here.
        submitButton.setOnClickListener(submitListener);

    }

    /**
     * 确定按钮监听事件
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an exactly empty field is rejected; a password made only of spaces passes and
            // is submitted.
            if (passwordInput.getText().toString().equals("")){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows a short localized prompt and sends nothing.
                        Toast.makeText(activity,StringResUtil.getString(activity, "email_password_input"), Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                // Pairs the current userNameCode with the typed password; the dialog is not
                // dismissed here.
                EmailBinder.getInstance().loginWithPassword(new Member(userNameCode,passwordInput.getText().toString()));
            }
        }
    };

    /**
     * Stores the code on this dialog but returns the static instance for chaining, which is the
     * same object when the dialog came from getInstance.
     */
    public EmailPasswordDialog setUserNameCode(String userNameCode) {
        this.userNameCode=userNameCode;
        return instance;
    }
}
