/*
 * Shows a full-screen dialog where the user types a new password twice and submits it for the
 * account whose verification code was already obtained. getInstance caches one dialog per activity
 * and, on every call, stores the account and code in static fields. The first show runs onCreate,
 * which applies the locale, configures the window and builds the title bar, the tip text, the two
 * masked inputs and the submit button. Submitting passes the account, both typed values and the
 * code to PasswordManager without checking them here. Back returns to the channel dialog, and each
 * later show clears both inputs.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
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

import mobi.zendanix.integrate.EventListenter.RePasswordListener;
import mobi.zendanix.integrate.binding.PasswordManager;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class ResetPasswordDialog extends Dialog {

	/**
	 * Static, so the values from the latest getInstance call are the ones every submit sends, even
	 * when the dialog object is reused.
	 */
	private static String account;
	private static String verifyCode;
	
	public static int state = 0;
	public Activity activity;
	ResourceLoader imageLoader;

	EditText newPasswordInput;
	EditText confirmPasswordInput;

	Button submitButton;
	int gapX;
	int gapY;

	/**
	 * Cached per activity; getInstance builds a new dialog whenever the activity object differs.
	 */
	protected static ResetPasswordDialog instance;
	private RePasswordListener listener;

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			ActivityNavigator.showChannelDialog(activity);
		}
	};

	/**
	 * Sends both typed passwords unchanged, together with the stored account and code; any
	 * comparison or length rule is left to PasswordManager.resetPassword.
	 */
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			PasswordManager.getInstance().resetPassword(account, newPasswordInput.getText().toString(),confirmPasswordInput.getText().toString(),verifyCode);
		}
	};

	private ResetPasswordDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void show() {
		// Calling super.show() first means that on the first show onCreate has already built the
		// inputs before they are cleared.
		super.show();
		// Clearing here gives every reshow of the cached dialog empty fields; checking one field
		// is enough because buildLayout creates both together.
		if (newPasswordInput != null) {
			newPasswordInput.setText("");
			confirmPasswordInput.setText("");
		}
	}

	/**
	 * Overwrites account and verifyCode even when the cached instance is returned, so a second
	 * request for another account on the same activity switches the account that is submitted.
	 */
	public static ResetPasswordDialog getInstance(Activity context,String loginAccount,String verifyCode) {
		if (instance == null || instance.activity != context) {
			instance = new ResetPasswordDialog(context);
			
		}
		account = loginAccount;
		ResetPasswordDialog.verifyCode = verifyCode;
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载语言资源
		LocaleHelper.applyLocale(activity);

		// setupWindow must come before buildLayout because Window.requestFeature has to be called
		// before the window's content is set.
		setupWindow();
		buildLayout();

	}

	private void setupWindow() {

		// 设置宽度和对话框位置
		Window dialogWindow = this.getWindow();

		// The window fills the screen, and the transparent background below shows through around
		// the layout.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);// 把对话框背景设为透明
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assignment replaces every flag the window already had, leaving only fullscreen set.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// Outside taps are ignored, so the user leaves only through back, the back image or a
		// submit that moves on.
		this.setCanceledOnTouchOutside(false);
	}

	private void buildLayout() {
		state = 0;
		// The factory receives this dialog and returns the container that the top bar, the input
		// block and the button bar are added to, in that order.
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(
				activity, this);

		// back和reset label
		RelativeLayout topBar = new RelativeLayout(activity);
		topBar.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.weight = 1;
		param.gravity = Gravity.CENTER;
		param.height = DensityUtil.dip2px(activity, 50);
		param.width = DensityUtil.dip2px(activity, 180);
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			param.height = DensityUtil.dip2px(activity, 30);
		} else {
			param.height = DensityUtil.dip2px(activity, 50);
		}

		ImageView textViewBack = new ImageView(activity);
		// Here the back image sits at the top-left of the bar as a 55dp square.
		textViewBack.setBackground(ResourceLoader
				.loadBitmapDrawable("back1.png"));
		RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textViewBackParam.height = DensityUtil.dip2px(activity, 55);
		textViewBackParam.width = DensityUtil.dip2px(activity, 55);
		textViewBack.setLayoutParams(textViewBackParam);

		TextView getBackPassword = new TextView(activity);
		getBackPassword.setText(StringResUtil.getString(activity, "retrieve_password"));
		getBackPassword.setGravity(Gravity.CENTER);
		
		getBackPassword.setTextColor(Color.parseColor("#5092ca"));
		// 设置文本字体大小
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			// The dip2px result is passed to setTextSize, which reads it as sp; landscape uses 6
			// and portrait 7.
			getBackPassword.setTextSize(DensityUtil.dip2px(activity, 6));
		} else {
			getBackPassword.setTextSize(DensityUtil.dip2px(activity, 7));
		}

		RelativeLayout.LayoutParams getBackPasswordParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The top margin is in raw pixels, while the size below is a fixed 250dp by 40dp.
		getBackPasswordParams.setMargins(0, 20, 0, 0);
		getBackPasswordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		getBackPasswordParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		getBackPasswordParams.height = DensityUtil.dip2px(activity, 40);
		getBackPasswordParams.width = DensityUtil.dip2px(activity, 250);
		getBackPassword.setLayoutParams(getBackPasswordParams);

		topBar.addView(textViewBack);
		// The title is added last, so it is drawn over the back image wherever the two overlap.
		topBar.addView(getBackPassword);

		// 输入框部分（新密码和确认密码）
		LinearLayout input = new LinearLayout(activity);
		// Padding in raw pixels spaces the tip and both inputs away from the bar above and the
		// button below.
		input.setPadding(0, 20, 0, 25);
		input.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams inputParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		inputParam.weight = 4;
		inputParam.gravity = Gravity.CENTER;
		inputParam.height = DensityUtil.dip2px(activity, 10);
		inputParam.width = DensityUtil.dip2px(activity, 200);

		// 设置提示信息

		LinearLayout messageLayout = new LinearLayout(activity);
		// A horizontal row holding only the tip text, stretched to the full width of the input
		// block.
		messageLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		messageLayoutParams.setMargins(0, 0, 0, 0);
		messageLayoutParams.gravity = Gravity.CENTER;
		messageLayoutParams.width = LayoutParams.FILL_PARENT;
		messageLayoutParams.height = LayoutParams.WRAP_CONTENT;
		messageLayout.setLayoutParams(messageLayoutParams);

		TextView inputTipsTv = new TextView(activity);
		inputTipsTv.setTextSize(15);
		inputTipsTv.setText(StringResUtil.getString(activity,
				"new_password_tips"));
		inputTipsTv.setTextColor(Color.parseColor("#868686"));
		LinearLayout.LayoutParams inputTipsTvParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		inputTipsTvParams.setMargins(DensityUtil.dip2px(activity, 10),
				0, 0, 0);
		// The fixed 280dp width replaces the FILL_PARENT width passed to the constructor, and the
		// left margin is 10dp.
		inputTipsTvParams.width = DensityUtil.dip2px(activity, 280);
		inputTipsTv.setLayoutParams(inputTipsTvParams);
		messageLayout.addView(inputTipsTv);

		// 新密码输入框
		newPasswordInput = new EditText(activity);
		newPasswordInput.setPadding(10, 5, 10, 6);
		newPasswordInput.setHint(StringResUtil.getString(activity, "new_login_password"));
		newPasswordInput.setTextSize(16);
		newPasswordInput.setSingleLine();
		// The password variation makes the field show dots instead of the typed characters;
		// setSingleLine above keeps the entry on one line.
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setBackground(ResourceLoader
				.loadBitmapDrawable("line.png"));

		LinearLayout.LayoutParams passwordEtParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Margins are raw pixels; the fixed 40dp by 300dp size below replaces the FILL_PARENT
		// values passed to the constructor.
		passwordEtParams.setMargins(0, 10, 0, 21);
		passwordEtParams.gravity = Gravity.CENTER;
		passwordEtParams.weight = 1;
		passwordEtParams.height = DensityUtil.dip2px(activity, 40);
		passwordEtParams.width = DensityUtil.dip2px(activity, 300);
		newPasswordInput.setLayoutParams(passwordEtParams);

		// 再次输入密码框
		confirmPasswordInput = new EditText(activity);
		confirmPasswordInput.setPadding(10, 6, 10, 6);
		confirmPasswordInput.setHint(StringResUtil.getString(activity, "password_agin"));
		confirmPasswordInput.setTextSize(16);
		confirmPasswordInput.setSingleLine();
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordInput.setBackground(ResourceLoader
				.loadBitmapDrawable("line.png"));

		LinearLayout.LayoutParams passwordAgainEtParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		passwordAgainEtParams.setMargins(0, 10, 0, 21);
		passwordAgainEtParams.gravity = Gravity.CENTER;
		passwordAgainEtParams.weight = 1;
		passwordAgainEtParams.height = DensityUtil.dip2px(activity, 40);
		passwordAgainEtParams.width = DensityUtil.dip2px(activity, 300);
		confirmPasswordInput.setLayoutParams(passwordAgainEtParams);

		// Children stack vertically in this order: tip, new password, then confirmation.
		input.addView(messageLayout);
		input.addView(newPasswordInput);
		input.addView(confirmPasswordInput);

		// submit按钮
		LinearLayout buttonBar = new LinearLayout(activity);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams bbParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Side margins are raw pixels, and the 300dp by 40dp size below replaces MATCH_PARENT.
		bbParam.setMargins(70, 20, 70, 10);
		bbParam.weight = 1;
		bbParam.gravity = Gravity.CENTER;
		bbParam.height = DensityUtil.dip2px(activity, 40);
		bbParam.width = DensityUtil.dip2px(activity, 300);
		buttonBar.setLayoutParams(bbParam);

		submitButton = new Button(activity);
		submitButton.setPadding(3, 3, 3, 3);
		submitButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams buttonSignInParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonSignInParams.setMargins(0, 0, 0, 0);
		buttonSignInParams.height = DensityUtil.dip2px(activity, 40);
		buttonSignInParams.width = DensityUtil.dip2px(activity, 300);
		buttonSignInParams.gravity = Gravity.CENTER;
		submitButton.setLayoutParams(buttonSignInParams);
		submitButton.setBackground(ResourceLoader
				.loadBitmapDrawable("bottom3.png"));
		submitButton.setTextColor(Color.parseColor("#F8F8F8"));
		submitButton.setTextColor(Color.parseColor("#F8F8F8"));
		submitButton.setText(StringResUtil.getString(activity,
				"forget_password_submit"));
		// Of the three text colour calls, this last one, white, is the one that takes effect.
		submitButton.setTextColor(Color.parseColor("#FFFFFF"));
		submitButton.setTextSize(20);
		// Keeps the submit string as written instead of letting the button style upper-case it.
		submitButton.setAllCaps(false);

		buttonBar.addView(submitButton);

		llt1.addView(topBar);
		llt1.addView(input);
		llt1.addView(buttonBar);

		// Wired after every view exists, since both listeners reach fields that buildLayout has
		// just set.
		textViewBack.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);

	}

	/**
	 * Stores the callback that submitRePassword reports to; a later call replaces it.
	 */
	public void setRePasswordListener(RePasswordListener retrievePasswordListener) {
		listener = retrievePasswordListener;
	}
	/**
	 * Needs setRePasswordListener to have been called and the dialog shown once, since listener
	 * and newPasswordInput both start as null; only the first input's text is passed on.
	 */
	public void submitRePassword(){
		listener.onRePassword(newPasswordInput.getText().toString());
	}

}
