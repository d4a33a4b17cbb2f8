/*
 * Shows a full-screen, untitled dialog with a transparent window background that tells the user
 * the password change succeeded and offers a way back to sign-in. getInstance caches one dialog
 * per activity in a static field. The first show runs onCreate, which configures the window and
 * then fills the layout returned by DialogLayoutFactory with a title bar, a message and a button.
 * Both the close image and the sign-in button dismiss the dialog and open the channel dialog
 * through ActivityNavigator, while the back key only dismisses it.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class PasswordResetSuccessDialog extends Dialog {
	/**
	 * Holds the dialog for the activity most recently passed to getInstance; asking with any other
	 * activity replaces it.
	 */
	public static PasswordResetSuccessDialog instance;
	private Activity activity;
	private ResourceLoader imageLoader;
	private TextView messageView;
	int offsetX;
	int offsetY;
	/**
	 * Closing does more than hide the dialog: it hands the user back to the channel dialog for the
	 * same activity.
	 */
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			ActivityNavigator.showChannelDialog(activity);
		}
	};
	/**
	 * Behaves exactly like the close image, so both controls lead to the same next screen.
	 */
	private View.OnClickListener signInClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			ActivityNavigator.showChannelDialog(activity);
		}
	};

	private PasswordResetSuccessDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Reuses the cached dialog only while the activity is the same object, so a reused instance
	 * keeps the views it built in its first onCreate.
	 */
	public static PasswordResetSuccessDialog getInstance(Activity context) {
		if (instance == null || instance.activity != context) {
			instance = new PasswordResetSuccessDialog(context);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setupWindow runs first because Window.requestFeature must be called before the window's
		// content is set.
		setupWindow();
		buildLayout();
	}

	private void setupWindow() {

		// 设置宽度和对话框位置
		Window dialogWindow = this.getWindow();
		// The window fills the screen on both axes, and the transparent background below shows
		// through wherever the layout leaves space.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);// 把对话框背景设为透明
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题

		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment replaces every flag the window already had, leaving only fullscreen
		// set.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// A tap outside the content does not close the dialog; only the two controls or the back
		// key do.
		this.setCanceledOnTouchOutside(false);

	}

	private void buildLayout() {

		// The factory receives this dialog and returns the container that the top bar, message and
		// button bar are added to, in that order.
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(
				activity, this);

		// back和reset label
		RelativeLayout topBar = new RelativeLayout(activity);
		topBar.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		param.setMargins(0, 0, 0, 130);
		param.height = DensityUtil.dip2px(activity, 10);
		param.width = DensityUtil.dip2px(activity, 180);
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			param.height = DensityUtil.dip2px(activity, 30);
		} else {
			param.height = DensityUtil.dip2px(activity, 50);
		}

		ImageView textViewBack = new ImageView(activity);
		// The close image is a fixed 55dp square pinned to the top-right corner of the bar.
		textViewBack.setBackground(ResourceLoader
				.loadBitmapDrawable("close.png"));
		RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textViewBackParam.height = DensityUtil.dip2px(activity, 55);
		textViewBackParam.width = DensityUtil.dip2px(activity, 55);
		textViewBack.setLayoutParams(textViewBackParam);

		TextView titleView = new TextView(activity);
		titleView.setText(StringResUtil
				.getString(activity, "retrieve_password"));
		titleView.setGravity(Gravity.CENTER);
		
		titleView.setTextColor(Color.parseColor("#ee934d"));
		// 设置文本字体大小
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			titleView.setTextSize(DensityUtil.dip2px(activity, 6));
		} else {
			titleView.setTextSize(DensityUtil.dip2px(activity, 7));
		}
		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// These margins are raw pixels, unlike the dp-converted width and height below.
		titleViewParams.setMargins(0, 20, 0, 10);
		titleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleViewParams.height = DensityUtil.dip2px(activity, 40);
		titleViewParams.width = DensityUtil.dip2px(activity, 300);
		titleView.setLayoutParams(titleViewParams);

		topBar.addView(titleView);
		// The close image is added after the title, so it is drawn on top where the 300dp title
		// and the right-hand corner overlap.
		topBar.addView(textViewBack);

		// 修改密码成功的提示语部分
		messageView = new TextView(activity);
		messageView.setText(StringResUtil.getString(activity, "alter_password_success"));
		messageView.setTextColor(Color.parseColor("#000000"));
		// 18 sp, while the side and vertical margins below are converted from 10dp and 30dp.
		messageView.setTextSize(18);

		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageViewParams.setMargins(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 30), DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 30));
		messageView.setLayoutParams(messageViewParams);

		// signIn按钮
		LinearLayout buttonBar = new LinearLayout(activity);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams bbParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Side margins are raw pixels, and the fixed 300dp by 40dp size below replaces the
		// MATCH_PARENT values given to the constructor.
		bbParam.setMargins(70, 20, 70, 10);
		bbParam.weight = 1;
		bbParam.gravity = Gravity.CENTER;
		bbParam.height = DensityUtil.dip2px(activity, 40);
		bbParam.width = DensityUtil.dip2px(activity, 300);
		buttonBar.setLayoutParams(bbParam);

		Button signInButton = new Button(activity);
		signInButton.setPadding(3, 3, 3, 3);
		signInButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams buttonSignInParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonSignInParams.setMargins(0, 0, 0, 0);
		buttonSignInParams.height = DensityUtil.dip2px(activity, 40);
		buttonSignInParams.width = DensityUtil.dip2px(activity, 300);
		buttonSignInParams.gravity = Gravity.CENTER;
		signInButton.setLayoutParams(buttonSignInParams);
		signInButton.setBackground(ResourceLoader
				.loadBitmapDrawable("bottom3.png"));
		signInButton.setTextColor(Color.parseColor("#F8F8F8"));
		signInButton.setTextColor(Color.parseColor("#F8F8F8"));
		signInButton.setText(StringResUtil.getString(activity, "sign_in"));
		// Of the three text colour calls, this last one, white, is the one that takes effect.
		signInButton.setTextColor(Color.parseColor("#FFFFFF"));
		signInButton.setTextSize(20);
		// Keeps the sign-in string as written instead of letting the button style upper-case it.
		signInButton.setAllCaps(false);

		buttonBar.addView(signInButton);

		llt1.addView(topBar);
		llt1.addView(messageView);
		llt1.addView(buttonBar);

		// Listeners are attached only once all views are in place; both lead to dismiss plus the
		// channel dialog.
		textViewBack.setOnClickListener(closeClickListener);
		signInButton.setOnClickListener(signInClickListener);

	}
	@Override
    public void onBackPressed() {
    	dismiss();
    }

}
