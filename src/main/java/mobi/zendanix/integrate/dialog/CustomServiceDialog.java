/*
 * Builds a full-screen, transparent, untitled customer-care dialog. It has a header row with a
 * back icon and a title, then two icon-plus-text rows: an underlined link text and a fixed hours
 * text. getInstance keeps one cached dialog per Activity and stores the caller's state in a static
 * field. Tapping the back icon reopens the retrieve-password dialog with that state and closes
 * this one. Tapping the link text calls the CompleteListener registered through
 * setCustomServiceListener. Views are created in onCreate, which Dialog runs once per instance, so
 * a reused instance keeps the views it already has.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import mobi.zendanix.integrate.EventListenter.CompleteListener;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class CustomServiceDialog extends Dialog {
	ResourceLoader resources;
	Button closeButton;
	Button backButton;
	private CompleteListener customServiceListenter;
	private Activity activity;
	/**
	 * Static, so every instance shares it; each getInstance call overwrites it, and the back icon
	 * passes on whichever value was stored last.
	 */
	public static int state;
	int mode;
	int flag;

	/**
	 * Cached dialog, replaced whenever getInstance is called with a different Activity.
	 */
	protected static CustomServiceDialog instance;

	private CustomServiceDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Reuses the cached dialog only when it was created for the same Activity (compared by
	 * reference), otherwise builds a new one; stateFather is stored in both cases. Example:
	 * getInstance(a, 2) then getInstance(a, 1) returns the same object, with state now 1.
	 */
	public static CustomServiceDialog getInstance(Activity activity, int stateFather) {
		state = stateFather;
		if (instance == null || instance.activity != activity) {
			instance = new CustomServiceDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is built, so whatever it changes on the activity is already in
		// place when buildLayout reads its strings.
		LocaleHelper.applyLocale(activity);
		// setupWindow must come before buildLayout because Window.requestFeature throws once
		// content has been added to the window.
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
		// Assigning flags replaces every flag already in the attributes rather than adding
		// FLAG_FULLSCREEN to them.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Touches outside the dialog do not close it; it stays open until dismiss is called or it
		// is cancelled with the back key.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Appends the header row and the two contact rows to the LinearLayout returned by
	 * DialogLayoutFactory, then attaches the click listeners.
	 */
	private void buildLayout() {
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(
				activity, this);

		RelativeLayout topBar = new RelativeLayout(activity);
		topBar.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams topBarParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topBarParams.weight = 1;
		topBarParams.setMargins(0, 0, 0, 50);
		topBarParams.gravity = Gravity.CENTER;
		// Sizes passed through DensityUtil.dpToPx are given in dp, while the numbers given to
		// setMargins and setPadding, such as 50 or 80, are raw pixels, so those gaps do not scale
		// with screen density.
		topBarParams.height = DensityUtil.dpToPx(activity, 10);
		topBarParams.width = DensityUtil.dpToPx(activity, 180);

		// Back icon pinned to the top-left corner as a 55dp square; its click listener is attached
		// at the end of buildLayout.
		ImageView textViewBack = new ImageView(activity);
		textViewBack.setBackground(ResourceLoader
				.loadBitmapDrawable("back1.png"));
		RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textViewBackParam.height = DensityUtil.dpToPx(activity, 55);
		textViewBackParam.width = DensityUtil.dpToPx(activity, 55);
		textViewBack.setLayoutParams(textViewBackParam);

		TextView customerCare = new TextView(activity);
		customerCare.setText(StringResUtil.getString(activity,
				"customer_care"));
		customerCare.setGravity(Gravity.CENTER);
		customerCare.setTextColor(Color.parseColor("#ee934d"));
		customerCare.setTextSize(25);
		RelativeLayout.LayoutParams customerCareParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		customerCareParams.setMargins(0, 20, 0, 0);
		customerCareParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		customerCareParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		customerCareParams.height = DensityUtil.dpToPx(activity, 40);
		customerCareParams.width = DensityUtil.dpToPx(activity, 250);
		customerCare.setLayoutParams(customerCareParams);

		topBar.addView(textViewBack);
		topBar.addView(customerCare);

		LinearLayout input = new LinearLayout(activity);
		input.setPadding(80, 0, 80, 0);
		input.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams inputParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputParams.weight = 8;
		inputParams.gravity = Gravity.CENTER;
		inputParams.height = DensityUtil.dpToPx(activity, 200);
		inputParams.width = DensityUtil.dpToPx(activity, 300);

		LinearLayout facebookLayout = new LinearLayout(activity);
		facebookLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams facebookLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		facebookLayoutParams.setMargins(0, 30, 0, 5);

		facebookLayoutParams.gravity = Gravity.CENTER;
		facebookLayoutParams.weight = 1;
		facebookLayoutParams.height = DensityUtil.dpToPx(activity, 60);
		facebookLayout.setLayoutParams(facebookLayoutParams);

		ImageView facebookImageView = new ImageView(activity);
		facebookImageView.setBackground(ResourceLoader
				.loadBitmapDrawable("mv_1.png"));
		LayoutParams facebookImageViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		facebookImageViewParams.setMargins(0, 0, 0, 0);
		facebookImageViewParams.gravity = Gravity.CENTER;
		facebookImageViewParams.height = DensityUtil.dpToPx(activity, 35);
		facebookImageViewParams.width = DensityUtil.dpToPx(activity, 35);
		facebookImageView.setLayoutParams(facebookImageViewParams);

		TextView facebookOfficialtextView = new TextView(activity);
		facebookOfficialtextView.setTextSize(15);
		facebookOfficialtextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		String link = StringResUtil.getString(
				activity, "facebook_official_link");
		// The resource text is wrapped in an underline tag and parsed as HTML, so any markup
		// inside the string resource is rendered as well.
		facebookOfficialtextView.setText(Html.fromHtml("<u>" + link + "</u>"));
		facebookOfficialtextView.setTextColor(Color.parseColor("#868686"));
		LayoutParams facebookOfficialtextViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		facebookOfficialtextViewParams.setMargins(15, 0, 0, 0);
		facebookOfficialtextViewParams.gravity = Gravity.CENTER;
		facebookOfficialtextView.setLayoutParams(facebookOfficialtextViewParams);

		facebookLayout.addView(facebookImageView);
		facebookLayout.addView(facebookOfficialtextView);

		LinearLayout timeLayout = new LinearLayout(activity);
		timeLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams timeLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		timeLayoutParams.setMargins(0, 0, 0, 0);

		timeLayoutParams.gravity = Gravity.CENTER;
		timeLayoutParams.weight = 1;
		timeLayoutParams.height = DensityUtil.dpToPx(activity, 60);
		timeLayout.setLayoutParams(timeLayoutParams);

		ImageView timeImageView = new ImageView(activity);
		timeImageView.setBackground(ResourceLoader
				.loadBitmapDrawable("mv_3.png"));
		LayoutParams timeImageViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		timeImageViewParams.setMargins(0, 0, 0, 0);
		timeImageViewParams.gravity = Gravity.CENTER;
		timeImageViewParams.height = DensityUtil.dpToPx(activity, 35);
		timeImageViewParams.width = DensityUtil.dpToPx(activity, 35);
		timeImageView.setLayoutParams(timeImageViewParams);

		TextView timeTextView = new TextView(activity);
		timeTextView.setTextSize(15);
		timeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Fixed literal rather than a string resource, so it does not change with the locale.
		timeTextView.setText("09:00-18:00");
		timeTextView.setTextColor(Color.parseColor("#868686"));
		LayoutParams timeTextViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		timeTextViewParams.setMargins(15, 0, 0, 0);
		timeTextViewParams.gravity = Gravity.CENTER_VERTICAL;
		timeTextViewParams.height = DensityUtil.dpToPx(activity, 60);
		timeTextViewParams.width = DensityUtil.dpToPx(activity, 180);
		timeTextView.setLayoutParams(timeTextViewParams);

		timeLayout.addView(timeImageView);
		timeLayout.addView(timeTextView);

		input.addView(facebookLayout);
		input.addView(timeLayout);

		llt1.addView(topBar);
		llt1.addView(input);
		// Only these two views get listeners; the row icons and the hours text do nothing when
		// tapped.
		textViewBack.setOnClickListener(backClickListener);
		facebookOfficialtextView.setOnClickListener(linkClickListener);

	}

	/**
	 * Passes the shared static state to the retrieve-password dialog before closing this one.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityNavigator.showRetrievePasswordDialog(activity, state);
			dismiss();
		}
	};

	/**
	 * Logs the tap, then forwards it to the registered listener.
	 */
	private View.OnClickListener linkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("111111", "进来了没？");
			dispatchCustomService();
		}
	};

	/**
	 * Can be called before or after the dialog is shown, because the listener is read only when
	 * the link is tapped; a later call replaces the earlier listener.
	 */
	public void setCustomServiceListener(
			CompleteListener customServiceListenter) {
		this.customServiceListenter = customServiceListenter;
	}

	/**
	 * Does nothing when no listener has been set; the field is read into a local once, so the null
	 * check and the call use the same reference.
	 */
	public void dispatchCustomService() {
		CompleteListener customServiceListenter = this.customServiceListenter;
		if (customServiceListenter != null) {
			customServiceListenter.onComplete();
		}
	}

}
