/*
 * Shows a full-window dialog where the player enters an account name and password to bind, then
 * passes both to AccountBinder with the device and user data stored through the setters. One
 * shared instance per Activity is created by getInstance and reused. onCreate sets up the window before it
 * builds the view tree, then fills both fields from one generated value. The submit listener stops
 * at the first empty field and shows a toast; otherwise it calls bindAccount. The back key and the
 * title bar listener both dismiss the dialog, and the title bar's success path also calls
 * ActivityNavigator.dismissAccountDialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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

import mobi.zendanix.integrate.EventListenter.MemberListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.binding.AccountBinder;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.RandomUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class BindAccountDialog extends BaseDialog{

    private ResourceLoader resourceLoader;

    private Activity activity;
    private EditText usernameField;
    private EditText passwordField;

    private MemberListener bundleListener;
    private GameSDKLoginListener loginListener;
    private Button loginButton;
    /**
     * Holds the dialog that getInstance last handed out; being public and static, it keeps that
     * Activity's dialog reachable until getInstance is called with another Activity.
     */
    public static BindAccountDialog instance;

    /**
     * Set through setUserInfo and setDeviceInfo along with deviceInfo below, and read only when
     * submit is pressed, so both must be set before then or null is passed to bindAccount.
     */
    private UserInfo userInfo;

    private DeviceInfo deviceInfo;

    public void setBundleListener(MemberListener zendanixBundleListener) {
        this.bundleListener = zendanixBundleListener;
    }

    public void setLoginListener(GameSDKLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Private so that callers go through getInstance; the Activity is kept for building the
     * layout, loading strings and showing toasts.
     */
    private BindAccountDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Creates the dialog on the first call and whenever the Activity passed differs from the one
     * the dialog was built for; otherwise returns the same dialog.
     */
    public static BindAccountDialog getInstance(Activity activity){
        if(instance == null || instance.activity != activity){
            instance = new BindAccountDialog(activity);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        buildLayout();

        // One generated value feeds both fields: if generateUsername returns 12345678, the
        // username becomes G12345678 and the password 12345678.
        String username = generateUsername();
        usernameField.setText("G"+username);
        passwordField.setText(username);

    }

    private void configureWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // A window feature has to be requested before any content is attached, which is why
        // onCreate calls configureWindow before buildLayout.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //设置window
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment rather than OR, so any flags the window already had are replaced by
        // full-screen alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // Touches outside the dialog do not close it, so closing is left to the title bar listener
        // and the back key.
        this.setCanceledOnTouchOutside(false);
    }

    private void buildLayout() {

        // The factory receives the dialog as well as the Activity; the top bar, the tips text and
        // the input column are added to rootLayout at the end of this method.
        LinearLayout rootLayout = new DialogLayoutFactory().createDialogLayout(activity,this);

        // 标题栏按钮
        String leftDrawable = "back1.png";
        String rightDrawable = "zendanix_close.png";
        // 实例化标题并设置标题属性
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(StringResUtil
                        .getString(activity, "account_binding_title"))
                .setLeftDrawable(leftDrawable)
                .setRightDrawable(rightDrawable)
                .setTitleListener(new PairEventListener() {
                    @Override
                    public void onSuccess() {
                        // Closes this dialog and then asks ActivityNavigator to close the account
                        // dialog too; onFailure below closes only this one.
                        BindAccountDialog.this.dismiss();
                        ActivityNavigator.dismissAccountDialog(activity);
                    }

                    @Override
                    public void onFailure() {
                        BindAccountDialog.this.dismiss();
                    }
                });
        RelativeLayout topBar = dialogTitle.build(activity, resourceLoader, true, true);

        TextView tips = new TextView(activity);
        tips.setText(StringResUtil.getString(activity, "account_binding_mg_tips"));
        tips.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.setMargins(DensityUtil.dpToPx(activity,14),DensityUtil.dpToPx(activity,10),
                DensityUtil.dpToPx(activity,14),0);
        tips.setLayoutParams(tipsParams);

        LinearLayout input = new LinearLayout(activity);
        input.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.gravity = Gravity.CENTER;
        inputParams.height=DensityUtil.dpToPx(activity,10);
        inputParams.width=DensityUtil.dpToPx(activity,200);

        usernameField = new EditText(activity);
        usernameField.setPadding(10, 6, 10, 6);
        usernameField.setHint(StringResUtil.getString(activity, "mg_bundle_username"));
        usernameField.setTextSize(16);
        Drawable usernameLeftIcon = ResourceLoader.loadBitmapDrawable("user1.png");
        // setCompoundDrawables draws a drawable at its current bounds, so each icon is given an
        // explicit box running from (1,1) to 30dp.
        usernameLeftIcon.setBounds(1, 1, DensityUtil.dpToPx(activity, 30),DensityUtil.dpToPx(activity, 30));
        usernameField.setCompoundDrawables(usernameLeftIcon, null, null, null);
        usernameField.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
        LinearLayout.LayoutParams editTextUserNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        editTextUserNameParams.setMargins(0, 10, 0, 25);
        editTextUserNameParams.gravity = Gravity.CENTER;
        editTextUserNameParams.weight=1.0f;
        editTextUserNameParams.height=DensityUtil.dpToPx(activity,40);
        editTextUserNameParams.width=DensityUtil.dpToPx(activity,300);
        usernameField.setLayoutParams(editTextUserNameParams);

        passwordField = new EditText(activity);
        passwordField.setPadding(10, 6, 10, 6);
        passwordField.setHint(StringResUtil.getString(activity, "mg_bundle_password"));
        // Masks the password text; the username field gets its input type from the key listener
        // attached at the end of buildLayout instead.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTextSize(16);
        Drawable passwordLeftIcon = ResourceLoader.loadBitmapDrawable("lock.png");
        passwordLeftIcon.setBounds(1, 1, DensityUtil.dpToPx(activity, 30),DensityUtil.dpToPx(activity, 30));
        passwordField.setCompoundDrawables(passwordLeftIcon, null, null, null);
        passwordField.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
        LinearLayout.LayoutParams editTextPasswordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        editTextPasswordParams.setMargins(0, 10, 0, 25);
        editTextPasswordParams.gravity = Gravity.CENTER;
        editTextPasswordParams.weight=1.0f;
        editTextPasswordParams.height=DensityUtil.dpToPx(activity,40);
        editTextPasswordParams.width=DensityUtil.dpToPx(activity,300);
        passwordField.setLayoutParams(editTextUserNameParams);

        // 按钮两端添加间隔
        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        buttonBarParams.setMargins(DensityUtil.dpToPx(activity,14),DensityUtil.dpToPx(activity,14)
                ,DensityUtil.dpToPx(activity,14),DensityUtil.dpToPx(activity,10));
        buttonBarParams.gravity = Gravity.CENTER;
        buttonBarParams.height=DensityUtil.dpToPx(activity,40);
        buttonBar.setLayoutParams(buttonBarParams);


        // 提交按钮
        loginButton = new Button(activity);
        loginButton.setPadding(3, 3, 3, 3);
        loginButton.setGravity(Gravity.CENTER);
        // The button fills the bar's width less 16dp on each side and is 44dp tall.
        LinearLayout.LayoutParams buttonSignUpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(activity,44));
        buttonSignUpParams.setMargins(DensityUtil.dpToPx(activity,16), 0, DensityUtil.dpToPx(activity,16), 0);
        loginButton.setLayoutParams(buttonSignUpParams);
        loginButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom5.png"));
        loginButton.setText(StringResUtil.getString(activity, "forget_password_submit"));
        loginButton.setTextColor(Color.parseColor("#FFFFFF"));
        loginButton.setTextSize(20);
        loginButton.setAllCaps(false);
        buttonBar.addView(loginButton);

        // The order of addView sets the order on screen: username, password, then the button bar;
        // the root then stacks the top bar, the tips and this column.
        input.addView(usernameField);
        input.addView(passwordField);
        input.addView(buttonBar);

        rootLayout.addView(topBar);
        rootLayout.addView(tips);
        rootLayout.addView(input);

        // submitClickListener is a field initialiser, so it already exists when buildLayout
        // attaches it here.
        loginButton.setOnClickListener(submitClickListener);

        // Limits what can be typed into the username field to the characters of the restrictions
        // string resource, which is read again each time the listener asks for its accepted set.
        usernameField.setKeyListener(new DigitsKeyListener(){
            @Override
            public int getInputType() {
                // setKeyListener copies this input type onto the username field, and that decides
                // the kind of soft keyboard shown for it.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars()
            {
                return StringResUtil.getString(activity, "restrictions").toCharArray();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Only dismisses; unlike the title bar success path, it does not call ActivityNavigator.
        this.dismiss();
    }

    /**
     * Public and static so a name can be made without the dialog; it returns the RandomUtil output
     * unchanged, without the G prefix that onCreate adds.
     */
    public static String generateUsername(){
        return RandomUtil.randomDigits(8);
    }

    /**
     * Checks the username first, so when both fields are empty only the username toast appears and
     * no bind is attempted.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the exact empty string counts as blank; a value made of spaces passes both
            // checks.
            if (usernameField.getEditableText().toString().equals("")) {
                // runOnUiThread runs the toast at once when called on the UI thread, as click
                // callbacks are; the return that follows stops the bind attempt.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, StringResUtil.getString(activity, "account_unable_blank"), Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            if (passwordField.getEditableText().toString().equals("")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, StringResUtil.getString(activity, "password_unable_blank"), Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            String account = usernameField.getEditableText().toString();
            String password = passwordField.getEditableText().toString();
            // The Member is built from the current text of the fields, so whatever the user has
            // typed over the prefilled values is what gets bound.
            AccountBinder.getInstance().bindAccount(activity, new Member(account, password),deviceInfo,userInfo);
        }
    };

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void show() {
        // This call must come first: on the first show it runs onCreate, which creates the fields
        // used below.
        super.show();

        String username = generateUsername();
        // Each show starts with a newly generated account, so text typed while the shared instance
        // was last shown is not carried over.
        usernameField.setText("G"+username);
        passwordField.setText(username);
    }
}
