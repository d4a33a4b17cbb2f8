/*
 * Builds and runs a full-screen login dialog where a player signs in with an account and password,
 * with Google or Facebook, or as a visitor, and hands each choice to a listener the caller
 * registers. getInstance keeps one dialog per Activity. onCreate sets up the window and builds the
 * whole view tree in code, then fills the fields from the first stored non-guest account; show()
 * refreshes the drop-down list and the fields each time the dialog appears. Click handlers send
 * tracking events first and then call loginWithMember, loginWithGoogle, loginWithFacebook or the
 * visitor listener, so credentials are passed on, not checked here. State is shared through the
 * static instance, the static Constants.choose toggle, and the SharedPreferences files "menber"
 * and "config".
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.EventListenter.FacebookLoginListener;
import mobi.zendanix.integrate.EventListenter.GoogleLoginListener;
import mobi.zendanix.integrate.EventListenter.LoginListener;
import mobi.zendanix.integrate.EventListenter.MemberLoginListener;
import mobi.zendanix.integrate.EventListenter.NewUserSignUpListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.adapter.AccountAdapter;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.object.AccountInfo;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.AdjustEvents;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.RandomUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.TrackingEvents;

/**
 * The constructor is private, so instances come only from getInstance. Every view field is created
 * in buildLayout, which runs from onCreate on the first show.
 */
public class AccountLoginDialog extends Dialog {

    EditText accountEdit;//用户名输入框
    EditText passwordEdit;//密码输入框
    Button signInButton;//登陆按钮
    int loginState;
    /**
     * Loads drawables by file name for buildLayout, show and the agreement toggle, so it must be
     * set before the dialog is first shown.
     */
    ResourceLoader resourceHelper;
    ImageView chooseImage;

    int flagValue;
    int flagCount;
    /**
     * Filled by loadSavedCredentials from the "config" keys "UN" and "PW", which default to "",
     * and read only by loginWithFacebook state 2.
     */
    String savedUserName;
    String savedPassword;

    /**
     * Starts as "" so the emptiness checks in initView skip it until loadSavedAccount finds a
     * stored non-guest account. When the list is empty the last value is kept.
     */
    String userNameCode = "";
    String passwordCode = "";
    Button extraButton;

    /**
     * getInstance also compares this reference to decide whether to reuse the dialog.
     */
    public Activity activity;
    /**
     * Built in buildLayout and rebuilt in show(), so it is null until the dialog has been shown
     * once.
     */
    private ListPopupWindow accountPopup;//用户名下拉框
    private String[] popupItems;//下拉框内容
    /**
     * Replaced by a fresh load on each drop-down pick, so a tapped row index matches only while
     * the stored order is the same as when the adapter was built.
     */
    List<AccountInfo> accounts = new ArrayList<>();
    /**
     * Holds the single remembered dialog. Only the most recent Activity's dialog is kept.
     */
    protected static AccountLoginDialog instance;
    /**
     * Receives onLoginCancel when the back key closes the dialog.
     */
    private GameSDKLoginListener gameLoginListener;
    private FacebookLoginListener facebookLoginListener;
    private GoogleLoginListener googleLoginListener;
    private LoginListener visitorLoginListener;
    private NewUserSignUpListener signUpListener;
    private MemberLoginListener memberLoginListener;

    //Google登录
    private View.OnClickListener googleClickListener = new View.OnClickListener() {
        // Sends the tracking events, then loginWithGoogle. The click code is 2 and the page code
        // is 1. By comparison, sign-in uses 1/3, Facebook 3/2 and visitor 5/5.
        @Override
        public void onClick(View v) {
            AdjustEvents.trackLoginOnclick();
            TrackingEvents.trackOnclick(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,2,System.currentTimeMillis(),"1.8.5","",0);
            TrackingEvents.trackPageOnclick(activity,"2",1,Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
            loginWithGoogle();
        }
    };

    //FaceBook登录
    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        // Passing state 1 makes loginWithFacebook send an empty Guest instead of the credentials
        // saved under "config".
        @Override
        public void onClick(View v) {
            Log.e("clickListenerFaceBook", "clickListenerFaceBook");
            AdjustEvents.trackLoginOnclick();
            TrackingEvents.trackOnclick(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, 3,System.currentTimeMillis(),"1.8.5","",0);
            TrackingEvents.trackPageOnclick(activity,"2",2,Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
            loginWithFacebook(1);//1:facebook登录
        }
    };

    //弹出下拉框
    private View.OnTouchListener accountTouchListener = new View.OnTouchListener() {
        // Only a finger lift is handled, so the down and move events still reach the EditText for
        // focus and cursor placement.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction()!=MotionEvent.ACTION_UP){
                return false;
            }

            // Index 2 is the right compound drawable, the arrow set in buildLayout, and it must
            // stay set or getBounds fails. The hit zone is its width plus 20 px from the right
            // edge. For example, at density 2 the arrow is 40-4=36 px wide, so on a 600 px field a
            // lift at x>=544 opens the list and consumes the event.
            if(motionEvent.getX()>=(view.getWidth()-((EditText)view).getCompoundDrawables()[2].getBounds().width()-20))
            {
                accountPopup.show();
                return true;
            }
            return false;
        }
    };

    //下拉账户选择
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            accounts = AccountStorage.loadAccountsWithoutGuests(activity);
            accountEdit.setText(accounts.get(i).getAccounts());
            passwordEdit.setText(accounts.get(i).getPassword());
            accountPopup.dismiss();
        }
    };

    //登录按钮
    private View.OnClickListener signInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdjustEvents.trackLoginOnclick();
            TrackingEvents.trackOnclick(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID, 1,System.currentTimeMillis(),"1.8.5",accountEdit.getEditableText().toString(),0);
            TrackingEvents.trackPageOnclick(activity,"2",3,Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,accountEdit.getEditableText().toString(),System.currentTimeMillis(),"1.8.5",accountEdit.getEditableText().toString());
            if (accountEdit.getEditableText().toString().equals("")) {
                loginWithMember(1);//账户不能为空
            } else if (passwordEdit.getEditableText().toString().equals("")) {
                loginWithMember(2);//密码不能为空
            } else {
                loginWithMember(0);
            }
        }
    };

    //勾选"同意用户服务协议"
    private View.OnClickListener chooseClickListener = new View.OnClickListener() {
        // Flips the static Constants.choose between 0 and 1 and swaps the image to match. Any
        // other value leaves both unchanged. buildLayout resets it to 0 and getChoose exposes it.
        @Override
        public void onClick(View v) {
            if (Constants.choose == 0) {
                chooseImage.setBackground(resourceHelper.loadBitmapDrawable("fankuan.png"));
                Constants.choose = 1;
            } else if (Constants.choose == 1) {
                chooseImage.setBackground(resourceHelper.loadBitmapDrawable("fankuan_2.png"));
                Constants.choose = 0;
            }
        }
    };

    //忘记密码
    private View.OnClickListener forgotPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();   // 关闭当前界面
            // 打开忘记密码Activity
            ActivityNavigator.showRetrievePasswordDialog(activity, 1);
            saveCredentials(activity, "menber", accountEdit.getEditableText().toString(), passwordEdit.getEditableText().toString(), 1);
        }
    };

    private AccountLoginDialog(Activity activity) {
        // The locale is applied before anything else so later string lookups use it.
        super(activity);
        LocaleHelper.applyLocale(activity);
        this.activity = activity;
        // Not cancelable, so outside taps and the default back handling never close the dialog.
        // Back is handled only by the key listener below.
        this.setCancelable(false);

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The dialog is dismissed before the game is told the player cancelled. Returning
                // false lets default handling continue, which does nothing more because the dialog
                // is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AccountLoginDialog.this.dismiss();
                    gameLoginListener.onLoginCancel();                   //告诉游戏：玩家取消登录
                    return false;
                }
                return false;
            }
        });
    }

    public void setGameLoginListener(GameSDKLoginListener sdkLoginListener) {
        this.gameLoginListener = sdkLoginListener;
    }

    /**
     * 设置 FacebookLoginListener
     */
    public void setFacebookLoginListener(FacebookLoginListener facebookLoginListenter) {
        this.facebookLoginListener = facebookLoginListenter;
    }

    /**
     * 设置 GoogleLoginListener
     */
    public void setGoogleLoginListener(GoogleLoginListener googleLoginListenter) {
        this.googleLoginListener = googleLoginListenter;
    }

    public NewUserSignUpListener getSignUpListener() {
        return signUpListener;
    }

    public void setSignUpListener(NewUserSignUpListener signUpListener) {
        this.signUpListener = signUpListener;
    }

    /**
     * 单例模式获取实例
     */

    public static AccountLoginDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new AccountLoginDialog(activity);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(activity);
        configureWindow();
        buildLayout();
    }

    //设置对话框所在的window.
    private void configureWindow() {
        // A transparent window background at match-parent size leaves only the built layout
        // visible, centred horizontally.
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning the flag, rather than OR-ing it, replaces every flag the window already had,
        // including any default dim-behind.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
    }

    private void buildLayout() {
        // Resets the agreement toggle to unchecked each time the layout is built.
        Constants.choose = 0;
        // Action bar
        DialogLayoutFactory factory = new DialogLayoutFactory();
        // Child views are added to this root in the order of the addView calls near the end, which
        // sets the top-to-bottom order.
        LinearLayout root = factory.createDialogLayout(activity, this);

        String tipsDemo = "btn_question.png";

        TopBarBuilder dialogTitle = new TopBarBuilder().setTitle(StringResUtil.getString(activity, "mg_login_title"))
                .setRightDrawable(tipsDemo).setTitleListener(new PairEventListener() {
                    @Override
                    public void onSuccess() {
                        // Each tap makes a fresh 9-digit number, so the service dialog gets a new
                        // "游客" id every time. The failure callback does nothing.
                        String value = RandomUtil.randomDigits(9);
                        DebugLog.log("游客" + value);
                        ActivityNavigator.showServiceDialog(activity, "游客" + value,"zendanix");
                    }

                    @Override
                    public void onFailure() {

                    }
                });

        RelativeLayout topBar = dialogTitle.build(activity, resourceHelper, false, true);

        // users
        LinearLayout input = new LinearLayout(activity);//用户账号、密码容器

        input.setPadding(0, 0, 0, 0);
        input.setOrientation(LinearLayout.VERTICAL);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT //文本框
        );
        // The 26 dp side margins here match the sign-in button, links row and provider rows, which
        // keeps them aligned.
        params.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 18),
                DensityUtil.dip2px(activity, 26), 0);
        input.setLayoutParams(params);

        // username
        accountEdit = new EditText(activity);
        accountEdit.setPadding(DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 2),
                DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 2));


        Drawable accountIcon = resourceHelper.loadBitmapDrawable("zendanix_id.png");
        // setCompoundDrawables uses the bounds already on a drawable, so every icon gets explicit
        // bounds before it is attached.
        accountIcon.setBounds(0, 0, DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 18));

        accountEdit.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 4));

        Drawable dropDownIcon = resourceHelper.loadBitmapDrawable("xiala.png");

        // The bounds give the arrow a width of 18 dp, which is the width the touch listener uses
        // for its hit zone.
        dropDownIcon.setBounds(DensityUtil.dip2px(activity, 2), DensityUtil.dip2px(activity, 2),
                DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 10));
        accountEdit.setCompoundDrawables(accountIcon, null, dropDownIcon, null);
        accountEdit.setHint(StringResUtil.getString(activity, "mg_login_account"));
        accountEdit.setTextSize(DensityUtil.dip2px(activity, 4));
        // A stroke width of 0 draws no border, so the field is a plain rounded fill.
        accountEdit.setBackground(createRoundedBackground(10, Color.parseColor("#e5e5e5"), Color.parseColor("#e5e5e5"), true, 0));


        LinearLayout.LayoutParams editTextUserNameParams;
        // Landscape uses 40 dp fields and portrait 44 dp. The same landscape/portrait split sets
        // the sizes and margins further down.
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            editTextUserNameParams= new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 40));
        } else {
            editTextUserNameParams= new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 44));
        }
        editTextUserNameParams.setMargins(0, DensityUtil.dip2px(activity, 4), 0, DensityUtil.dip2px(activity, 10));
        editTextUserNameParams.gravity =Gravity.CENTER;
        accountEdit.setLayoutParams(editTextUserNameParams);

        //弹出下拉框
        accountPopup = new ListPopupWindow(activity);
        // The adapter holds the accounts stored when the layout is built. show() replaces it so
        // later-stored accounts appear.
        accountPopup.setAdapter(new AccountAdapter(activity, AccountStorage.loadAccountsWithoutGuests(activity)));
        accountPopup.setAnchorView(accountEdit);
        // A modal popup takes outside taps for itself and closes, so they do not reach the fields
        // behind it.
        accountPopup.setModal(true);
        accountPopup.setBackgroundDrawable(resourceHelper.loadBitmapDrawable("bg.png"));
        accountPopup.setHeight(DensityUtil.dip2px(activity, 160));

        passwordEdit = new EditText(activity);
        passwordEdit.setCompoundDrawablePadding(DensityUtil.dip2px(activity, 4));
        passwordEdit.setPadding(DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 2),
                DensityUtil.dip2px(activity, 4), DensityUtil.dip2px(activity, 2));
        passwordEdit.setHint(StringResUtil.getString(activity, "mg_login_password"));
        passwordEdit.setTextSize(DensityUtil.dip2px(activity, 4));
        // The password variation only works combined with the text class. Together they mask the
        // typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Drawable passwordIcon = resourceHelper.loadBitmapDrawable("zendanix_password.png");
        passwordIcon.setBounds(0, 0, DensityUtil.dip2px(activity, 14), DensityUtil.dip2px(activity, 18));
        passwordEdit.setCompoundDrawables(passwordIcon, null, null, null);

        passwordEdit.setBackground(createRoundedBackground(10, Color.parseColor("#e5e5e5"), Color.parseColor("#e5e5e5"), true, 0));

        LinearLayout.LayoutParams editTextPassWordParams;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            editTextPassWordParams= new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 40));
            editTextPassWordParams.setMargins(0, DensityUtil.dip2px(activity, 4), 0, DensityUtil.dip2px(activity, 6));
        } else {
            editTextPassWordParams= new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 44));
            editTextPassWordParams.setMargins(0, DensityUtil.dip2px(activity, 4), 0, DensityUtil.dip2px(activity, 10));
        }
        editTextPassWordParams.gravity = Gravity.CENTER;
        passwordEdit.setLayoutParams(editTextPassWordParams);


        input.addView(accountEdit);
        input.addView(passwordEdit);

        //登录button
        signInButton = new Button(activity);
        signInButton.setPadding(0, 0, 0, 0);
        signInButton.setGravity(Gravity.CENTER);

        LayoutParams buttonSignInParams;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            buttonSignInParams=new LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                    activity, 36));
            buttonSignInParams.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 10),
                    DensityUtil.dip2px(activity, 26), 0);

        } else {
            buttonSignInParams=new LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                    activity, 44));
            buttonSignInParams.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 16),
                    DensityUtil.dip2px(activity, 26), 0);
        }
        signInButton.setLayoutParams(buttonSignInParams);

        // The 10 px stroke uses the fill colour, so it only thickens the shape without showing a
        // visible border.
        signInButton.setBackground(createRoundedBackground(10, Color.parseColor("#FFA424"), Color.parseColor("#FFA424"), true, 10));

        signInButton.setText(StringResUtil.getString(activity, "mg_login_sign_in"));
        signInButton.setTextColor(Color.parseColor("#FFFFFF"));
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            signInButton.setTextSize(DensityUtil.dip2px(activity, 5));
        } else {
            signInButton.setTextSize(DensityUtil.dip2px(activity, 6));//========================登录字体的大小=======================
        }
        signInButton.setAllCaps(false);

        // One row holds the forgot-password link pinned left and the register link pinned right.
        RelativeLayout buttonMessage = new RelativeLayout(activity);

        LinearLayout.LayoutParams buttonMessageParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The match-parent values passed to the constructor are overwritten here, so the row wraps
        // its content in both directions.
        buttonMessageParam.height = LayoutParams.WRAP_CONTENT;
        buttonMessageParam.width = LayoutParams.WRAP_CONTENT;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            buttonMessageParam.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 8),
                    DensityUtil.dip2px(activity, 26), 0);
        } else {
            buttonMessageParam.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 12),
                    DensityUtil.dip2px(activity, 26), 0);
        }
        buttonMessage.setLayoutParams(buttonMessageParam);
        TextView registerTv = new TextView(activity);
        registerTv.setText(StringResUtil.getString(activity, "mg_login_register"));
        registerTv.setTextColor(Color.parseColor("#858585"));
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            registerTv.setTextSize(DensityUtil.dip2px(activity, 4));
        } else {
            registerTv.setTextSize(DensityUtil.dip2px(activity, 5));
        }
        RelativeLayout.LayoutParams registerTvParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        registerTvParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        registerTv.setLayoutParams(registerTvParam);

        // 忘记密码
        TextView forgotPassword = new TextView(activity);
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            forgotPassword.setTextSize(DensityUtil.dip2px(activity, 4));
        } else {
            forgotPassword.setTextSize(DensityUtil.dip2px(activity, 5));
        }
        forgotPassword.setTextColor(Color.GRAY);
        forgotPassword.setText(StringResUtil.getString(activity, "mg_login_forget_password"));
        RelativeLayout.LayoutParams forgotPasswordParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgotPasswordParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        forgotPassword.setLayoutParams(forgotPasswordParam);
        buttonMessage.addView(registerTv);
        buttonMessage.addView(forgotPassword);

        // The divider row is two weighted lines with the text between them.
        LinearLayout visitorLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams visitorLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            visitorLayoutParams.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 6), DensityUtil.dip2px(activity, 26), 0);
        } else {
            visitorLayoutParams.setMargins(DensityUtil.dip2px(activity, 26), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 26), 0);
        }

        visitorLayout.setLayoutParams(visitorLayoutParams);

        View leftSlide = new View(activity);
        leftSlide.setBackgroundColor(Color.GRAY);
        // Width 0 with weight 1 on both lines makes them split the leftover width equally, which
        // centres the text. Each line is 0.5 dp tall.
        LinearLayout.LayoutParams leftSlideParams = new LinearLayout.LayoutParams(
                0, DensityUtil.dip2px(activity, 0.5f), 1.0f
        );

        leftSlideParams.gravity = Gravity.CENTER_VERTICAL;
        leftSlide.setLayoutParams(leftSlideParams);

        TextView visitorText = new TextView(activity);
        visitorText.setTextColor(Color.GRAY);
        visitorText.setTextSize(DensityUtil.dip2px(activity, 4));
        visitorText.setText(StringResUtil.getString(activity, "default_login_other"));

        LinearLayout.LayoutParams visitorTextParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        visitorTextParams.setMargins(DensityUtil.dip2px(activity, 6), 0, DensityUtil.dip2px(activity, 6), 0);
        visitorText.setGravity(4);
        visitorText.setLayoutParams(visitorTextParams);

        View rightSlide = new View(activity);
        rightSlide.setBackgroundColor(Color.GRAY);

        LinearLayout.LayoutParams rightSlideParams = new LinearLayout.LayoutParams(
                0, DensityUtil.dip2px(activity, 0.5f), 1.0f
        );
        rightSlideParams.gravity = Gravity.CENTER_VERTICAL;
        rightSlide.setLayoutParams(rightSlideParams);

        visitorLayout.addView(leftSlide);
        visitorLayout.addView(visitorText);
        visitorLayout.addView(rightSlide);

        // Google and Facebook both align to the parent's left. Facebook is moved by a 36 dp left
        // margin, and the visitor button is on the right. In portrait, Google covers 0 to 30 dp,
        // so Facebook starts 6 dp after it; in landscape the gap is 10 dp.
        RelativeLayout otherLoginLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams otherLoginLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        otherLoginLayoutParam.setMargins(DensityUtil.dip2px(activity, 26), 0, DensityUtil.dip2px(activity, 26), 0);
        otherLoginLayout.setLayoutParams(otherLoginLayoutParam);
        Button btnFacebook = new Button(activity);
        RelativeLayout.LayoutParams btnFacebookParams;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            btnFacebookParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 36)
                    , DensityUtil.dip2px(activity, 26));
        } else {
            btnFacebookParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 30)
                    , DensityUtil.dip2px(activity, 30));
        }
        btnFacebookParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnFacebookParams.setMargins(DensityUtil.dip2px(activity, 36), 0, 0, 0);
        btnFacebook.setLayoutParams(btnFacebookParams);
        btnFacebook.setBackground(resourceHelper.loadBitmapDrawable("zendanix_facebook.png"));

        Button btnGoogle = new Button(activity);
        RelativeLayout.LayoutParams btnGoogleParams;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            btnGoogleParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 26)
                    , DensityUtil.dip2px(activity, 26));
        } else {
            btnGoogleParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 30)
                    , DensityUtil.dip2px(activity, 30));
        }
        btnGoogleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnGoogle.setLayoutParams(btnGoogleParams);
        btnGoogle.setBackground(resourceHelper.loadBitmapDrawable("zendanix_google.png"));


        RelativeLayout mgLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams mgLayoutParams;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            mgLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 26)
                    , DensityUtil.dip2px(activity, 26));
        } else {
            mgLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 30)
                    , DensityUtil.dip2px(activity, 30));
        }
        // The rounded frame has a 0.5 dp grey stroke, and the visitor icon is centred inside it.
        mgLayout.setBackground(createRoundedBackground(10, Color.parseColor("#EBEBEB"), Color.GRAY, true, DensityUtil.dip2px(activity, 0.5f)));
        mgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mgLayout.setLayoutParams(mgLayoutParams);

        Button btnMg = new Button(activity);
        RelativeLayout.LayoutParams btnMgParams;
        if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
            btnMgParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 14)
                    , DensityUtil.dip2px(activity, 14));
        } else {
            btnMgParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 20)
                    , DensityUtil.dip2px(activity, 20));
        }
        btnMgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnMg.setLayoutParams(btnMgParams);
        btnMg.setBackground(resourceHelper.loadBitmapDrawable("zendanix_visitors2.png"));
        mgLayout.addView(btnMg);

        // Adding the views in this order keeps Facebook, whose margin already places it clear of
        // Google, drawn above Google if they overlap.
        otherLoginLayout.addView(btnGoogle);
        otherLoginLayout.addView(btnFacebook);
        otherLoginLayout.addView(mgLayout);

        // add to layout
        root.addView(topBar);
        root.addView(input);
        root.addView(signInButton);
        root.addView(buttonMessage);
        root.addView(visitorLayout);
        root.addView(otherLoginLayout);

        // 登录按钮点击
        signInButton.setOnClickListener(signInClickListener);
        forgotPassword.setOnClickListener(forgotPasswordClickListener);

        //账号输入框下拉点击事件监听
        accountEdit.setOnTouchListener(accountTouchListener);
        accountPopup.setOnItemClickListener(accountItemClickListener);

        btnFacebook.setOnClickListener(facebookClickListener);
        btnGoogle.setOnClickListener(googleClickListener);

        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityNavigator.showSignUpDialog(activity); // 打开注册Activity

            }
        });


        //限制账号可输入的字符
        accountEdit.setKeyListener(new DigitsKeyListener() {
            //设置录入限制
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {

                return StringResUtil.getString(activity, "restrictions").toCharArray();
            }
        });

        btnMg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking uses code 5 for both events, then calls the visitor listener. Unlike
                // the Google and member paths there is no null check here, so
                // setVisitorLoginListener must run before this button can be tapped.
                AdjustEvents.trackLoginOnclick();
                TrackingEvents.trackOnclick(activity, Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,5,System.currentTimeMillis(),"1.8.5","",0);
                TrackingEvents.trackPageOnclick(activity,"2",5,Constants.ZENDANIX_GAME_ID, Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
                visitorLoginListener.login();
            }
        });

        // Runs last because it writes into accountEdit and passwordEdit, which must already exist.
        initView();

    }


    /**
     * Does nothing when no Google listener is set.
     */
    public void loginWithGoogle() {
        if (googleLoginListener != null) {
            googleLoginListener.onGoogleLogin();
        }
    }

    /**
     * The "config" values are loaded on every call, whichever state is given. State 1 sends an
     * empty Guest. State 2 sends the saved pair, but reports onWrongSend(1) only when both are
     * empty; one empty value is still sent. Any other state, or a null listener, does nothing.
     */
    public void loginWithFacebook(int state) {
        loadSavedCredentials();
        if (facebookLoginListener != null) {
            if (state == 1) {
                facebookLoginListener.onFacebookLogin(new Guest("", ""));
            } else if (state == 2) {
                if (savedUserName.equals("") && savedPassword.equals("")) {
                    facebookLoginListener.onWrongSend(1);

                } else {
                    facebookLoginListener.onFacebookLogin(new Guest(savedUserName, savedPassword));
                }

            }
        }
    }

    public void setMemberLoginListener(MemberLoginListener jiuWanLoginListener) {
        this.memberLoginListener = jiuWanLoginListener;
    }

    /**
     * The field texts are read when this is called. State 0 logs in, 1 and 2 send the localized
     * blank-account or blank-password message, and other values or a missing listener do nothing.
     */
    public void loginWithMember(int state) {
        if (memberLoginListener != null) {
            if (state == 0) {
                memberLoginListener.onMemberLogin(new Member(accountEdit.getEditableText().toString(), passwordEdit.getEditableText().toString()));
            } else if (state == 1) {
                memberLoginListener.onWrongSend(StringResUtil.getString(activity, "account_unable_blank"));
            } else if (state == 2) {
                memberLoginListener.onWrongSend(StringResUtil.getString(activity, "password_unable_blank"));
            }


        }
    }

    public LoginListener getVisitorLoginListener() {
        return visitorLoginListener;
    }

    public void setVisitorLoginListener(LoginListener visitorLoginListener) {
        this.visitorLoginListener = visitorLoginListener;
    }


    public void initView() {

        // Fields are overwritten only with non-empty stored values, so when nothing is stored the
        // current text stays. show() later overwrites them without that check.
        loadSavedAccount();
        if (!userNameCode.equals("")) {
            accountEdit.setText(userNameCode);

        }

        if (!passwordCode.equals("")) {
            passwordEdit.setText(passwordCode);
        }
        Log.e("initView", "userNameCode = " + userNameCode);

    }

    /**
     * Refreshes only userNameCode and passwordCode. The visible fields change only on the next
     * show() or initView.
     */
    public void reloadAccounts() {
        loadSavedAccount();
    }

    public void loadSavedAccount() {
        // The "menber" preferences handle is only checked for null. The values come from the first
        // entry of the non-guest account list, which is loaded once per use here.
        SharedPreferences accountssp = activity.getSharedPreferences("menber", Context.MODE_PRIVATE);

        if (accountssp != null) {

            // With an empty list, the values from the previous load, or "", remain.
            if (AccountStorage.loadAccountsWithoutGuests(activity).size() > 0) {
                userNameCode = AccountStorage.loadAccountsWithoutGuests(activity).get(0).getAccounts();
                passwordCode = AccountStorage.loadAccountsWithoutGuests(activity).get(0).getPassword();
            }
            Log.e("getPreferencesValue", "userNameCode = " + userNameCode);

        }


    }

    public void loadSavedCredentials() {
        // Both values default to "", so they are never null after this runs, which the equals
        // checks in loginWithFacebook depend on.
        SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        savedUserName = config.getString("UN", "").toString();
        savedPassword = config.getString("PW", "").toString();
    }

    /**
     * 获取状态值，是否勾选了用户服务条款（选择：1 未选择：0）
     */
    public static int getChoose() {

        return Constants.choose;

    }

    /**
     * State 0 writes "UN"/"PW", the keys loadSavedCredentials reads when xml is "config". State 1
     * writes "userNameCode"/"passwordCode". Any other state commits no new values. commit writes
     * synchronously, and its result is not checked.
     */
    private void saveCredentials(Activity activity, String xml, String userName, String passWord, int state) {
        SharedPreferences sp = activity.getSharedPreferences(xml, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (state == 0) {
            editor.putString("UN", userName);
            editor.putString("PW", passWord);
        } else if (state == 1) {
            editor.putString("userNameCode", userName);
            editor.putString("passwordCode", passWord);
        }


        editor.commit();
    }

    /**
     * Eight digits, compared with the nine used for the title-bar id.
     */
    public static String generateRandomNumber() {
        return RandomUtil.randomDigits(8);
    }

    /**
     * 重载show()，每次show的时候，加载用户名和密码
     */
    @Override
    public void show() {
        // super.show() must come first: on the first show it triggers onCreate, which creates
        // accountPopup and the fields these lines use.
        super.show();
        accountPopup.setAdapter(new AccountAdapter(activity, AccountStorage.loadAccountsWithoutGuests(activity)));
        accountPopup.setAnchorView(accountEdit);
        accountPopup.setModal(true);
        accountPopup.setBackgroundDrawable(resourceHelper.loadBitmapDrawable("bg.png"));
        accountPopup.setHeight(DensityUtil.dip2px(activity, 160));
        loadSavedAccount();
        // Unlike initView, this always overwrites both fields, so text typed before the dialog was
        // hidden is replaced by the stored account, or by the last loaded values when none are
        // stored.
        accountEdit.setText(userNameCode);
        passwordEdit.setText(passwordCode);
    }

    public GradientDrawable createRoundedBackground(int radius, int colorBg, int colorStroke, boolean isFill, int width) {
        // GradientDrawable takes x and y radii for each of the four corners, so eight equal values
        // round every corner by radius px.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        // With isFill false the inside is transparent and only the stroke shows. For example, (10,
        // grey, grey, true, 0) gives a filled shape with 10 px corners and no border.
        drawable.setColor(isFill ? colorBg : Color.TRANSPARENT);
        drawable.setStroke(width, colorStroke);

        return drawable;
    }


}
