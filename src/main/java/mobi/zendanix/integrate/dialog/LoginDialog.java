/*
 * Builds a full-screen login dialog with Google, Facebook, account and visitor sign-in rows, and
 * keeps one shared instance for each Activity. The host gets the dialog from getInstance and wires
 * callbacks through the setters; onCreate then sets up the window and builds the whole view tree
 * in code. Each row's click handler records tracking events and then calls the matching listener,
 * except the account row, which opens a follow-up dialog chosen by whether saved non-guest
 * accounts exist. Pressing back dismisses the shared instance and reports a cancel to the game
 * login listener.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.integrate.EventListenter.FacebookLoginListener;
import mobi.zendanix.integrate.EventListenter.GoogleLoginListener;
import mobi.zendanix.integrate.EventListenter.LoginListener;
import mobi.zendanix.integrate.EventListenter.NewUserSignUpListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.httputil.bean.Guest;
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

public class LoginDialog extends Dialog {
	/**
	 * Shared across calls and replaced whenever getInstance is asked for a different Activity, so
	 * this field holds one cached dialog at a time.
	 */
	public static LoginDialog instance;
	/**
	 * Host activity used as context for every view, string lookup and navigation call; getInstance
	 * also compares it by identity to decide whether to reuse the dialog.
	 */
	private Activity activity;

	/**
	 * Read by the Facebook row's click handler; while it is null, that row ignores clicks
	 * entirely, tracking included.
	 */
	private FacebookLoginListener facebookListener;
	/**
	 * Read by the Google row's click handler; while it is null, that row ignores clicks entirely,
	 * tracking included.
	 */
	private GoogleLoginListener googleListener;
	private NewUserSignUpListener newUserSignUpListener;
	/**
	 * Receives login() from the visitor row after that row's tracking calls.
	 */
	private LoginListener visitorListener;
	private ResourceLoader titleBarHelper;

	/**
	 * Told onLoginCancel when back is pressed; it is assigned only through setLoginListener.
	 */
	private GameSDKLoginListener loginListener;

	/**
	 * Reuses the cached dialog only if it was built for this same Activity object (a reference
	 * comparison); otherwise a new dialog replaces it. For example, a recreated Activity gets a
	 * fresh dialog whose listener fields are all null, so the host must call the setters again.
	 */
	public static LoginDialog getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {

			instance = new LoginDialog(activity);
		}
		return instance;
	}

	/**
	 * Private, so instances are created only through getInstance.
	 */
	private LoginDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is applied before buildLayout, which looks up every visible text by key.
		LocaleHelper.applyLocale(activity);
		// setupWindow must run before buildLayout, because requestFeature only works before
		// content is attached, and Android throws if a feature is requested afterwards.
		setupWindow();
		buildLayout();
	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		// A transparent window that fills the screen, so the visible panel is whatever buildLayout
		// draws into it.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning flags with = replaces any flags already present rather than adding
		// FLAG_FULLSCREEN to them.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);
		// Taps outside the panel do not close it, so the dialog is left through back or one of the
		// row actions.
		setCanceledOnTouchOutside(false);
	}

	private void buildLayout() {
		// Root container from the factory; the top bar and the login column are appended to it
		// near the end of this method.
		LinearLayout _mDialog = new DialogLayoutFactory().createDialogLayout(
				activity, this);

		String title = StringResUtil.getString(activity, "default_login_title");

		String img_question = "btn_question.png";

		TopBarBuilder topBarBuilder = new TopBarBuilder()
				.setTitle(title)
				.setRightDrawable(img_question)
				.setTitleListener(new PairEventListener() {

					@Override
					public void onSuccess() {
						// Builds a label from a fixed prefix plus nine random digits, logs it and
						// passes it to the service dialog; each tap draws a new number.
						String randomNumber = RandomUtil.randomDigits(9);
						DebugLog.log("游客" + randomNumber);
						ActivityNavigator.showServiceDialog(activity, "游客" + randomNumber,
								"zendanix");
					}

					@Override
					public void onFailure() {
					}

				});
		RelativeLayout topBar = topBarBuilder.build(activity, titleBarHelper,
				false, true);

		LinearLayout _mLoginLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams _lloutLoginParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A 10dp top margin separates the login column from the top bar.
		_lloutLoginParams.setMargins(0,
				DensityUtil.dip2px(activity, 10), 0, 0);
		_mLoginLayout.setOrientation(LinearLayout.VERTICAL);
		_mLoginLayout.setLayoutParams(_lloutLoginParams);

		// Google登录
		RelativeLayout google_rloutLogin = new RelativeLayout(activity);
		google_rloutLogin.setBackground(createRoundedBackground(10, Color
		.parseColor("#e5e5e5"), Color.parseColor("#e5e5e5"), true,
		10));
		LinearLayout.LayoutParams google_rloutParams;
		// Each login row is 266dp wide, and its height is 36dp in landscape or 44dp in portrait.
		// The choice uses the globally stored orientation as it stands when the layout is built.
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			google_rloutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity, 266),
					DensityUtil.dip2px(activity, 36));
		} else {
			google_rloutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity, 266),
					DensityUtil.dip2px(activity, 44));
		}
		// Only the Google row has a top margin; the rows below use 0 on top, so the gap between
		// two rows is the upper row's bottom margin.
		google_rloutParams
		.setMargins(DensityUtil.dip2px(activity, 26),
				DensityUtil.dip2px(activity, 18),
				DensityUtil.dip2px(activity, 26),
				DensityUtil.dip2px(activity, 18));
		google_rloutLogin.setLayoutParams(google_rloutParams);
		// Google图标
		ImageView google_img_icon = new ImageView(activity);
		google_img_icon.setBackground(
				ResourceLoader.loadBitmapDrawable("google_new2.png"));
		// The icon is 24dp wide and as tall as the row minus 6dp above and below, inset 10dp from
		// the left edge.
		RelativeLayout.LayoutParams google_tparams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 24),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		google_tparams.setMargins(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 6),
				0,
				DensityUtil.dip2px(activity, 6));
		google_img_icon.setLayoutParams(google_tparams);

		// Google文字
		TextView google_tv_title = new TextView(activity);
		google_tv_title.setTextColor(Color.parseColor("#666666"));
		google_tv_title.setTextSize(DensityUtil.dip2px(activity, 5));
		google_tv_title
		.setText(StringResUtil.getString(activity, "default_login_google"));
		RelativeLayout.LayoutParams google_tvparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The label is centred in the whole row, independent of where the icon sits.
		google_tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		google_tv_title.setLayoutParams(google_tvparams);

		google_rloutLogin.addView(google_img_icon);
		google_rloutLogin.addView(google_tv_title);

		// Facebook登录
		RelativeLayout fb_rloutLogin = new RelativeLayout(activity);
		fb_rloutLogin.setBackground(createRoundedBackground(10, Color
		.parseColor("#50AFCB"), Color.parseColor("#50AFCB"), true,
		10));
		LinearLayout.LayoutParams fb_rloutParams;
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			fb_rloutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity, 266),
					DensityUtil.dip2px(activity, 36));
		} else {
			fb_rloutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity, 266),
					DensityUtil.dip2px(activity, 44));
		}
		// Zero top margin, because the Google row's 18dp bottom margin already spaces the two
		// rows.
		fb_rloutParams.setMargins(DensityUtil.dip2px(activity, 26), 0,
				DensityUtil.dip2px(activity, 26),
				DensityUtil.dip2px(activity, 18));
		fb_rloutLogin.setLayoutParams(fb_rloutParams);
		// facebook图标
		ImageView fb_img_icon = new ImageView(activity);
		fb_img_icon.setBackground(
				ResourceLoader.loadBitmapDrawable("facebook_new2.png"));
		RelativeLayout.LayoutParams fb_tparams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 24),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		fb_tparams.setMargins(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 6), 0,
				DensityUtil.dip2px(activity, 6));
		fb_tparams.addRule(RelativeLayout.LEFT_OF);
		fb_img_icon.setLayoutParams(fb_tparams);

		// facebook文字
		TextView fb_tv_title = new TextView(activity);
		fb_tv_title.setTextColor(Color.WHITE);
		fb_tv_title.setTextSize(DensityUtil.dip2px(activity, 5));
		fb_tv_title.setText(StringResUtil.getString(activity, "default_login_fb"));
		RelativeLayout.LayoutParams fb_tvparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		fb_tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		fb_tv_title.setLayoutParams(fb_tvparams);

		fb_rloutLogin.addView(fb_img_icon);
		fb_rloutLogin.addView(fb_tv_title);

		// 账号登录
		RelativeLayout mg_rloutLogin = new RelativeLayout(activity);
		mg_rloutLogin.setBackground(createRoundedBackground(10, Color
		.parseColor("#FFA425"), Color.parseColor("#FFA425"), true,
		10));
		LinearLayout.LayoutParams mg_rloutParams;
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			mg_rloutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity, 266),
					DensityUtil.dip2px(activity, 36));
			// The account row's bottom margin is the gap before the divider strip: 6dp in
			// landscape, 10dp in portrait.
			mg_rloutParams
			.setMargins(DensityUtil.dip2px(activity, 26), 0,
					DensityUtil.dip2px(activity, 26),
					DensityUtil.dip2px(activity, 6));
		} else {
			mg_rloutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity, 266),
					DensityUtil.dip2px(activity, 44));
			mg_rloutParams
			.setMargins(DensityUtil.dip2px(activity, 26), 0,
					DensityUtil.dip2px(activity, 26),
					DensityUtil.dip2px(activity, 10));
		}
		mg_rloutLogin.setLayoutParams(mg_rloutParams);
		// 账号图标
		ImageView mg_img_icon = new ImageView(activity);
		mg_img_icon.setBackground(
				ResourceLoader.loadBitmapDrawable("zhanghao_new2.png"));
		RelativeLayout.LayoutParams mg_tparams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 24),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mg_tparams.setMargins(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 6), 0,
				DensityUtil.dip2px(activity, 6));
		mg_tparams.addRule(RelativeLayout.LEFT_OF);
		mg_img_icon.setLayoutParams(mg_tparams);

		// 账号文字
		TextView mg_tv_title = new TextView(activity);
		mg_tv_title.setTextColor(Color.WHITE);
		mg_tv_title.setTextSize(DensityUtil.dip2px(activity, 5));
		mg_tv_title.setText(StringResUtil.getString(activity, "default_login_mg"));
		RelativeLayout.LayoutParams mg_tvparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mg_tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mg_tv_title.setLayoutParams(mg_tvparams);

		mg_rloutLogin.addView(mg_img_icon);
		mg_rloutLogin.addView(mg_tv_title);

		// 添加横线和其他方法
		// 添加水平布局
		LinearLayout _mOtherLayout = new LinearLayout(activity);
		// Horizontal strip of line, label, line; the third argument gives the strip itself a
		// weight of 0 in the column.
		LinearLayout.LayoutParams _lloutTitleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
		_mOtherLayout.setLayoutParams(_lloutTitleParams);

		// 添加直线
		View _mLiner = new View(activity);
		_mLiner.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams _mlinerParams = new LinearLayout.LayoutParams(
				0, DensityUtil.dip2px(activity, 0.5f), 1f);
		_mlinerParams.gravity = Gravity.CENTER_VERTICAL;
		_mLiner.setLayoutParams(_mlinerParams);

		// 其他登录方式文字
		TextView _mTitleTV = new TextView(activity);
		_mTitleTV.setTextColor(Color.GRAY);
		_mTitleTV.setTextSize(DensityUtil.dip2px(activity, 4));
		_mTitleTV.setText(StringResUtil.getString(activity, "default_login_other"));
		LinearLayout.LayoutParams _lloutTitleLPParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_lloutTitleLPParams.setMargins(DensityUtil.dip2px(activity, 6), 0,
				DensityUtil.dip2px(activity, 6), 0);
		_mTitleTV.setGravity(Gravity.BOTTOM);
		_mTitleTV.setLayoutParams(_lloutTitleLPParams);

		// 添加直线
		View _mLiner1 = new View(activity);
		_mLiner1.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams _mlinerParams1 = new LinearLayout.LayoutParams(
				0, DensityUtil.dip2px(activity, 0.5f), 1f);
		_mlinerParams1.gravity = Gravity.CENTER_VERTICAL;
		_mLiner1.setLayoutParams(_mlinerParams1);

		_mOtherLayout.addView(_mLiner);
		_mOtherLayout.addView(_mTitleTV);
		_mOtherLayout.addView(_mLiner1);

		// 添加游客登录
		LinearLayout _mLoginVisitorLayout = new LinearLayout(activity);
		// The visitor row spans the width minus 26dp on each side and is a fixed 30dp tall.
		LinearLayout.LayoutParams _mLoginVisitorParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 30));
		_mLoginVisitorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// This call sets the orientation of the divider strip, not the visitor row. The visitor
		// row keeps LinearLayout's default horizontal orientation, which places its icon before
		// its text.
		_mOtherLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Padding around the divider strip is 8dp above and 6dp below in landscape, or 16dp and
		// 14dp in portrait.
		if (Constants.SCREENT_ORIENT == Configuration.ORIENTATION_LANDSCAPE) {
			_mOtherLayout.setPadding(0, DensityUtil.dip2px(activity, 8), 0,
					DensityUtil.dip2px(activity, 6));
		} else {
			_mOtherLayout.setPadding(0, DensityUtil.dip2px(activity, 16), 0,
					DensityUtil.dip2px(activity, 14));
		}
		_mLoginVisitorParams.setMargins(DensityUtil.dip2px(activity, 26), 0,
				DensityUtil.dip2px(activity, 26), 0);
		// A light fill with a gray outline whose width is 0.5dp converted to pixels. The upper
		// rows instead pass a raw 10 pixels of stroke in the same colour as their fill.
		_mLoginVisitorLayout.setBackground(createRoundedBackground(10, Color
		.parseColor("#EBEBEB"), Color.GRAY, true,
		DensityUtil.dip2px(activity, 0.5f)));
		_mLoginVisitorLayout.setLayoutParams(_mLoginVisitorParams);

		TextView _mTitleVisitorTV = new TextView(activity);
		_mTitleVisitorTV.setTextColor(Color.GRAY);
		_mTitleVisitorTV.setTextSize(DensityUtil.dip2px(activity, 4));
		_mTitleVisitorTV.setText(StringResUtil.getString(activity,
				"default_login_visitor"));
		LinearLayout.LayoutParams _lloutTitleVisitorParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_lloutTitleVisitorParams.gravity = Gravity.CENTER;
		_mTitleVisitorTV.setLayoutParams(_lloutTitleVisitorParams);

		// 生成图标
		ImageView visitor_img_icon = new ImageView(activity);
		visitor_img_icon.setBackground(
				ResourceLoader.loadBitmapDrawable("ic_visitors.png"));
		LinearLayout.LayoutParams _vparams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(activity, 16),
				DensityUtil.dip2px(activity, 16));
		// The icon is 16dp square, with a 5dp gap before the label.
		_vparams.setMargins(0, 0, DensityUtil.dip2px(activity, 5), 0);
		visitor_img_icon.setLayoutParams(_vparams);
		// The params object is already attached to the icon, so setting its gravity here still
		// takes effect when the row is laid out.
		_vparams.gravity = Gravity.CENTER;

		_mLoginVisitorLayout.addView(visitor_img_icon);
		_mLoginVisitorLayout.addView(_mTitleVisitorTV);

		// The order of addView calls fixes the order on screen from top to bottom.
		_mLoginLayout.addView(google_rloutLogin);
		_mLoginLayout.addView(fb_rloutLogin);
		_mLoginLayout.addView(mg_rloutLogin);
		_mLoginLayout.addView(_mOtherLayout);
		_mLoginLayout.addView(_mLoginVisitorLayout);

		_mDialog.addView(topBar);
		_mDialog.addView(_mLoginLayout);

		// Google 登录
		google_rloutLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no Google listener set, the click does nothing, not even tracking.
				if (googleListener != null) {
					// 统计数据、登录事件
					AdjustEvents.trackLoginOnclick();
					// Each tracking call carries a per-row code, which differs between the rows,
					// and the current time in milliseconds.
					TrackingEvents.trackOnclick(activity,
							Constants.ZENDANIX_GAME_ID,
							Constants.ZENDANIX_PACKET_ID, 2,
							System.currentTimeMillis(), "1.8.5",
							"", 0);
					TrackingEvents.trackPageOnclick(activity, "1", 1,
							Constants.ZENDANIX_GAME_ID,
							Constants.ZENDANIX_PACKET_ID, "",
							System.currentTimeMillis(), "1.8.5",
							"");
					googleListener.onGoogleLogin();
				}
			}
		});

		// fb 登录
		fb_rloutLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (facebookListener != null) {
					// 统计数据、登录事件
					AdjustEvents.trackLoginOnclick();
					TrackingEvents.trackOnclick(activity,
							Constants.ZENDANIX_GAME_ID,
							Constants.ZENDANIX_PACKET_ID, 3,
							System.currentTimeMillis(), "1.8.5",
							"", 0);
					TrackingEvents.trackPageOnclick(activity, "1", 2,
							Constants.ZENDANIX_GAME_ID,
							Constants.ZENDANIX_PACKET_ID, "",
							System.currentTimeMillis(), "1.8.5",
							"");
					// The Facebook callback receives a Guest built from two empty strings rather
					// than any account data.
					facebookListener.onFacebookLogin(new Guest("", ""));
				}
			}
		});

		// 账号登录
		mg_rloutLogin.setOnClickListener(new View.OnClickListener() {
			// Unlike the other rows, this one records only the page click and does not check any
			// listener.
			@Override
			public void onClick(View v) {
				// 统计数据、登录事件
				TrackingEvents.trackPageOnclick(activity, "1", 3,
						Constants.ZENDANIX_GAME_ID,
						Constants.ZENDANIX_PACKET_ID, "",
						System.currentTimeMillis(), "1.8.5", "");
				// The saved accounts, excluding guests, decide the next screen. Any entry opens
				// the channel dialog, while null or an empty list opens sign-up; for example, a
				// device with only a guest login goes to sign-up. In both cases the locale is
				// reapplied first and this dialog then closes.
				List<AccountInfo> accounts = AccountStorage
						.loadAccountsWithoutGuests(activity);
				if (accounts != null && accounts.size() > 0) {
					LocaleHelper.applyLocale(activity);
					ActivityNavigator.showChannelDialog(activity);
					dismiss();
				} else {
					LocaleHelper.applyLocale(activity);
					ActivityNavigator.showSignUpDialog(activity);
					dismiss();
				}
			}
		});

		// 游客登录
		_mLoginVisitorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 统计数据、登录事件
				AdjustEvents.trackLoginOnclick();
				// Tracking here runs on every tap, with no listener check before it, and is
				// followed by the visitor login.
				TrackingEvents.trackOnclick(activity,
						Constants.ZENDANIX_GAME_ID,
						Constants.ZENDANIX_PACKET_ID, 5,
						System.currentTimeMillis(), "1.8.5", "",
						0);
				TrackingEvents.trackPageOnclick(activity, "1", 5,
						Constants.ZENDANIX_GAME_ID,
						Constants.ZENDANIX_PACKET_ID, "",
						System.currentTimeMillis(), "1.8.5", "");
				visitorListener.login();
			}
		});

	}

	/**
	 * Facebook登录事件
	 * 
	 * @param facebookLoginListenter
	 */
	public void setFacebookListener(
			FacebookLoginListener facebookLoginListenter) {
		// The field is read when the row is clicked, so the listener may be set before or after
		// the dialog is shown.
		this.facebookListener = facebookLoginListenter;
	}

	/**
	 * google登录事件
	 * 
	 * @param googleLoginListenter
	 */
	public void setGoogleListener(
			GoogleLoginListener googleLoginListenter) {
		// The Google row reads this at click time, so it may be set after the dialog is shown.
		this.googleListener = googleLoginListenter;
	}

	/**
	 * 登录、关闭事件
	 * 
	 * @param loginListener
	 */
	public void setLoginListener(GameSDKLoginListener loginListener) {
		// Needed before the user can press back, because onBackPressed calls it without a null
		// check.
		this.loginListener = loginListener;
	}

	/**
	 * 个人注册事件
	 * 
	 * @param newUserSignUpListenter
	 */
	public void setNewUserSignUpListener(
			NewUserSignUpListener newUserSignUpListenter) {
		this.newUserSignUpListener = newUserSignUpListenter;
	}

	public LoginListener getVisitorListener() {
		return visitorListener;
	}

	public void setVisitorListener(
			LoginListener visitorLoginListener) {
		// The visitor row reads this at click time.
		this.visitorListener = visitorLoginListener;
	}

	@Override
	public void onBackPressed() {
		// Dismisses through the static reference and then tells the game listener that login was
		// cancelled.
		instance.dismiss();
		loginListener.onLoginCancel();
	}

	/**
	 * 生成随机数
	 * 
	 * @return
	 */
	public static String generateRandomNumber() {
		// Static, so it can be called without a dialog instance; it returns eight random digits as
		// a string.
		return RandomUtil.randomDigits(8);
	}

	/**
	 * Builds a rounded rectangle where radius and strokeWidth are raw pixel values, not dp.
	 */
	public GradientDrawable createRoundedBackground(int radius, int colorBg,
			int colorStroke, boolean isFill, int strokeWidth) {

		// Eight equal values give each of the four corners the same x and y radius; for example,
		// radius 10 rounds every corner by 10 pixels.
		float[] radii = { radius, radius, radius, radius, radius, radius,
				radius, radius };

		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(radii);
		// When isFill is false the fill becomes colour 0, fully transparent, so only the stroke is
		// drawn.
		drawable.setColor(isFill ? colorBg : 0);
		drawable.setStroke(strokeWidth, colorStroke);

		return drawable;
	}

}
