/*
 * Builds a full-screen account settings dialog in code: a top bar with a back image and a title,
 * above a column of three image-backed buttons. One dialog is cached per activity through
 * getInstance. Android runs onCreate on the first show, and onCreate applies the locale, sets up
 * the window and then builds the views. Each wired click dismisses this dialog before opening the
 * next screen. Back returns to the account dialog for the current login, change password shows
 * ChangePasswordDialog, and retrieve password goes through ActivityNavigator.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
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

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class AccountSettingsDialog extends Dialog {
	/**
	 * Holds the single cached dialog. It is replaced whenever a different activity asks for one,
	 * so it never refers to a dialog built for an earlier activity once a new one has called
	 * getInstance.
	 */
	protected static AccountSettingsDialog instance;
	ResourceLoader resourceHelper;
	public static int pageIndex = 0;
	EditText userNameInput;
	EditText passwordInput;
	EditText codeInput;
	Button changePasswordButton;
	Button updateEmailButton;
	Button retrievePasswordButton;
	private Activity activity;
	int widthValue, heightValue;

	private AccountSettingsDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Returns the cached dialog when it was built for the same activity (compared by reference)
	 * and otherwise creates a new one. A Dialog runs onCreate only once, so a reused instance
	 * keeps the views it built on its first show.
	 */
	public static AccountSettingsDialog getInstance(Activity activity) {
		if (null == instance || instance.activity != activity) {
			instance = new AccountSettingsDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view is built, so the locale step happens before initView looks up its
		// text.
		LocaleHelper.applyLocale(activity);
		// initWindow must come before initView because Android rejects requestFeature once content
		// has been set on the window.
		initWindow();
		initView();
	}

	/**
	 * 初始化Window
	 * @return void
	 */
	private void initWindow() {
		// Fills the screen with a transparent window background, so only the layout built in
		// initView is visible. Assigning FLAG_FULLSCREEN to flags replaces any flags already on
		// the window rather than adding to them.
		Window dialogWindow = this.getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// 设定是否可以点击区域外退出
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 初始化View
	 * @return void
	 */
	private void initView() {
		// The root layout comes from DialogLayoutFactory with this dialog passed in. The top bar
		// and the button column are appended to it near the end of this method.
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);
		/**
		 * 标题栏
		 * */
		RelativeLayout topBar = new RelativeLayout(activity);
		topBar.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topBarParams.weight = 1.0F;
		topBarParams.setMargins(0, 0, 0, 10);
		topBarParams.gravity = Gravity.CENTER;
		topBarParams.height = DensityUtil.dip2px(activity, 10);
		topBarParams.width = DensityUtil.dip2px(activity, 180);
		// Orientation picks the bar height: 30 dp in landscape and 50 dp otherwise, replacing the
		// 10 dp set just above.
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE)
			topBarParams.height = DensityUtil.dip2px(activity, 30);
		else
			topBarParams.height = DensityUtil.dip2px(activity, 50);

		ImageView textViewBack = new ImageView(activity);
		// A 55 dp square image pinned to the top-left corner acts as the back control. Its click
		// listener is attached at the end of initView.
		textViewBack.setBackground(ResourceLoader.loadBitmapDrawable("back1.png"));

		RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textViewBackParam.height = DensityUtil.dip2px(activity, 55);
		textViewBackParam.width = DensityUtil.dip2px(activity, 55);
		textViewBack.setLayoutParams(textViewBackParam);

		TextView titleText = new TextView(activity);
		titleText.setText(StringResUtil.getString(activity, "account_settings"));// "account settings"
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.parseColor("#ee934d"));
		// The title text size is dip2px of 6 in landscape and of 7 otherwise, so it grows with
		// screen density.
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE)
			titleText.setTextSize(DensityUtil.dip2px(activity, 6));
		else
			titleText.setTextSize(DensityUtil.dip2px(activity, 7));
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		titleTextParams.setMargins(0, 10, 0, 0);
		titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleTextParams.height = DensityUtil.dip2px(activity, 40);
		titleTextParams.width = DensityUtil.dip2px(activity, 300);
		titleText.setLayoutParams(titleTextParams);

		topBar.addView(textViewBack);
		topBar.addView(titleText);

		/**
		 * 主体按钮区域
		 */
		LinearLayout input = new LinearLayout(activity);
		// Padding and margins in this method are raw pixels, while widths and heights go through
		// dip2px. Spacing therefore does not scale with density the way sizes do.
		input.setPadding(20, 0, 20, 30);
		input.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		inputParams.weight = 8.0F;
		inputParams.gravity = Gravity.CENTER;
		inputParams.height = DensityUtil.dip2px(activity, 10);
		inputParams.width = DensityUtil.dip2px(activity, 200);

		// 修改密码按钮

		changePasswordButton = new Button(activity);
		changePasswordButton.setPadding(50, 3, 3, 3);
		changePasswordButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams modifyPasswordButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		modifyPasswordButtonParams.setMargins(0, 50, 0, 0);
		modifyPasswordButtonParams.height = DensityUtil.dip2px(activity, 40);
		modifyPasswordButtonParams.width = DensityUtil.dip2px(activity, 310);
		modifyPasswordButtonParams.weight = 1.0F;
		modifyPasswordButtonParams.gravity = Gravity.CENTER;
		changePasswordButton.setLayoutParams(modifyPasswordButtonParams);

		changePasswordButton.setText(StringResUtil.getString(activity, "change_password"));
		changePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));
		changePasswordButton.setBackground(ResourceLoader.loadBitmapDrawable("SDK1.0_03.png"));
		changePasswordButton.setAllCaps(false);

		// 更新邮箱按钮

		updateEmailButton = new Button(activity);
		updateEmailButton.setPadding(50, 3, 3, 3);
		updateEmailButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams bunldingEmailButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bunldingEmailButtonParams.setMargins(0, 50, 0, 0);
		bunldingEmailButtonParams.height = DensityUtil.dip2px(activity, 40);
		bunldingEmailButtonParams.width = DensityUtil.dip2px(activity, 310);
		bunldingEmailButtonParams.weight = 1.0F;
		bunldingEmailButtonParams.gravity = Gravity.CENTER;
		updateEmailButton.setLayoutParams(bunldingEmailButtonParams);

		updateEmailButton.setText(StringResUtil.getString(activity, "update_email"));
		updateEmailButton.setTextColor(Color.parseColor("#FFFFFF"));
		updateEmailButton.setBackground(ResourceLoader.loadBitmapDrawable("SDK1.0_06.png"));
		updateEmailButton.setAllCaps(false);

		// 找回密码按钮

		retrievePasswordButton = new Button(activity);
		retrievePasswordButton.setPadding(50, 3, 3, 3);
		retrievePasswordButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams findBackButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		findBackButtonParams.setMargins(0, 50, 0, 0);
		findBackButtonParams.height = DensityUtil.dip2px(activity, 40);
		findBackButtonParams.width = DensityUtil.dip2px(activity, 310);
		findBackButtonParams.weight = 1.0F;
		findBackButtonParams.gravity = Gravity.CENTER;
		retrievePasswordButton.setLayoutParams(findBackButtonParams);

		retrievePasswordButton.setText(StringResUtil.getString(activity, "retrieve_password"));
		retrievePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));
		retrievePasswordButton.setBackground(ResourceLoader.loadBitmapDrawable("SDK1.0_08.png"));
		retrievePasswordButton.setAllCaps(false);

		// The buttons stack top to bottom in the order they are added: change password, update
		// email, retrieve password.
		input.addView(changePasswordButton);

		input.addView(updateEmailButton);
		input.addView(retrievePasswordButton);

		llt1.addView(topBar);

		llt1.addView(input);

		// Listeners are attached only after every view is in place.
		textViewBack.setOnClickListener(backListener);

		changePasswordButton.setOnClickListener(changePasswordListener);

		retrievePasswordButton.setOnClickListener(retrievePasswordListener);

	}

	private android.view.View.OnClickListener backListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses first, then asks ActivityNavigator for the account dialog, passing the
			// account from LoginSession and login type MG.
			AccountSettingsDialog.this.dismiss();
			ActivityNavigator.showAccountDialog(activity, LoginSession.getInstance().getLoginAccount(), Constants.LOGINTYPE.MG);

		}

	};

	private android.view.View.OnClickListener retrievePasswordListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AccountSettingsDialog.this.dismiss();

			// Hands the fixed value 2 to the retrieve-password dialog unchanged.
			ActivityNavigator.showRetrievePasswordDialog(activity, 2);

		}
	};

	private android.view.View.OnClickListener changePasswordListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View view) {
			AccountSettingsDialog.this.dismiss();
			// ChangePasswordDialog is fetched with the same per-activity getInstance pattern and
			// shown right after this dialog closes.
			ChangePasswordDialog.getInstance(activity).show();

		}
	};

}
