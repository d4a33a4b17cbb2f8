/*
 * Builds, in code, a full-screen registration dialog with an account field, a password field with
 * a show/hide toggle, a register button, agreement links and a row of alternative sign-in buttons.
 * getInstance keeps one dialog per Activity, the caller sets the listeners, and the layout is
 * built in onCreate, which Android runs on the first show. Each show refills both fields with a
 * generated account ("G" plus generateRandomUsername) and an 8-digit password. The register button
 * checks both fields for emptiness, allows one submission per 3000 ms and passes a Member to the
 * NewUserSignUpListener. The guest and Facebook paths first read saved credentials from the
 * "config" SharedPreferences, and the register, social and visitor buttons report tracking events
 * before acting.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.SecureRandom;

import mobi.zendanix.integrate.EventListenter.FacebookLoginListener;
import mobi.zendanix.integrate.EventListenter.GoogleLoginListener;
import mobi.zendanix.integrate.EventListenter.GuestListener;
import mobi.zendanix.integrate.EventListenter.LoginListener;
import mobi.zendanix.integrate.EventListenter.NewUserSignUpListener;
import mobi.zendanix.integrate.EventListenter.PairActionListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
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
 * Widgets are created in buildLayout, so accountInput, passwordInput, passwordToggle and
 * signUpButton stay null until onCreate has run.
 */
public class NewUserSignUpDialog extends Dialog {
	private Activity activity;
	ResourceLoader drawableLoader;
	Button signUpButton;
	EditText accountInput;
	EditText passwordInput;
	int dialogWidth;
	int dialogHeight;
	ImageView logoImage;
	ImageView passwordToggle;
    /**
     * Both stay null until loadSavedCredentials runs; after that they are never null, because ""
     * is the default for a missing key.
     */
    String savedUsername;//本地保存账号
    String savedPassword;//本地保存密码
	private NewUserSignUpListener newUserSignUpListenter;
    int loginChoice = 0;
    /**
     * Time of the last accepted sign-up submission, in epoch milliseconds; starting at 0 lets the
     * first click pass the 3000 ms gap check.
     */
    private long lastSignUpClickTime=0;
    int passwordVisibleState = 1;//1是明文，0是密文
    private FacebookLoginListener facebookLoginListenter;
    private LoginListener visitorLoginListener;
	private GoogleLoginListener googleLoginListenter;
	private GuestListener guestLoginListenter;
	/**
	 * Shared across the process and replaced by getInstance whenever it is asked for a different
	 * Activity, so it refers to the most recently requested dialog.
	 */
	protected static NewUserSignUpDialog instance;
	/**
	 * 密码显隐切换
	 */
	private View.OnClickListener passwordToggleListener = new View.OnClickListener() {
			// Flips between the two states recorded in passwordVisibleState and swaps both the
			// toggle image and the input type. For example, state 1 becomes 0 with
			// TYPE_TEXT_VARIATION_PASSWORD, and the next click returns it to 1. Any value other
			// than 0 or 1 matches neither branch and leaves the field unchanged.
			public void onClick(View view) {
				if (passwordVisibleState == 0) {
					passwordToggle.setBackground(drawableLoader.loadBitmapDrawable("xianshi1.png"));
					passwordInput
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordVisibleState  = 1;
				} else if (passwordVisibleState == 1) {
					passwordToggle.setBackground(drawableLoader.loadBitmapDrawable("xianshi.png"));
					passwordInput
						.setInputType(InputType.TYPE_CLASS_TEXT | 
						InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordVisibleState = 0;
				}
			}		
		};

	private NewUserSignUpDialog(Activity activity) {
		super(activity);
		// The locale is applied before any string resource is read, here and again in onCreate, so
		// the texts from StringResUtil come out in the chosen language.
		LocaleHelper.applyLocale(activity);
		this.activity = activity;
		// With cancelable set to false, the back key does not close the dialog; it closes only
		// through the dismiss calls in its own handlers.
		this.setCancelable(false);
		// Both branches return false, so the listener consumes no key and each key goes on to the
		// dialog's default handling.
		this.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return false;
				} else {
					return false;
				}
			}
		});
		DebugLog.log("NewUserSignUpDialog111");
	}
	
	/**
	 * FACEBOOK登录
	 * @param facebookLoginListenter
	 */
	public void setFacebookLoginListener(FacebookLoginListener facebookLoginListenter) {
		this.facebookLoginListenter = facebookLoginListenter;
	}
	/**
	 * google登录
	 * @param googleLoginListenter
	 */
	public void setGoogleLoginListener(GoogleLoginListener googleLoginListenter) {
		this.googleLoginListenter = googleLoginListenter;
	}
	/**
	 * 游客登录
	 * @param guestLoginListenter
	 */
	public void setGuestLoginListener(GuestListener guestLoginListenter) {
		this.guestLoginListenter = guestLoginListenter;
	}
	/**
	 * 访客登录监听
	 * @return
	 */
	public LoginListener getVisitorLoginListener() {
		return visitorLoginListener;
	}
	public void setVisitorLoginListener(LoginListener visitorLoginListenter) {
		this.visitorLoginListener = visitorLoginListenter;
	}

	/**
	 * The first call creates the dialog, and so does a call with another Activity than the one it was
	 * built for. Later calls with the same Activity return that same instance.
	 */
	public static NewUserSignUpDialog getInstance(Activity activity) {
		// The check compares Activity references, so a recreated Activity, which is a new object,
		// gets a new dialog and the old one is dropped along with its listeners. Callers must set
		// the listeners again on the new instance.
		if (instance == null || instance.activity != activity) {
			instance = new NewUserSignUpDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// configureWindow requests FEATURE_NO_TITLE, which Android accepts only before content is
		// added, so it has to run before buildLayout.
		LocaleHelper.applyLocale(activity);
		this.configureWindow();
		this.buildLayout();
	}

	private void configureWindow() {
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A transparent window background lets only the rounded drawables of the built layout show
		// over the Activity.
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The flags field is assigned, not OR-ed, so FLAG_FULLSCREEN becomes the only flag in
		// these attributes.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	private void buildLayout() {
		// Resets shared static state in Constants each time the layout is built, so other code
		// reading Constants.choose sees 0 once this layout exists.
		Constants.choose = 0;
		DialogLayoutFactory dialogLayoutFactory = new DialogLayoutFactory();
		LinearLayout contentLayout = dialogLayoutFactory.createDialogLayoutWithHeight(
				activity, this, 1);
		TopBarBuilder dialogTitle;
		RelativeLayout topBar;
		String leftDrawable = "back1.png";
		String rightDrawable = "btn_question.png";
		// The top bar gets two callbacks. onSuccess draws a 9-digit random number, prefixes it to
		// form a guest name and opens the service dialog with that name. onFailure dismisses this
		// dialog and returns to the login choice dialog.
		dialogTitle = new TopBarBuilder().setTitle(StringResUtil.getString(activity, "register")).setLeftDrawable(leftDrawable).setRightDrawable(rightDrawable).setTitleListener(new PairEventListener() {		
		@Override		
		public void onSuccess() {	
			//生成随机游客名并跳转
			String randomNumber = RandomUtil.randomDigits(9);
			DebugLog.log("游客"+randomNumber);
			ActivityNavigator.showServiceDialog(activity, "游客"+randomNumber, "zendanix");
		}		
		@Override		
		public void onFailure() {
			//关闭			
			dismiss();
			ActivityNavigator.showLoginChooseDialog(activity);
		}
	    });
        topBar = dialogTitle.build(activity, drawableLoader, true, true);
        LinearLayout top = new LinearLayout(activity);
		top.setPadding(0, 0, 0, 0);
		top.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams loginLayoutParams =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 26 dp side margins here recur on the button, divider row, agreement row and
			// social row, so all blocks line up on the same left and right edges; changing one
			// means changing them all.
			loginLayoutParams.setMargins(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 18), DensityUtil.dpToPx(activity, 26), 0);
		top.setLayoutParams(loginLayoutParams);
		accountInput = new EditText(activity);
		//添加账号输入框前的小图片
		accountInput.setPadding(DensityUtil.dpToPx(activity, 14), DensityUtil.dpToPx(activity, 2), DensityUtil.dpToPx(activity, 4), DensityUtil.dpToPx(activity, 2));
		Drawable accountInputLogo = ResourceLoader.loadBitmapDrawable("zendanix_id.png");
		// setCompoundDrawables draws only drawables whose bounds are set, so the icon is sized to
		// 16 by 18 dp before it is attached.
		accountInputLogo.setBounds(0, 0, DensityUtil.dpToPx(activity, 16), DensityUtil.dpToPx(activity, 18));
		accountInput.setCompoundDrawablePadding(DensityUtil.dpToPx(activity,4));
		accountInput.setCompoundDrawables(accountInputLogo, null, null, null);
		accountInput.setHint(StringResUtil.getString(activity,"mg_login_account"));  
		accountInput.setTextSize(DensityUtil.dpToPx(activity,4));
		accountInput.setBackground(createRoundedBackground(10,Color.parseColor("#e5e5e5"),Color.parseColor("#e5e5e5"),true,0));
		LinearLayout.LayoutParams editTextUserNameParams;
		// The sizes follow the shared Constants.SCREENT_ORIENT value as it stands when the layout
		// is built, not the live configuration: fields are 40 dp tall in landscape and 44 dp
		// otherwise.
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			editTextUserNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity,40));
		}else{
			editTextUserNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity,44));
		}
		editTextUserNameParams.setMargins( 0,DensityUtil.dpToPx(activity, 4), 0, DensityUtil.dpToPx(activity, 10));
		editTextUserNameParams.gravity = Gravity.CENTER;
		accountInput.setLayoutParams(editTextUserNameParams);
		// The password field sits in a RelativeLayout so that the toggle image can be laid over
		// its right edge, centred vertically, instead of taking its own row.
		RelativeLayout editTextNewPassWordFather = new RelativeLayout(activity);
		LinearLayout.LayoutParams editTextNewPassWordFatherParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editTextNewPassWordFather.setLayoutParams(editTextNewPassWordFatherParams);
		passwordInput = new EditText(activity);
		passwordInput.setCompoundDrawablePadding(DensityUtil.dpToPx(activity, 4));
		passwordInput.setPadding(DensityUtil.dpToPx(activity, 14),DensityUtil.dpToPx(activity, 2), DensityUtil.dpToPx(activity, 4), DensityUtil.dpToPx(activity, 2));
		passwordInput.setHint(StringResUtil.getString(activity,"mg_login_password"));  
		passwordInput.setCompoundDrawablePadding(DensityUtil.dpToPx(activity,4));
		passwordInput.setTextSize(DensityUtil.dpToPx(activity,4));
	    // This hidden type is overwritten at the end of buildLayout, which switches the field to
	    // visible text.
	    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Drawable editTextNewPassWordLogo = ResourceLoader.loadBitmapDrawable("zendanix_password.png"); //左边的drawabl
		editTextNewPassWordLogo.setBounds(0, 0, DensityUtil.dpToPx(activity, 16), DensityUtil.dpToPx(activity, 18));
		passwordInput.setCompoundDrawables(editTextNewPassWordLogo, null, null, null);
		passwordInput.setBackground(createRoundedBackground(10,Color.parseColor("#e5e5e5"),Color.parseColor("#e5e5e5"),true,0));
		LinearLayout.LayoutParams editTextPassWordParams;
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			editTextPassWordParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity,40));
			editTextPassWordParams.setMargins(0, DensityUtil.dpToPx(activity, 4), 0, DensityUtil.dpToPx(activity, 6));
		}else {
			editTextPassWordParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity,44));
			editTextPassWordParams.setMargins(0, DensityUtil.dpToPx(activity, 4), 0, DensityUtil.dpToPx(activity, 10));
		}
		passwordInput.setLayoutParams(editTextPassWordParams);
		passwordToggle = new ImageView(activity);
		passwordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi1.png"));
		RelativeLayout.LayoutParams hideNewPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// setMargins takes pixels, so this right margin is 15 px and is not scaled like the dp
		// values around it. The 30 dp size set below replaces the MATCH_PARENT values given to the
		// constructor.
		hideNewPassWordParams.setMargins(0, 0, 15, 0);
		hideNewPassWordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hideNewPassWordParams.addRule(RelativeLayout.CENTER_VERTICAL);

		hideNewPassWordParams.height = DensityUtil.dpToPx(activity, 30);
		hideNewPassWordParams.width = DensityUtil.dpToPx(activity, 30);
		passwordToggle.setLayoutParams(hideNewPassWordParams);

		// The toggle is added after the field, so within the RelativeLayout it is drawn on top of
		// the field and receives touches in that area.
		editTextNewPassWordFather.addView(passwordInput);
		editTextNewPassWordFather.addView(passwordToggle);
		top.addView(accountInput);
		top.addView(editTextNewPassWordFather);

		signUpButton = new Button(activity);//注册按钮
		signUpButton.setPadding(0, 0, 0, 0);
		signUpButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonSignInParams;
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			buttonSignInParams =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 36));
			buttonSignInParams.setMargins(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 26), 0);
		}else {
			buttonSignInParams =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 44));
			buttonSignInParams.setMargins(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 16), DensityUtil.dpToPx(activity, 26), 0);
		}

        signUpButton.setLayoutParams(buttonSignInParams);
		signUpButton.setBackground(createRoundedBackground(10,Color.parseColor("#FFA424"),Color.parseColor("#FFA424"),true,10));
        signUpButton.setText(StringResUtil.getString(activity,"register"));//字体内容 
        signUpButton.setTextColor(Color.parseColor("#FFFFFF"));//字体颜色
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			signUpButton.setTextSize(DensityUtil.dpToPx(activity,5)); //字体大小
		}else {
			signUpButton.setTextSize(DensityUtil.dpToPx(activity,6)); //字体大小
		}
        signUpButton.setAllCaps(false);//全部不大写英文

		LinearLayout visitorLayout = new LinearLayout(activity); //渲染使用其他方式登录的布局
		LinearLayout.LayoutParams visitorLayoutParams =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			visitorLayoutParams.setMargins(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 6), DensityUtil.dpToPx(activity, 26), 0);
		}else {
			visitorLayoutParams.setMargins(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 26), 0);
		}
		visitorLayout.setLayoutParams(visitorLayoutParams);//设置布局

		View leftSlide = new View(activity); //其他方式登录左边的分隔线
		leftSlide.setBackgroundColor(Color.GRAY); //设置背景为灰色
		// Width 0 with weight 1 on both side lines makes them share equally the width the text
		// leaves over, so the text stays centred between two lines of equal length.
		LinearLayout.LayoutParams leftSlideParams =  new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(activity, 0.5f), 1); //变为0后就均分
		leftSlideParams.gravity = Gravity.CENTER_VERTICAL;//垂直居中
		leftSlide.setLayoutParams(leftSlideParams);

		TextView visitorText  = new TextView(activity);
		visitorText.setTextColor(Color.GRAY);//字体颜色
		visitorText.setTextSize(DensityUtil.dpToPx(activity,4));//字体大小
		visitorText.setText(StringResUtil.getString(activity,"another_login"));//使用其他方式登录
		LinearLayout.LayoutParams visitorTextParams =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		visitorTextParams.setMargins(DensityUtil.dpToPx(activity, 6), 0, DensityUtil.dpToPx(activity, 6), 0);
		visitorText.setGravity(4);
		visitorText.setLayoutParams(visitorTextParams);

		View rightSlide = new View(activity);
		rightSlide.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams rightSlideParams =  new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(activity, 0.5f), 1);
		rightSlideParams.gravity = Gravity.CENTER_VERTICAL;
		rightSlide.setLayoutParams(rightSlideParams);

		visitorLayout.addView(leftSlide);
		visitorLayout.addView(visitorText);
		visitorLayout.addView(rightSlide);

		LinearLayout userAgreeLayout = new LinearLayout(activity);//协议布局
		LinearLayout.LayoutParams userAgreeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userAgreeLayoutParams.setMargins(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 26), 0);
		userAgreeLayout.setLayoutParams(userAgreeLayoutParams);

		TextView agreeText = new TextView(activity);
		agreeText.setText(StringResUtil.getString(activity,"mg_register_agree_one"));
		agreeText.setTextColor(Color.parseColor("#0F0816"));
		agreeText.setTextSize(DensityUtil.dpToPx(activity,4));
		LinearLayout.LayoutParams agreeTextParam =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreeTextParam.rightMargin = DensityUtil.dpToPx(activity,6);
		agreeText.setLayoutParams(agreeTextParam);

		TextView ua = new TextView(activity);
		ua.setText(StringResUtil.getString(activity,"mg_register_agree_two"));
		ua.setTextColor(Color.parseColor("#278de1"));
		ua.setTextSize(DensityUtil.dpToPx(activity,4));
        ua.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );

		LinearLayout.LayoutParams uaParam =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ua.setLayoutParams(uaParam);

        TextView privacy = new TextView(activity);
		privacy.setText(StringResUtil.getString(activity,"mg_register_agree_three"));
		privacy.setTextColor(Color.parseColor("#278de1"));
		privacy.setTextSize(DensityUtil.dpToPx(activity,4));
		privacy.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );

        LinearLayout.LayoutParams privacyParam =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// privacy is added to contentLayout on its own, not to userAgreeLayout, so it appears on a
		// separate line under the agreement row with its own 26 dp margins.
		privacyParam.setMargins(DensityUtil.dpToPx(activity, 26), 0, DensityUtil.dpToPx(activity, 26), 0);
		privacy.setLayoutParams(privacyParam);

		userAgreeLayout.addView(agreeText);
		userAgreeLayout.addView(ua);

		RelativeLayout otherLoginLayout = new RelativeLayout(activity);//Facebook google 登录按钮
		LinearLayout.LayoutParams otherLoginLayoutParam =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		otherLoginLayoutParam.setMargins(DensityUtil.dpToPx(activity, 26), 0, DensityUtil.dpToPx(activity, 26), 0);
		otherLoginLayout.setLayoutParams(otherLoginLayoutParam);

		Button btnFacebook =  new Button(activity);
		RelativeLayout.LayoutParams btnFacebookParams;
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			btnFacebookParams =  new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 36), DensityUtil.dpToPx(activity, 26));
		}else {
			btnFacebookParams =  new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 30));
		}
		// Both social buttons align to the parent's left edge. The 36 dp left margin on the
		// Facebook button places it to the right of the Google button instead of on top of it.
		btnFacebookParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnFacebookParams.setMargins(DensityUtil.dpToPx(activity, 36), 0, 0, 0);
		btnFacebook.setLayoutParams(btnFacebookParams);
		btnFacebook.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_facebook.png"));

		Button btnGoogle = new Button(activity);
		RelativeLayout.LayoutParams btnGoogleParams;
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			btnGoogleParams  = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 26));
		}else {
			btnGoogleParams  = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 30));
		}
		btnGoogleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnGoogle.setLayoutParams(btnGoogleParams);
		btnGoogle.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_google.png"));

		// The visitor button is centred inside a rounded box with a 0.5 dp gray stroke, and that
		// box is aligned to the right edge of the row.
		RelativeLayout mgLayout = new RelativeLayout(activity); //访客登录按钮布局
		RelativeLayout.LayoutParams mgLayoutParams;
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE){ //横屏
			mgLayoutParams  = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 26), DensityUtil.dpToPx(activity, 26));
		}else {
			mgLayoutParams  = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 30));
		}
		mgLayout.setBackground(createRoundedBackground(10,Color.parseColor("#EBEBEB"),Color.GRAY,true,DensityUtil.dpToPx(activity,0.5f)));
		mgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mgLayout.setLayoutParams(mgLayoutParams);

		Button btnMg = new Button(activity);
		RelativeLayout.LayoutParams btnMgParams;
		if(Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			btnMgParams  = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 14), DensityUtil.dpToPx(activity, 14));
		}else {
			btnMgParams  = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 20));

		}
		btnMgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		btnMg.setLayoutParams(btnMgParams);
		btnMg.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_visitors2.png"));
		mgLayout.addView(btnMg);

		otherLoginLayout.addView(btnGoogle);
		otherLoginLayout.addView(btnFacebook);
		otherLoginLayout.addView(mgLayout);

		// Children are stacked top to bottom in this order: top bar, input fields, register
		// button, agreement row, privacy link, divider row and social row.
		contentLayout.addView(topBar);
		contentLayout.addView(top);
		contentLayout.addView(signUpButton);
		contentLayout.addView(userAgreeLayout);
		contentLayout.addView(privacy);
		contentLayout.addView(visitorLayout);
		contentLayout.addView(otherLoginLayout);

		// The listener fields declared later in the class are already set here, because field
		// initialisers run during construction, before onCreate can call buildLayout.
		signUpButton.setOnClickListener(signUpClickListener);
		btnFacebook.setOnClickListener(facebookClickListener);
		btnGoogle.setOnClickListener(googleClickListener);
		passwordToggle.setOnClickListener(passwordToggleListener);
		// getAcceptedChars limits typed characters to those in the "restrictions" string resource,
		// which is read each time the listener asks for them.
		accountInput.setKeyListener(new DigitsKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
			@Override
			protected char[] getAcceptedChars() {
				return StringResUtil.getString(activity, "restrictions").toCharArray();
			}
		});

		// Both links dismiss this dialog first and then hand over to ActivityNavigator, so the
		// agreement dialogs are not stacked on top of it.
		ua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//用户协议
				dismiss();
				ActivityNavigator.showUserAgreementDialog(activity);
			}
		});
        privacy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//隐私政策
				dismiss();
				ActivityNavigator.showAgreementDialog(activity);
			}
		});
		// The visitor button calls visitorLoginListener without a null check, so
		// setVisitorLoginListener must be called before the user can press it.
		btnMg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//访客登录
				AdjustEvents.trackLoginOnclick();
				TrackingEvents.trackPageOnclick(activity,"3",5,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
				TrackingEvents.trackOnclick(activity,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,5,System.currentTimeMillis(),"1.8.5","",0);
				visitorLoginListener.login();
			}
		});
		//隐藏显示按钮
        passwordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi1.png"));
			// The layout ends in the visible state and sets passwordVisibleState to 1 to match, so
			// the first toggle click hides the text. The two must change together or the toggle
			// image and the field disagree.
			passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordVisibleState = 1;
	}
	/**
	 * 游客登录
	 */
	public void guestLogin() {
		 // loadSavedCredentials runs only when a guest listener is set. With both saved values
		 // empty, it asks for a new guest account. If either value is non-empty, for example UN
		 // "abc" and PW "", it logs in with the stored pair as it is.
		 if (guestLoginListenter != null) {
			  loadSavedCredentials();
			  if (savedUsername.equals("") && savedPassword.equals("")) {
				  guestLoginListenter.onGuestSignUp();
			  } else {
				  guestLoginListenter.onGuestLogin(new Guest(savedUsername,savedPassword));
			  }
		  }			
	}
	/**
	 * Google登录
	 */
   public void googleLogin() {
	   // Does nothing when no Google listener has been set, so clicks have no effect until
	   // setGoogleLoginListener is called.
	   if (googleLoginListenter != null) {				
				googleLoginListenter.onGoogleLogin();			
		   }						
   }
	//Facebook登录的点击事件
	private View.OnClickListener facebookClickListener = new View.OnClickListener() {
			// Passing 1 sends an empty Guest, so this button never uses saved credentials;
			// handleFacebookLogin(2) is the path that does.
			public void onClick(View view) {
				Log.e("clickListenerFaceBook","clickListenerFaceBook");
				AdjustEvents.trackLoginOnclick();
				TrackingEvents.trackOnclick(activity,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,3,System.currentTimeMillis(),"1.8.5","",0);//注册页点击埋点
				//垫页-Facebook登录按钮点击
               TrackingEvents.trackPageOnclick(activity,"3",2,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
				handleFacebookLogin(1);
			}
		};
	//Google登录的点击事件	
	private View.OnClickListener googleClickListener = new View.OnClickListener() {
			@Override		
			public void onClick(View view) {
				// The tracking calls come first and run even when no Google listener is set.
				AdjustEvents.trackLoginOnclick();
				TrackingEvents.trackOnclick(activity,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,2,System.currentTimeMillis(),"1.8.5","",0);//注册页点击埋点
                //垫页-Google登录按钮点击
				TrackingEvents.trackPageOnclick(activity,"3",1,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
                googleLogin();
			}
	};

	private View.OnClickListener guestTipsClickListener = new View.OnClickListener() {		
		@Override		
		public void onClick(View view) { //游客提示			
			// GuestTipDialog is reached through its own getInstance. guestTipsListener dismisses
			// that same instance on both answers, and only the positive answer goes on to
			// guestLogin.
			GuestTipDialog guestTipDialog = GuestTipDialog.getInstance(activity);
			guestTipDialog.setGuestTipLoginListener(guestTipsListener);
			guestTipDialog.show();
		}
	};
	PairActionListener guestTipsListener = new PairActionListener() {
      @Override
      public void onSuccess() {
		  //游客登录
		  GuestTipDialog.getInstance(activity).dismiss();	
		  guestLogin();
      }
      @Override		
      public void onFailure() {		    
		  //关闭提示		
		  GuestTipDialog.getInstance(activity).dismiss();
      }	
    };
	/**
	 * 生成新的账号密码并以明文显示
	 */
	private View.OnClickListener showNewPawListener = new View.OnClickListener() {
			// Fills both fields the same way show does and switches the password field to visible
			// text so the generated value can be read.
			@Override
			public void onClick(View v) {       
				String randomNumber = generateRandomUsername();
				accountInput.setText("G"+randomNumber);
				passwordInput.setText(generateRandomPassword());
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle.setBackground(drawableLoader.loadBitmapDrawable("xianshi1.png"));
			}		
		};
	/**
	 * 关闭按钮的点击事件
	 */
	private View.OnClickListener closeListener = new View.OnClickListener() {		
		@Override		
		public void onClick(View view) {
			//关闭			
			dismiss();
			ActivityNavigator.showLoginChooseDialog(activity);
		}
	};	
	/**
	 * 从SharedPreferences读取本地保存的账号密码
	 */
	public void loadSavedCredentials() {
		// The "config" file is private to the app. The UN and PW keys default to "", so a missing
		// entry reads as an empty string, which is what the callers test for.
		SharedPreferences savedCredentials = this.activity
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		savedUsername = savedCredentials.getString("UN", "").toString();
		savedPassword = savedCredentials.getString("PW", "").toString();
	}
	/**
	 * 设置注册监听
	 * @param newUserSignUpListenter
	 */
	public void setNewUserSignUpListener(NewUserSignUpListener newUserSignUpListenter) {
		this.newUserSignUpListenter = newUserSignUpListenter;
	}
	/**
	 * Facebook登录，state为1时直接登录，为2时使用本地保存的账号
	 * @param state
	 */
	public void handleFacebookLogin(int state) {
		// Credentials are read before the listener check, so they are refreshed even when no
		// Facebook listener is set, and state 1 ignores them. State 2 with nothing saved reports
		// onWrongSend(1), and any state other than 1 or 2 does nothing.
		loadSavedCredentials();
		if (facebookLoginListenter != null) {
			if (state == 1) {
				facebookLoginListenter.onFacebookLogin(new Guest("", ""));
			} else if (state == 2) {
				if (savedUsername.equals("") && savedPassword.equals("")) {
					facebookLoginListenter.onWrongSend(1);
				} else {
					facebookLoginListenter.onFacebookLogin(new Guest(savedUsername, savedPassword));
				}
			}
		}
	}
	/**
	 * state为0时提交注册，为1时账号为空，为2时密码为空
	 * @param state
	 */
	public void handleNewUserSignUp(int state) {
		// With no listener set, even state 0 does nothing, and any state outside 0 to 2 is
		// ignored. The Member takes the fields' text at the moment of the call.
		if (this.newUserSignUpListenter != null) {
			if (state == 0) {
				newUserSignUpListenter.onNewUserSignUp(new Member(accountInput
						.getEditableText().toString(), passwordInput
						.getEditableText().toString()), 1);		
			} else if (state == 1) {
				newUserSignUpListenter.onWrongSend(StringResUtil.getString(activity,"account_unable_blank"));
			} else if (state == 2) {
				newUserSignUpListenter.onWrongSend(StringResUtil.getString(activity,"password_unable_blank"));
			}
		}
	}

			/**
			 * Tracking runs on every click, before validation, so rejected and throttled clicks
			 * are counted too.
			 */
			private View.OnClickListener signUpClickListener = new View.OnClickListener() {
			    //注册点击事件
				@Override
				public void onClick(View view) {
					//注册页点击埋点
                   TrackingEvents.trackOnclick(activity,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,6,System.currentTimeMillis(),"1.8.5","",0);
                    //垫页-注册按钮点击
                    TrackingEvents.trackPageOnclick(activity,"3",6,Constants.ZENDANIX_GAME_ID,Constants.ZENDANIX_PACKET_ID,"",System.currentTimeMillis(),"1.8.5","");
					// The account is checked first, so with both fields empty only the account
					// error is reported.
					if (accountInput.getEditableText().toString().equals("")) {
						handleNewUserSignUp(1);
					} else if (passwordInput.getEditableText().toString().equals("")) {
						handleNewUserSignUp(2);
					} else {
						// The click already runs on the UI thread, so runOnUiThread executes the
						// block at once and the Handler created in it posts to the main looper.
						// The background restore fires 3000 ms after each click, whether or not
						// that click was accepted.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								new Handler().postDelayed(new Runnable(){

									@Override
									public void run() {
										signUpButton.setBackground(drawableLoader.loadBitmapDrawable("bottom2.png")); //3S 后恢复背景
									}
								}, 3000);
							}
						});
						long curTime = System.currentTimeMillis();
						// The pressed background is set on every click that passes the empty
						// checks. Each such click schedules its own restore, so rapid clicks leave
						// several restores pending.
						signUpButton.setBackground(drawableLoader.loadBitmapDrawable("bottom4.png"));//点击后切换背景
						// Throttle example: with lastSignUpClickTime at 10000, a click at 12000
						// (gap 2000) is skipped, and a click at 13500 (gap 3500) submits and
						// becomes the new reference. Skipped clicks do not move the reference.
						if(curTime-lastSignUpClickTime>3000){
							lastSignUpClickTime = curTime;
							handleNewUserSignUp(0);
						}
					}
				}
			};

	/**
	 * 生成随机用户名
	 * @return
	 */
	public static String generateRandomUsername() {
    	// Passes 8 to RandomUtil.randomDigits; show prefixes the result with "G" to form the
    	// account name.
    	return RandomUtil.randomDigits(8);
    }

	/**
	 * 生成随机密码
	 * @return
	 */
	private static String generateRandomPassword() {
		// Each of the 8 positions gets an independent digit from 0 to 9 via nextInt(10), so
		// results run from "00000000" to "99999999". Leading zeros are kept because the digits are
		// appended as text.
		SecureRandom random = new SecureRandom();
		StringBuilder password = new StringBuilder(8);
		for (int i = 0; i < 8; i++) {
			password.append(random.nextInt(10));
		}
		return password.toString();
	}

	@Override
	public void show() {
		// super.show() runs first because the first show triggers onCreate, which creates
		// accountInput and passwordInput; setting text before it would find them still null. Each
		// later show replaces whatever the user typed with new values.
		super.show();
		String randomNumber = generateRandomUsername();
		accountInput.setText("G"+randomNumber);
		passwordInput.setText(generateRandomPassword());
	}

	/**
	 * 创建圆角背景drawable
	 * @param radius
	 * @param color
	 * @return
	 */

	public GradientDrawable createRoundedBackground(int radius, int color,int colorStroke,boolean filled,int strokewidth) {
		// GradientDrawable takes an x and a y radius for each of the four corners, so repeating
		// radius eight times gives equal circular corners. The value is in pixels, for example 10
		// px for the inputs.
		float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadii(radii);
		// 设置是否填充
		background.setColor(filled ? color : Color.TRANSPARENT);  // 非填充颜色设置为透明
		// 设置边框颜色和宽度
		background.setStroke(strokewidth, colorStroke);
		return background;
	}
}
