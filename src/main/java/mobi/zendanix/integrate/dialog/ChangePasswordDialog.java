/*
 * Builds, entirely in code, a full-screen dialog that collects an old password, a new password and
 * a confirmation of it, then hands the outcome to a registered ModifyPasswordListener. One
 * instance is cached in a static field per Activity, and getInstance rebuilds it when a different
 * Activity asks. onCreate applies the locale, configures the window and builds the view tree,
 * whose last step calls reset to reload preferences and empty the fields; show calls reset again
 * on every display. Each eye toggle flips its own 0/1 flag, while the submit button validates the
 * fields in order and passes a numeric state to reportState, which turns it into either a
 * ModifyPasswordBean or an error message.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.ModifyPasswordListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class ChangePasswordDialog extends Dialog {
	/**
	 * Cached dialog returned by getInstance; through its activity field it keeps a reference to
	 * the Activity it was built for until a different Activity requests a dialog.
	 */
	protected static ChangePasswordDialog instance;
	/**
	 * Public and static, so the value last parsed from the stored "choose" string by
	 * loadPreferences is readable from outside; it stays 0 when the key is absent.
	 */
	public static int chosenIndex = 0;
	private EditText oldPassword, confirmPassword,newPassword;
	ResourceLoader resourceHelper;
	private ImageView oldPasswordToggle,newPasswordToggle,confirmPasswordToggle,iconView;
	private Button submitButton;
	private ModifyPasswordListener modifyPasswordListener;
	/**
	 * Visibility flags for the three fields: 0 means masked and 1 means shown as plain text. Only
	 * the matching toggle listener changes each flag, and reset leaves them as they are, so a
	 * field shown before a dismiss is still shown on the next display.
	 */
	private int oldPasswordVisible = 0;
	private int newPasswordVisible = 0;
	private int confirmPasswordVisible = 0;
	/**
	 * Account name placed in the ModifyPasswordBean; it starts as "0" and is replaced by
	 * LoginSession's login account each time loadPreferences runs.
	 */
	String userNameCode="0";
	/**
	 * Loaded from the passwordCode preference with a default of "0"; the log calls print *** in
	 * place of it.
	 */
	String passwordCode="0";
	private int lastAction,lastState;
	private Activity activity;

	/**
	 * Private so instances come only from getInstance; the Activity serves as the Dialog context
	 * and also for string lookups, preferences and navigation.
	 */
	private ChangePasswordDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}


	/**
	 * Compares by identity, so the cached dialog is reused only for the very same Activity object;
	 * a recreated Activity, for example after rotation, gets a fresh dialog whose views belong to
	 * it.
	 */
	public static ChangePasswordDialog getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new ChangePasswordDialog(activity);
		}
		return instance;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before buildLayout, which is where every StringResUtil lookup for titles, hints and
		// button text takes place.
		LocaleHelper.applyLocale(activity);

		// configureWindow calls requestFeature, which Android accepts only before the dialog's
		// content is set, so it has to stay ahead of buildLayout.
		configureWindow();
		buildLayout();
	}


	private void configureWindow() {
		Window dialogWindow = getWindow();

		// MATCH_PARENT in both directions plus a transparent background make the window cover the
		// screen while showing only the views added in buildLayout.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment replaces every existing window flag with FLAG_FULLSCREEN alone instead
		// of adding it to the current set.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Touches outside the content do not cancel the dialog; it closes through the top bar
		// callbacks or a direct dismiss.
		setCanceledOnTouchOutside(false);
	}


	/**
	 * Creates the top bar and a vertical input column holding the old, new and confirm rows plus
	 * the submit bar, attaches both to the root layout from DialogLayoutFactory, wires the click
	 * listeners and finally clears the fields. Each password row uses the same pattern: a
	 * RelativeLayout 40 high and 300 wide that holds an EditText filling it and a 30 by 30 toggle
	 * pinned to its right edge.
	 */
	private void buildLayout() {
		// Root layout
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

		String leftDrawable = "back1.png";

		String rightDrawable = "zendanix_close.png";

		// onSuccess closes this dialog and then asks ActivityNavigator to dismiss the account
		// dialog, while onFailure closes only this one; TopBarBuilder decides which bar control
		// fires which callback.
		TopBarBuilder dialogTitle = new TopBarBuilder().setTitle(StringResUtil.getString(activity, "flow_password_update_title")).setLeftDrawable(leftDrawable)
				.setRightDrawable(rightDrawable)
				.setTitleListener(new PairEventListener() {
					@Override
					public void onSuccess() {
						dismiss();
						ActivityNavigator.dismissAccountDialog(activity);
					}


					@Override
					public void onFailure() {
						dismiss();
					}
				});
		RelativeLayout topBar = dialogTitle.build(activity, resourceHelper, true, true);


	    // 创建重设密码的输入区LinearLayout
	    LinearLayout input = new LinearLayout(activity);
		input.setPadding(20,0,20,30);
		input.setOrientation(LinearLayout.VERTICAL);
		LayoutParams inputParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		inputParams.weight=8;
		inputParams.gravity=Gravity.CENTER;
		inputParams.height=DensityUtil.dip2px(activity,10);
		inputParams.width = DensityUtil.dip2px(activity,200);


		// 创建第三个重设密码
		RelativeLayout editTextAgainPassWordFather = new RelativeLayout(activity);
		editTextAgainPassWordFather.setPadding(0,0,0,0);
		LayoutParams editTextAgainPassWordFatherParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		editTextAgainPassWordFatherParams.setMargins(0, 10, 0, 0);
		editTextAgainPassWordFatherParams.gravity = Gravity.CENTER;
		editTextAgainPassWordFatherParams.height=DensityUtil.dip2px(activity,40);
		editTextAgainPassWordFatherParams.width = DensityUtil.dip2px(activity,300);
		editTextAgainPassWordFather.setLayoutParams(editTextAgainPassWordFatherParams);


		confirmPassword = new EditText(activity);
		confirmPassword.setPadding(10,6,10,6);
		confirmPassword.setTextSize(16);
		// Starts masked; confirmToggleListener switches between this input type and a
		// visible-password type.
		confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Drawable confirmPasswordIcon = ResourceLoader.loadBitmapDrawable("lock.png");
		// setCompoundDrawables draws a drawable only within the bounds already set on it, so
		// without this setBounds call the lock icon would have empty bounds and not appear.
		confirmPasswordIcon.setBounds(1,1,DensityUtil.dip2px(activity,30), DensityUtil.dip2px(activity,30));
		confirmPassword.setCompoundDrawables(confirmPasswordIcon, null, null, null);
		confirmPassword.setHint(StringResUtil.getString(activity, "flow_password_update_again_password"));
		confirmPassword.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
		RelativeLayout.LayoutParams editTextAgainPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editTextAgainPassWordParams.setMargins(0, 0, 0, 0);
		editTextAgainPassWordParams.height=DensityUtil.dip2px(activity,40);
		editTextAgainPassWordParams.width = DensityUtil.dip2px(activity,300);
		confirmPassword.setLayoutParams(editTextAgainPassWordParams);

		confirmPasswordToggle = new ImageView(activity);
		confirmPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi.png"));
		RelativeLayout.LayoutParams hideAgainPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		hideAgainPassWordParams.setMargins(0, 0, 15, 0);
		// Right-aligned and vertically centred inside the same RelativeLayout as the EditText, so
		// the toggle overlays the right end of the input.
		hideAgainPassWordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hideAgainPassWordParams.addRule(RelativeLayout.CENTER_VERTICAL);
		hideAgainPassWordParams.height=DensityUtil.dip2px(activity,30);
		hideAgainPassWordParams.width = DensityUtil.dip2px(activity,30);
		confirmPasswordToggle.setLayoutParams(hideAgainPassWordParams);

		// Adding the toggle after the EditText places it above the field in drawing order, so it
		// is visible and receives the taps.
		editTextAgainPassWordFather.addView(confirmPassword);
		editTextAgainPassWordFather.addView(confirmPasswordToggle);


		// 创建一个前重设密码
		RelativeLayout editTextOldPassWordFather = new RelativeLayout(activity);
		editTextOldPassWordFather.setPadding(0,0,0,0);
		LayoutParams editTextOldPassWordFatherParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		editTextOldPassWordFatherParams.setMargins(0, 10, 0, 0);
		editTextOldPassWordFatherParams.gravity = Gravity.CENTER;
		editTextOldPassWordFatherParams.height=DensityUtil.dip2px(activity,40);
		editTextOldPassWordFatherParams.width = DensityUtil.dip2px(activity,300);
		editTextOldPassWordFather.setLayoutParams(editTextOldPassWordFatherParams);


		oldPassword = new EditText(activity);
		oldPassword.setPadding(10,6,10,6);
		oldPassword.setTextSize(16);
		oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Drawable oldPasswordIcon = ResourceLoader.loadBitmapDrawable("lock.png");
		// Bounds are set on a separate drawable for each field, so every row owns its own lock
		// icon instance.
		oldPasswordIcon.setBounds(1,1,DensityUtil.dip2px(activity,30), DensityUtil.dip2px(activity,30));
		oldPassword.setCompoundDrawables(oldPasswordIcon, null, null, null);
		oldPassword.setHint(StringResUtil.getString(activity, "old_password"));
		oldPassword.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
		RelativeLayout.LayoutParams editTextOldPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editTextOldPassWordParams.setMargins(0, 0, 0, 0);
		editTextOldPassWordParams.height=DensityUtil.dip2px(activity,40);
		editTextOldPassWordParams.width = DensityUtil.dip2px(activity,300);
		oldPassword.setLayoutParams(editTextOldPassWordParams);

		oldPasswordToggle = new ImageView(activity);
		oldPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi.png"));
		RelativeLayout.LayoutParams hideOldPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		hideOldPassWordParams.setMargins(0, 0, 15, 0);
		hideOldPassWordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hideOldPassWordParams.addRule(RelativeLayout.CENTER_VERTICAL);
		hideOldPassWordParams.height=DensityUtil.dip2px(activity,30);
		hideOldPassWordParams.width = DensityUtil.dip2px(activity,30);
		oldPasswordToggle.setLayoutParams(hideOldPassWordParams);

		editTextOldPassWordFather.addView(oldPassword);
		editTextOldPassWordFather.addView(oldPasswordToggle);


		// 创建第二重设密码
		RelativeLayout editTextNewPassWordFather = new RelativeLayout(activity);
		editTextNewPassWordFather.setPadding(0,0,0,0);
		LayoutParams editTextNewPassWordFatherParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		editTextNewPassWordFatherParams.setMargins(0, 10, 0, 0);
		editTextNewPassWordFatherParams.gravity = Gravity.CENTER;
		editTextNewPassWordFatherParams.height=DensityUtil.dip2px(activity,40);
		editTextNewPassWordFatherParams.width = DensityUtil.dip2px(activity,300);
		editTextNewPassWordFather.setLayoutParams(editTextNewPassWordFatherParams);

		newPassword = new EditText(activity);
		newPassword.setPadding(10,6,10,6);
		newPassword.setTextSize(16);
		newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Drawable newPasswordIcon = ResourceLoader.loadBitmapDrawable("lock.png");
		newPasswordIcon.setBounds(1,1,DensityUtil.dip2px(activity,30), DensityUtil.dip2px(activity,30));
		newPassword.setCompoundDrawables(newPasswordIcon, null, null, null);
		newPassword.setHint(StringResUtil.getString(activity, "new_password"));
		newPassword.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
		RelativeLayout.LayoutParams editTextNewPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editTextNewPassWordParams.setMargins(0, 0, 0, 0);
		editTextNewPassWordParams.height=DensityUtil.dip2px(activity,40);
		editTextNewPassWordParams.width = DensityUtil.dip2px(activity,300);
		newPassword.setLayoutParams(editTextNewPassWordParams);

		newPasswordToggle= new ImageView(activity);
		newPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi.png"));
		RelativeLayout.LayoutParams hideNewPassWordParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		hideNewPassWordParams.setMargins(0, 0, 15, 0);
		hideNewPassWordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hideNewPassWordParams.addRule(RelativeLayout.CENTER_VERTICAL);
		hideNewPassWordParams.height=DensityUtil.dip2px(activity,30);
		hideNewPassWordParams.width = DensityUtil.dip2px(activity,30);
		newPasswordToggle.setLayoutParams(hideNewPassWordParams);

		editTextNewPassWordFather.addView(newPassword);
		editTextNewPassWordFather.addView(newPasswordToggle);



		LinearLayout buttonBar= new LinearLayout(activity);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setGravity(Gravity.CENTER);
		LayoutParams buttonBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The submit bar sits 40 below the confirm row and holds a single button of the same 300
		// width as the input rows.
		buttonBarParams.setMargins(40, 40, 40, 20);
		buttonBarParams.weight=1;
		buttonBarParams.gravity=Gravity.CENTER;
		buttonBarParams.height=DensityUtil.dip2px(activity,40);
		buttonBarParams.width = DensityUtil.dip2px(activity,300);
		buttonBar.setLayoutParams(buttonBarParams);


		submitButton = new Button(activity);

		submitButton.setPadding(3,3,3,3);
		submitButton.setGravity(Gravity.CENTER);
		LayoutParams buttonSignInParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonSignInParams.setMargins(0, 0, 0, 0);
		buttonSignInParams.height=DensityUtil.dip2px(activity,40);
		buttonSignInParams.width = DensityUtil.dip2px(activity,300);
		buttonSignInParams.gravity=Gravity.CENTER;
		submitButton.setLayoutParams(buttonSignInParams);
		submitButton.setBackground(ResourceLoader.loadBitmapDrawable("bottom3.png"));
		submitButton.setTextColor(Color.parseColor("#F8F8F8"));
		submitButton.setTextColor(Color.parseColor("#F8F8F8"));
		submitButton.setText(StringResUtil.getString(activity, "forget_password_submit"));
		// Of the three setTextColor calls on this button, the last one decides the colour, so the
		// text is drawn in #FFFFFF.
		submitButton.setTextColor(Color.parseColor("#FFFFFF"));
		submitButton.setTextSize(20);
		// setAllCaps(false) keeps the localized submit label in the case it was stored in, rather
		// than forcing upper case.
		submitButton.setAllCaps(false);
		buttonBar.addView(submitButton);

		LinearLayout buttonMessage= new LinearLayout(activity);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonMessageParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonMessageParam.setMargins(80, 20, 80, 20);
		buttonMessageParam.weight=1;
		buttonMessageParam.gravity=Gravity.CENTER;
		buttonMessageParam.height=DensityUtil.dip2px(activity,30);
		buttonMessageParam.width = DensityUtil.dip2px(activity,250);
		buttonMessage.setLayoutParams(buttonMessageParam);

		LinearLayout rememberMe= new LinearLayout(activity);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams rememberMeParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rememberMeParam.rightMargin=30;
		rememberMeParam.height=DensityUtil.dip2px(activity,30);
		rememberMeParam.width = DensityUtil.dip2px(activity,130);
		rememberMe.setLayoutParams(rememberMeParam);

		ImageView img = new ImageView(activity);
		img.setPadding(0, 0, 0, 0);
		img.setBackground(ResourceLoader.loadBitmapDrawable("fankuan.png"));
		LayoutParams imgParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imgParam.setMargins(0, 0, 0, 0);
		imgParam.height = DensityUtil.dip2px(activity,29);
		imgParam.width = DensityUtil.dip2px(activity,30);
		img.setLayoutParams(imgParam);


		TextView rememberme = new TextView(activity);
		rememberme.setText("Remember Me");
		rememberme.setTextColor(Color.parseColor("#0F0816"));
		rememberme.setTextSize(16);
		LayoutParams remembermeParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		remembermeParam.rightMargin=90;
		remembermeParam.gravity=Gravity.CENTER_VERTICAL;
		remembermeParam.height=DensityUtil.dip2px(activity,20);
		remembermeParam.width = DensityUtil.dip2px(activity,80);
		rememberme.setLayoutParams(remembermeParam);

		rememberMe.addView(img);
		rememberMe.addView(rememberme);

		TextView forgotPassword = new TextView(activity);
		forgotPassword.setTextSize(12);
		forgotPassword.setText(Html.fromHtml("<u>Forgot Password?</u>"));
		LayoutParams forgotPasswordParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		forgotPasswordParam.rightMargin=30;
		forgotPasswordParam.gravity=Gravity.CENTER_VERTICAL;
		forgotPasswordParam.height=DensityUtil.dip2px(activity,20);
		forgotPasswordParam.width = DensityUtil.dip2px(activity,120);
		forgotPassword.setLayoutParams(forgotPasswordParam);


		buttonMessage.addView(rememberMe);
		buttonMessage.addView(forgotPassword);

		// This order fixes the on-screen sequence: old, new, confirm, then the submit bar.
		input.addView(editTextOldPassWordFather);
		input.addView(editTextNewPassWordFather);
		input.addView(editTextAgainPassWordFather);
		input.addView(buttonBar);

		llt1.addView(topBar);
		llt1.addView(input);

		// 点击监听
		submitButton.setOnClickListener(submitListener);
		// The listener objects are field initializers, so they already exist when the constructor
		// returns, well before onCreate reaches these calls.
		oldPasswordToggle.setOnClickListener(oldToggleListener);
		newPasswordToggle.setOnClickListener(newToggleListener);
		confirmPasswordToggle.setOnClickListener(confirmToggleListener);


		// On the first display this runs inside super.show, and show then calls reset a second
		// time, so the fields are cleared twice.
		reset();
	}


	// 事件处理
	private  View.OnClickListener oldToggleListener = new View.OnClickListener() {
		// Flag 0 switches the field to a visible-password input type with the alternate icon and
		// sets 1; flag 1 restores TYPE_CLASS_TEXT with the password variation and the original
		// icon and sets 0. Any other value leaves everything unchanged.
		public void onClick(View view) {
			if (oldPasswordVisible == 0) {
				oldPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi1.png"));
				oldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPasswordVisible = 1;
			}else if (oldPasswordVisible == 1) {
				oldPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi.png"));
				oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPasswordVisible = 0;
			}
		}
	};
	/**
	 * The same two-state toggle as oldToggleListener, applied to the new-password field and its
	 * own flag.
	 */
	private  View.OnClickListener newToggleListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (newPasswordVisible == 0) {
				newPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi1.png"));
				newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPasswordVisible = 1;
			}else if (newPasswordVisible == 1) {
				newPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi.png"));
				newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPasswordVisible = 0;
			}
		}
	};
	/**
	 * The same two-state toggle again, for the confirm field and confirmPasswordVisible.
	 */
	private  View.OnClickListener confirmToggleListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (confirmPasswordVisible == 0) {
				confirmPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi1.png"));
				confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				confirmPasswordVisible = 1;
			}else if (confirmPasswordVisible == 1) {
				confirmPasswordToggle.setBackground(ResourceLoader.loadBitmapDrawable("xianshi.png"));
				confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				confirmPasswordVisible = 0;
			}
		}
	};
	
	
	
	
	private  View.OnClickListener cancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
			
		}
	};
	
	private  View.OnClickListener submitListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			

			// Checks run in a fixed order and stop at the first failure: blank old gives 2,
			// otherwise blank new gives 3, otherwise a confirm that differs from new gives 4, and
			// anything else gives 0. For example, old "a" with new and confirm both empty reports
			// 3, not 4; new "abc" with confirm "abd" reports 4. Text is not trimmed, so a single
			// space counts as filled in.
			if (oldPassword.getEditableText().toString().equals("")) {
				reportState(2);
			} else if(newPassword.getEditableText().toString().equals("")) {
				reportState(3);
			}else if (!confirmPassword.getEditableText().toString().equals(newPassword.getEditableText().toString())) {
				reportState(4);
			} else {
				reportState(0);
			}
			
		}
	};
	public void setModifyPasswordListener(
			ModifyPasswordListener modifyPasswordListener) {
		// With no listener set, reportState drops every state silently, including a valid
		// submission.
		this.modifyPasswordListener = modifyPasswordListener;
	}
	
	
	/**
	 * Maps state codes to callbacks: 0 sends a ModifyPasswordBean built from userNameCode and the
	 * current old and new text, while 1 to 4 each send one localized message through onWrongSend,
	 * and any other value does nothing. submitListener only produces 0, 2, 3 and 4, so code 1
	 * arrives only when a caller passes it directly.
	 */
	public void reportState(int state) {
		if (modifyPasswordListener != null) {
			if (state == 0) {

				// The confirmation text is left out of the bean because state 0 is reached only
				// once it equals the new text; userNameCode holds whatever the last reset loaded
				// from LoginSession.
				modifyPasswordListener.onModifyPassword(
						new ModifyPasswordBean(userNameCode,
								oldPassword.getEditableText().toString(),
								newPassword.getEditableText().toString()));
			} else if (state == 1) {
				modifyPasswordListener.onWrongSend(StringResUtil.getString(activity, "account_unable_blank"));
				
			} else if(state == 2){
				modifyPasswordListener.onWrongSend(StringResUtil.getString(activity, "old_password_unable_blank"));
			}else if(state == 3) {
				modifyPasswordListener.onWrongSend(StringResUtil.getString(activity, "new_password_unable_blank"));
			}else if(state == 4) {
				modifyPasswordListener.onWrongSend(StringResUtil.getString(activity, "forget_password_inconsistent"));
			}
			

		}

	}


	/**
	 * Reloads the account and the choice index first, then empties all three fields; input types
	 * and visibility flags are left as they were.
	 */
	public void reset() {

		reloadSettings();
		userNameCode.equals("0");
		oldPassword.setText("");
		newPassword.setText("");
		confirmPassword.setText("");

		// Only the account name appears in the log; the stored password value is replaced by ***
		// in the message.
		Log.e("initView","userNameCode = "+userNameCode+"passwordCode = "+"***");

	}
	/**
	 * Public entry that refreshes the preference-backed fields without clearing the inputs, which
	 * reset would also do.
	 */
	public  void reloadSettings() {
		loadPreferences();
	}


	/**
	 * Reads the private preferences file "menber". The "choose" entry is stored as a string and
	 * parsed to an int, so a non-numeric value throws NumberFormatException up through reset and
	 * show. The account name comes from LoginSession rather than from this file.
	 */
	public void loadPreferences() {
		SharedPreferences config = activity.getSharedPreferences("menber",
				Context.MODE_PRIVATE);

		if (config != null) {
			chosenIndex = Integer.parseInt(config.getString("choose", "0"));
			userNameCode = LoginSession.getInstance().getLoginAccount();
			passwordCode= config.getString("passwordCode", "0");

			Log.e("getPreferencesValue", "userNameCode = " + userNameCode + "passwordCode = " + "***");
		}
	}

	@Override
	public void show() {
		// super.show triggers onCreate on the first display, so the views exist before reset
		// touches them; the reverse order would fail on first use.
		super.show();
		// Because every display clears the fields and reloads the account, a reused cached
		// instance never shows text typed during an earlier display.
		reset();
	}
}
