/*
 * Builds and shows a full-screen account-management dialog with rows for the account name,
 * password change, email and account binding, plus a logout button. The static getInstance keeps
 * one dialog per owning Activity, and setAccount must supply the account string before the first
 * show, because onCreate builds the views from it. After that, setAccount refreshes the account,
 * bind and email texts in place. Each row's click handler reads flags on the DefaultGameMethod
 * singleton to choose which follow-up dialog opens. Logging out goes through a confirmation
 * AlertDialog and then the LogoutListener.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.integrate.EventListenter.LogoutListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.ToastHelper;

/**
 * Dialog whose views are built once in onCreate; show and setAccount later change parts of them
 * rather than rebuilding the whole layout.
 */
public class AccountDialog extends Dialog {
    public static AccountDialog instance; //单例模式设置账号管理界面
    private ResourceLoader resourceHelper;
    private TextView accountText, bindText, emailLabelText, emailText, passwordUpdateText;//密码后面的文字在show()中重新生成，故为全局变量
    /**
     * Full login account; the account row may show only a shortened form, but the toast and the
     * follow-up dialogs use this full value.
     */
    private String account;
    private int unusedIntOne, unusedIntTwo;
    /**
     * Activity that owns and hosts this dialog; getInstance compares against it to decide whether
     * the cached dialog can be reused.
     */
    private Activity ownerActivity;
    private LogoutListener logoutListener;
    private RelativeLayout passwordLayout ;
    private ImageView passwordArrowIcon;//密码后面的箭头

    //登录类型，与Constants.LOGINTYPE比较
    private int accountType ;

    /**
     * Private so that callers go through getInstance, which keeps the static instance in step with
     * the owning Activity.
     */
    private AccountDialog(Activity activity) {
        super(activity);
        ownerActivity = activity;
    }

    /**
     * Reuses the cached dialog only when it belongs to the same Activity; a call from another
     * Activity replaces the static instance, so an older reference no longer matches it.
     */
    public static AccountDialog getInstance(Activity activityToDisplay) {

        if (instance == null || instance.ownerActivity != activityToDisplay) {
            instance = new AccountDialog(activityToDisplay);

        }
        return instance;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Returns the static instance rather than this, so chaining works as expected only when this
     * object was obtained through getInstance; the value is compared with Constants.LOGINTYPE.MG
     * in the email row handler.
     */
    public AccountDialog setAccountType(int accountType) {
        this.accountType = accountType;
        return instance;
    }

    /**
     * Runs once per dialog object, on the first show, so the locale is applied and the window
     * configured before any view is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(ownerActivity);//应用语言设置
        // Window.requestFeature has to come before the dialog's content is set, so initWindow must
        // stay ahead of initViews.
        initWindow();
        initViews();
    }

    private void initWindow() {

        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //背景透明效果
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Removes the title bar; together with the transparent background this leaves only the
        // layout built in initViews visible.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        // Assigning lp.flags directly replaces any flags already on the window with
        // FLAG_FULLSCREEN alone.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置dialog全屏，位置置0

        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0; // 新位置Y坐标
        // The attribute changes above take effect only once they are written back to the window
        // here.
        dialogWindow.setAttributes(lp);
        // 点击外围不消失
        this.setCanceledOnTouchOutside(false);

    }

    /**
     * Builds every row as a RelativeLayout with the same pattern: left icon, label offset 24dp,
     * value text and arrow aligned right. The rows are stacked into the container from
     * DialogLayoutFactory, and the click handlers are wired last. Reads account directly, so it
     * throws if setAccount was not called before the first show.
     */
    private void initViews() {

        DialogLayoutFactory dialogHelper = new DialogLayoutFactory(); //new一个dialog框架生成工具
        // Container that all rows are added to, in order, near the end of this method.
        LinearLayout llt1 = dialogHelper.createDialogLayout(ownerActivity, this);
        //new一个topbar生成工具
        TopBarBuilder dialogTitle =  new TopBarBuilder()
                .setTitle(StringResUtil.getString(ownerActivity, "mg_login_account"))
                .setRightDrawable("zendanix_close.png")
                .setTitleListener(new PairEventListener() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess() {
                        dismiss();
                    }
                });//topbar右边点击事件，点击后关闭该界面
        // Closing icon on the right of the top bar dismisses this dialog through the listener's
        // onSuccess; onFailure does nothing.
        RelativeLayout topBar = dialogTitle.build(ownerActivity, resourceHelper, false, true);
        //new一个账号信息布局
        RelativeLayout accountLayout = new RelativeLayout(ownerActivity);
        //new一个账号信息LayoutParams
        LayoutParams accountLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ownerActivity, 20));
        // Landscape uses an 18dp top margin for the first row and portrait uses 26dp, keeping the
        // rows closer to the top bar on shorter screens.
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            accountLayoutParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 18), DensityUtil.dip2px(ownerActivity, 15), 0);
        } else {
            accountLayoutParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 26), DensityUtil.dip2px(ownerActivity, 15), 0);
        }
        accountLayout.setLayoutParams(accountLayoutParams);

        ImageView accountIcon = new ImageView(ownerActivity);
        accountIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_account2.png"));
        LayoutParams accountIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 14), DensityUtil.dip2px(ownerActivity, 18));
        accountIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        accountIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        accountIcon.setLayoutParams(accountIconParams);
        TextView accountLabelTv = new TextView(ownerActivity);
        accountLabelTv.setText(StringResUtil.getString(ownerActivity, "mg_login_account"));
        accountLabelTv.setTextColor(Color.parseColor("#000000"));
        LayoutParams accountLabelTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        accountLabelTvParams.setMargins(DensityUtil.dip2px(ownerActivity, 24), 0, 0, 0);
        accountLabelTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        accountLabelTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        accountLabelTv.setLayoutParams(accountLabelTvParams);
        accountText = new TextView(ownerActivity);
        // Long accounts are shortened for display: a 20-character account shows its first 15
        // characters, a 16-character account is shown whole, and a 17-character one is cut to 15.
        // Tapping the text shows the full value.
        if (account.length() > 16) {
            accountText.setText(account.substring(0, 15));
        } else {
            accountText.setText(account);

        }
        accountText.setTextColor(Color.parseColor("#000000"));
        LayoutParams accountTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        accountTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        accountTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        accountText.setLayoutParams(accountTvParams);
        // Adding the views in this order places them together: label and icon on the left, account
        // text on the right.
        accountLayout.addView(accountIcon);
        accountLayout.addView(accountLabelTv);
        accountLayout.addView(accountText);
        //new一个密码修改布局

        passwordLayout = new RelativeLayout(
                ownerActivity);

        // Password row; its right-hand text and arrow are kept in fields because show() removes
        // and recreates them.
        RelativeLayout.LayoutParams passwordLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ownerActivity, 20));
        passwordLayoutParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 26), DensityUtil.dip2px(ownerActivity, 15), 0);
        passwordLayout.setLayoutParams(passwordLayoutParams);
        ImageView passwordIcon = new ImageView(ownerActivity);
        passwordIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_password.png"));
        LayoutParams passwordIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 14), DensityUtil.dip2px(ownerActivity, 18));
        passwordIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        passwordIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordIcon.setLayoutParams(passwordIconParams);
        TextView passwordLabelTv = new TextView(ownerActivity);
        passwordLabelTv.setText(StringResUtil.getString(ownerActivity, "mg_login_password"));
        passwordLabelTv.setTextColor(Color.parseColor("#000000"));
        LayoutParams passwordLabelTvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        passwordLabelTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        passwordLabelTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordLabelTvParams.setMargins(DensityUtil.dip2px(ownerActivity, 24), 0, 0, 0);
        passwordLabelTv.setLayoutParams(passwordLabelTvParams);
        // Field rather than local so that show() can remove this exact view before adding a fresh
        // one.
        passwordUpdateText = new TextView(ownerActivity);//密码修改文字
        passwordUpdateText.setText(StringResUtil.getString(ownerActivity, "flow_account_update"));
        passwordUpdateText.setTextColor(Color.parseColor("#000000"));

        LayoutParams passwordTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 14dp right margin leaves room for the 10dp-wide arrow that is also right-aligned in
        // the same row.
        passwordTvParams.setMargins(0, 0, DensityUtil.dip2px(ownerActivity, 14), 0);

        passwordTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        passwordTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordUpdateText.setLayoutParams(passwordTvParams);
        passwordArrowIcon = new ImageView(ownerActivity);
        passwordArrowIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_arrow.png"));
        LayoutParams passwordRightBackIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 10), DensityUtil.dip2px(ownerActivity, 16));
        passwordRightBackIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        passwordRightBackIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordArrowIcon.setLayoutParams(passwordRightBackIconParams);
        passwordLayout.addView(passwordIcon);
        passwordLayout.addView(passwordLabelTv);
        DebugLog.log("\u5f53\u524d\u662f\u5426\u7ed1\u5b9a:" + DefaultGameMethod.getInstance().isBind);
        DebugLog.log("\u663e\u793a:" + DefaultGameMethod.getInstance().isBind);
        // The right-hand text and arrow are added last, so they can be removed and re-added by
        // show() without disturbing the icon and label.
        passwordLayout.addView(passwordUpdateText);
        passwordLayout.addView(passwordArrowIcon);
        RelativeLayout emailLayout = new RelativeLayout(ownerActivity);
        LayoutParams emailLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ownerActivity, 20));
        emailLayoutParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 26), DensityUtil.dip2px(ownerActivity, 15), 0);
        emailLayout.setLayoutParams(emailLayoutParams);
        ImageView emailIcon = new ImageView(ownerActivity);
        emailIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_email.png"));
        LayoutParams emailIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 14), DensityUtil.dip2px(ownerActivity, 18));
        emailIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        emailIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emailIcon.setLayoutParams(emailIconParams);
        emailLabelText = new TextView(ownerActivity);
        emailLabelText.setText(StringResUtil.getString(ownerActivity, "flow_binding_email_email"));
        emailLabelText.setTextColor(Color.parseColor("#000000"));
        LayoutParams emailLabelTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailLabelTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        emailLabelTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emailLabelTvParams.setMargins(DensityUtil.dip2px(ownerActivity, 24), 0, 0, 0);
        emailLabelText.setLayoutParams(emailLabelTvParams);
        emailText = new TextView(ownerActivity);
        emailText.setText(StringResUtil.getString(ownerActivity, "flow_account_update"));

        // Shows the update text when an email is already bound and the binding text otherwise;
        // setAccount repeats the same choice on later calls.
        if (DefaultGameMethod.getInstance().isEmailBind) {

            emailText.setText(StringResUtil.getString(ownerActivity, "flow_account_update"));
        } else {

            emailText.setText(StringResUtil.getString(ownerActivity, "flow_account_binding"));

        }
        emailText.setTextColor(Color.parseColor("#000000"));

        LayoutParams emailTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailTvParams.setMargins(0, 0, DensityUtil.dip2px(ownerActivity, 14), 0);

        emailTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emailText.setLayoutParams(emailTvParams);
        ImageView emailRightBackIcon = new ImageView(ownerActivity);
        emailRightBackIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_arrow.png"));
        LayoutParams emailRightBackIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 10), DensityUtil.dip2px(ownerActivity, 16));
        emailRightBackIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailRightBackIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emailRightBackIcon.setLayoutParams(emailRightBackIconParams);
        emailLayout.addView(emailIcon);
        emailLayout.addView(emailLabelText);
        emailLayout.addView(emailText);
        emailLayout.addView(emailRightBackIcon);
        RelativeLayout bindLayout = new RelativeLayout(ownerActivity);
        LayoutParams bindLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ownerActivity, 20));
        bindLayoutParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 26), DensityUtil.dip2px(ownerActivity, 15), 0);
        bindLayout.setLayoutParams(bindLayoutParams);
        ImageView bindIcon = new ImageView(ownerActivity);
        bindIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_binding.png"));
        LayoutParams bindIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 14), DensityUtil.dip2px(ownerActivity, 18));
        bindIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bindIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bindIcon.setLayoutParams(bindIconParams);
        TextView bindLabelTv = new TextView(ownerActivity);
        bindLabelTv.setText(StringResUtil.getString(ownerActivity, "account_binding_title"));
        bindLabelTv.setTextColor(Color.parseColor("#000000"));
        LayoutParams bindLabelTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bindLabelTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bindLabelTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bindLabelTvParams.setMargins(DensityUtil.dip2px(ownerActivity, 24), 0, 0, 0);
        bindLabelTv.setLayoutParams(bindLabelTvParams);
        bindText = new TextView(ownerActivity);
        bindText.setText(StringResUtil.getString(ownerActivity, "flow_account_binding"));

        // Shows the bound text when the account is bound and the binding text otherwise;
        // setAccount repeats this choice later.
        if (DefaultGameMethod.getInstance().isBind) {

            bindText.setText(StringResUtil
                    .getString(ownerActivity, "flow_account_bound"));
        } else {
            bindText.setText(StringResUtil
                    .getString(ownerActivity, "flow_account_binding"));
        }
        bindText.setTextColor(Color.parseColor("#000000"));
        LayoutParams bindTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bindTvParams.setMargins(0, 0, DensityUtil.dip2px(ownerActivity, 14), 0);

        bindTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bindTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bindText.setLayoutParams(bindTvParams);
        ImageView bindRightBackIcon = new ImageView(ownerActivity);
        bindRightBackIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_arrow.png"));
        LayoutParams bindRightBackIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 10), DensityUtil.dip2px(ownerActivity, 16));
        bindRightBackIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bindRightBackIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bindRightBackIcon.setLayoutParams(bindRightBackIconParams);
        bindLayout.addView(bindIcon);
        bindLayout.addView(bindLabelTv);
        bindLayout.addView(bindText);
        bindLayout.addView(bindRightBackIcon);

        Button logoutBtn = new Button(ownerActivity);
        logoutBtn.setText(StringResUtil.getString(ownerActivity, "flow_account_logout"));
        logoutBtn.setTextColor(Color.parseColor("#D23434"));
        // Rounded 10px corners, fill and stroke in the same colour, so the 10px border blends into
        // the background.
        logoutBtn.setBackground(
                createButtonBackground(10, Color.parseColor("#e5e5e5"), Color.parseColor("#e5e5e5"), true, 10));

        LinearLayout.LayoutParams logoutBtnParams;

        // Button height and top margin follow orientation: 38dp tall with a 24dp margin in
        // landscape, 44dp with a 32dp margin in portrait.
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {

            logoutBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ownerActivity, 38));
            logoutBtnParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 24), DensityUtil.dip2px(ownerActivity, 15), 0);
        } else {
            logoutBtnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ownerActivity, 44));
            logoutBtnParams.setMargins(DensityUtil.dip2px(ownerActivity, 15), DensityUtil.dip2px(ownerActivity, 32), DensityUtil.dip2px(ownerActivity, 15), 0);

        }
        logoutBtn.setLayoutParams(logoutBtnParams);
        // Order of addView calls sets the vertical order of the rows in the container.
        llt1.addView(topBar);
        llt1.addView(accountLayout);
        llt1.addView(passwordLayout);
        llt1.addView(emailLayout);
        llt1.addView(bindLayout);
        llt1.addView(logoutBtn);

        //退出账号按钮
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a registered LogoutListener the button does nothing, because the confirm
                // dialog would call it on Yes.
                if (logoutListener != null) {

                    showLogoutConfirm();
                }
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accounts of the MG login type open the account-verify dialog, and any other
                // login type opens the bind-email dialog, both given the full account.
                if (accountType == Constants.LOGINTYPE.MG) {

                    ActivityNavigator.showAccountVerifyDialog(ownerActivity, account);
                } else {

                    ActivityNavigator.showBindEmailDialog(ownerActivity, account);
                }

            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("\u5f53\u524d\u767b\u5f55:" + DefaultGameMethod.getInstance().currentLabel);
                // Password change opens when currentLabel equals the literal checked here or the
                // account is bound; otherwise only a tip toast is shown.
                if (DefaultGameMethod.getInstance().currentLabel.equals("zendanix") || DefaultGameMethod.getInstance().isBind) {

                    ActivityNavigator.showChangePasswordDialog(ownerActivity);
                } else {
                    // The toast is posted through runOnUiThread on the owning Activity.
                    ownerActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast
                                    .makeText(
                                            ownerActivity,
                                            StringResUtil
                                                    .getString(ownerActivity, "password_update_tips"),
                                            Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        bindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("\u662f\u5426\u5df2\u7ed1\u5b9a:" + DefaultGameMethod.getInstance().isBind);
                // Does nothing once the account is bound.
                if (!DefaultGameMethod.getInstance().isBind) {

                    // The literal label opens the in-dialog bind flow; any other label hands off
                    // to bindOtherAccount on DefaultGameMethod.
                    if (DefaultGameMethod.getInstance().currentLabel.equals("zendanix")) {
                        ActivityNavigator.showAccountBindDialog(ownerActivity);
                    } else {
                        DefaultGameMethod.getInstance().bindOtherAccount();
                    }
                }
            }
        });
        // Shows the full account in a toast, which matters when the row displays only the
        // shortened form.
        accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastHelper.getInstance().showToast(account);

            }
        });
    }

    /**
     * Dismisses the static instance, which is this dialog when it was obtained through
     * getInstance.
     */
    @Override
    public void onBackPressed() {

        instance.dismiss();

    }

    /**
     * Every show rebuilds the password row's right-hand text and arrow from fresh views, reading
     * the string resource again each time.
     */
    @Override
    public void show() {

        // super.show() triggers onCreate on the first call, so passwordLayout exists only after
        // this line; the rebuild below must stay after it.
        super.show();
        if (instance != null) {
            // Removes the current views held in the fields before the fields are pointed at new
            // ones, so the row never holds two copies.
            passwordLayout.removeView(passwordUpdateText);
            passwordLayout.removeView(passwordArrowIcon);
            DebugLog.log("show()"+ DefaultGameMethod.getInstance().currentLabel);
            // Uses the same layout rules as initViews: 14dp right margin, right-aligned and
            // vertically centred, with the 10dp by 16dp arrow to its right.
            passwordUpdateText = new TextView(ownerActivity);//重新生成密码修改文字
            passwordUpdateText.setText(StringResUtil.getString(ownerActivity, "flow_account_update"));
            passwordUpdateText.setTextColor(Color.parseColor("#000000"));

            LayoutParams passwordTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            passwordTvParams.setMargins(0, 0, DensityUtil.dip2px(ownerActivity, 14), 0);

            passwordTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            passwordTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
            passwordUpdateText.setLayoutParams(passwordTvParams);
            passwordArrowIcon = new ImageView(ownerActivity);
            passwordArrowIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_arrow.png"));
            LayoutParams passwordRightBackIconParams = new LayoutParams(DensityUtil.dip2px(ownerActivity, 10), DensityUtil.dip2px(ownerActivity, 16));
            passwordRightBackIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            passwordRightBackIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            passwordArrowIcon.setLayoutParams(passwordRightBackIconParams);
            passwordLayout.addView(passwordUpdateText);
            passwordLayout.addView(passwordArrowIcon);

        }


    }

    /**
     * Can be called before or after the views exist. Before onCreate it only stores the account,
     * which initViews then reads. Afterwards it also refreshes the account, bind and email texts
     * from the current DefaultGameMethod flags.
     */
    public AccountDialog setAccount(String loginAccount) {


        // accountText is null until onCreate has run; in that case only the field is updated.
        if (accountText != null) {

            // Same truncation as in initViews: over 16 characters keeps the first 15.
            if (loginAccount.length() > 16) {
                accountText.setText(loginAccount.substring(0, 15));
            } else {
                accountText.setText(loginAccount);

            }

            account = loginAccount;
        } else {
            account = loginAccount;

        }

        // Re-evaluates the bind flag so the row reflects a binding made since the dialog was
        // built.
        if (bindText != null) {

            if(DefaultGameMethod.getInstance().isBind){
                bindText.setText(StringResUtil
                        .getString(ownerActivity, "flow_account_bound"));
            }else{
                bindText.setText(StringResUtil
                        .getString(ownerActivity, "flow_account_binding"));
            }
        }
        // Same choice as in initViews, driven by isEmailBind.
        if (emailText != null) {
            if (DefaultGameMethod.getInstance().isEmailBind) {

                emailText.setText(StringResUtil.getString(ownerActivity, "flow_account_update"));
            } else {


                emailText.setText(StringResUtil.getString(ownerActivity, "flow_account_binding"));


            }
        }


        // Returns this, so calls such as getInstance(a).setAccount(x).show() can be chained.
        return this;
    }

    /**
     * Must be set for the logout button to act; the click handler checks it for null.
     */
    public void setLogoutListener(LogoutListener listener) {

        this.logoutListener = listener;
    }

    /**
     * Builds a rounded-rectangle background. When mIsFull is false the fill is transparent and
     * only the stroke of width mStrokeWidth shows.
     */
    public GradientDrawable createButtonBackground(int radius, int mBgColor,
                                                   int mStrokeColor, boolean mIsFull, int mStrokeWidth) {
        // GradientDrawable takes eight values, an x and y radius for each corner in turn, so
        // repeating radius rounds all four corners equally; radius 10 gives 10px corners.
        float[] radii = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(mIsFull ? mBgColor : Color.TRANSPARENT);
        // mStrokeWidth是边框大小
        gradientDrawable.setStroke(mStrokeWidth, mStrokeColor);

        return gradientDrawable;
    }

    /**
     * Called from the logout button only after the listener null check, so the Yes handler can
     * call logoutListener directly.
     */
    public void showLogoutConfirm() {

        // Posted through runOnUiThread so the AlertDialog is built on the owning Activity's UI
        // thread.
        ownerActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The button texts are literal strings, while the message comes from the logout
                // string resource.
                AlertDialog.Builder builder = new AlertDialog.Builder(ownerActivity).setMessage(StringResUtil.getString(ownerActivity, "logout")).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // This dialog is dismissed before the listener runs, so it is already
                        // closing when the logout callback starts.
                        dismiss();

                        logoutListener.logout();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes only the confirmation; the account dialog stays open.
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }


}
