/*
 * Builds a full-screen password-retrieval dialog: a TopBarBuilder title bar, a tip line, a
 * single-line account field and a submit button. As with the other dialogs, getInstance caches one
 * instance per Activity and records the caller's state in a static field. Submit reloads userCode
 * from SharedPreferences and hands the typed account text to the RePasswordListener. The title
 * bar's success callback opens a service dialog under a generated visitor name. Its failure
 * callback closes this dialog and, when state is 1, opens the channel dialog. Views are built once
 * per instance in onCreate, and show clears the account field each time the dialog appears.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.EventListenter.RePasswordListener;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.RandomUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class RetrievePasswordDialog extends Dialog {
	ResourceLoader resources;
	Button submitButton;
	/**
	 * Static, and reset to 0 whenever an instance builds its layout.
	 */
	public static int counter = 0;

	private RePasswordListener retrievePasswordListenter;

	int retryCount;
	EditText accountInput;
	public Activity activity;

	int inputMode;

	/**
	 * Holds the last value read by loadUserCode; "0" is also the fallback when the preference is
	 * missing.
	 */
	String userCode = "0";

	/**
	 * Shared by all instances and overwritten by every getInstance call; read later by the title
	 * bar's failure callback.
	 */
	public static int state;

	protected static RetrievePasswordDialog instance;

	private RetrievePasswordDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void show() {
		// super.show() must run first: on the first show it triggers onCreate, which creates
		// accountInput, so clearing earlier would hit a null field. On later shows the reused
		// views remain, and this wipes the previous entry.
		super.show();
		accountInput.setText("");
	}

	public static RetrievePasswordDialog getInstance(Activity activity,
			int stateFather) {
		state = stateFather;
		// Reuses the cached dialog only for the same Activity reference; stateFather is stored
		// even when the instance is reused.
		if (instance == null || instance.activity != activity) {
			instance = new RetrievePasswordDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleHelper.applyLocale(activity);
		// setupWindow must precede buildLayout because requestFeature throws once content has been
		// added to the window.
		setupWindow();
		buildLayout();
	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialogWindow
				.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning replaces any flags already set instead of adding to them.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);

	}

	private void buildLayout() {
		counter = 0;
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(
				activity, this);
		TopBarBuilder titleBuilder = new TopBarBuilder();
		RelativeLayout topBar = null;
		String backDrawpath = "back1.png";
		String forDrawPath = "btn_question.png";

		// Back image on the left, question image on the right, title from string resources; both
		// title-bar callbacks are delivered to the PairEventListener below.
		TopBarBuilder dialogTitle = titleBuilder
				.setTitle(StringResUtil.getString(activity, "retrieve_password"))
				.setLeftDrawable(backDrawpath).setRightDrawable(forDrawPath)
				.setTitleListener(new PairEventListener() {

					@Override
					public void onSuccess() {

						// The name is a fixed prefix plus nine random digits; the same string is
						// logged and passed to the service dialog along with a fixed tag.
						String randomNumber = RandomUtil.randomDigits(9);

						DebugLog.log("游客" + randomNumber);

						ActivityNavigator.showServiceDialog(activity, "游客"
								+ randomNumber, "examplesdk");

					}

					@Override
					public void onFailure() {
						// Dismisses first, then opens the channel dialog only when the caller
						// passed state 1; any other state just closes this dialog.
						dismiss();
						if (state == 1) {
							ActivityNavigator.showChannelDialog(activity);
						}
					}
				});
		topBar = dialogTitle.build(activity, resources, true, true);

		LinearLayout input = new LinearLayout(activity);
		input.setPadding(0, 20, 0, 25);
		input.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams inputParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		inputParams.weight = 4;
		inputParams.gravity = Gravity.CENTER;
		inputParams.height = DensityUtil.dpToPx(activity, 10);
		inputParams.width = DensityUtil.dpToPx(activity, 200);

		LinearLayout messageLayout = new LinearLayout(activity);
		messageLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams messageLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		messageLayoutParams.setMargins(0, 0, 0, 0);

		messageLayoutParams.gravity = Gravity.CENTER;
		messageLayoutParams.weight = 1;
		messageLayoutParams.height = DensityUtil.dpToPx(activity, 60);
		messageLayout.setLayoutParams(messageLayoutParams);

		TextView inputTipsTv = new TextView(activity);
		inputTipsTv.setTextSize(15);
		inputTipsTv.setText(StringResUtil.getString(activity,
				"input_account_tips"));
		inputTipsTv.setTextColor(Color.parseColor("#868686"));
		LayoutParams inputTipsTvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		inputTipsTvParams.setMargins(
				DensityUtil.dpToPx(activity, 10), 0, 0, 0);
		inputTipsTvParams.width = DensityUtil.dpToPx(activity, 280);
		inputTipsTv.setLayoutParams(inputTipsTvParams);

		messageLayout.addView(inputTipsTv);

		accountInput = new EditText(activity);

		// Padding values are raw pixels, while the icon bounds and layout sizes below are
		// converted from dp.
		accountInput.setPadding(10, 6, 10, 6);
		accountInput.setHint(StringResUtil.getString(activity,
				"mg_login_account"));
		accountInput.setTextSize(16);
		accountInput.setSingleLine();
		Drawable accountIcon = ResourceLoader.loadBitmapDrawable("user1.png");
		// Bounds are required because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's own bounds; here that
		// is a roughly 30dp square starting at pixel 1.
		accountIcon.setBounds(1, 1, DensityUtil.dpToPx(activity, 30), DensityUtil.dpToPx(activity, 30));
		accountInput.setCompoundDrawables(accountIcon, null, null, null);
		accountInput.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));

		LayoutParams editTextUserNameParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editTextUserNameParams.setMargins(0, 10, 0, 21);
		editTextUserNameParams.gravity = Gravity.CENTER;
		editTextUserNameParams.weight = 1;
		editTextUserNameParams.height = DensityUtil.dpToPx(activity,40);
		editTextUserNameParams.width = DensityUtil.dpToPx(activity,300);
		accountInput.setLayoutParams(editTextUserNameParams);

		input.addView(messageLayout);
		input.addView(accountInput);

		LinearLayout buttonBar = new LinearLayout(activity);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonBarParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonBarParams.setMargins(70, 20, 70, 10);
		buttonBarParams.weight = 1;
		buttonBarParams.gravity = Gravity.CENTER;
		buttonBarParams.height = DensityUtil.dpToPx(activity,40);
		buttonBarParams.width = DensityUtil.dpToPx(activity,300);
		buttonBar.setLayoutParams(buttonBarParams);

		submitButton = new Button(activity);
		submitButton.setPadding(3, 3, 3, 3);
		submitButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams buttonSignInParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonSignInParams.setMargins(0, 0, 0, 0);
		buttonSignInParams.height = DensityUtil.dpToPx(activity,40);
		buttonSignInParams.width = DensityUtil.dpToPx(activity,300);
		buttonSignInParams.gravity = Gravity.CENTER;
		submitButton.setLayoutParams(buttonSignInParams);

		submitButton.setBackground(ResourceLoader
				.loadBitmapDrawable("bottom5.png"));

		submitButton.setTextColor(Color.parseColor("#F8F8F8"));
		submitButton.setTextColor(Color.parseColor("#F8F8F8"));
		submitButton.setText(StringResUtil.getString(activity,
				"forget_password_submit"));
		// The last setTextColor call wins, so the button text is white.
		submitButton.setTextColor(Color.parseColor("#FFFFFF"));

		submitButton.setTextSize(20);

		submitButton.setAllCaps(false);

		buttonBar.addView(submitButton);

		llt1.addView(topBar);
		llt1.addView(input);
		llt1.addView(buttonBar);

		submitButton.setOnClickListener(submitClickListener);

		// Loads userCode from preferences once, when the layout is first built.
		verifyUserCode();

	}

	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			submitRetrievePassword();
		}
	};

	public void setRetrievePasswordListener(
			RePasswordListener retrievePasswordListener) {
		retrievePasswordListenter = retrievePasswordListener;
	}

	/**
	 * Refreshes userCode, then passes the raw field text, which may be empty. A listener must
	 * already be registered, because it is called without a null check.
	 */
	public void submitRetrievePassword() {
		loadUserCode();
		retrievePasswordListenter.onRePassword(accountInput.getText()
				.toString());
	}

	public void verifyUserCode() {
		loadUserCode();
		// The result of this check is not used.
		userCode.equals("0");
	}

	/**
	 * Reads the key userNameCode from the private preferences file named menber, defaulting to
	 * "0", and overwrites userCode on every call.
	 */
	public void loadUserCode() {
		SharedPreferences config = activity.getSharedPreferences(
				"menber", Context.MODE_PRIVATE);
		if (config != null) {
			userCode = config.getString("userNameCode", "0").toString();
		}
	}

}
