/*
 * Shows a full-screen dialog made of a top bar and one red line of localized "not_open" text,
 * cached one per Activity in a static field. The title can be given before or after the views
 * exist: setDialogTitle keeps it until buildLayout passes it to TopBarBuilder, and after that
 * writes it straight to the built bar. The back key and the bar's onSuccess callback both dismiss
 * the dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class ComingSoonDialog extends Dialog {

	/**
	 * Public and static; getInstance replaces it only when a different Activity object asks, and
	 * onBackPressed dismisses through it.
	 */
	public static ComingSoonDialog instance;

	private Activity activity;
	private ResourceLoader resourceHelper;

	private int pendingWidth;
	private int pendingHeight;
	private TopBarBuilder titleBar;
	/**
	 * Title saved before the layout exists; buildLayout reads it once, after which setDialogTitle
	 * no longer updates it.
	 */
	private String title;

	private ComingSoonDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public static ComingSoonDialog getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new ComingSoonDialog(activity);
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

	private void configureWindow() {
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		setCanceledOnTouchOutside(false);
	}

	private void buildLayout() {
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

		String rightDrawable = "zendanix_close.png";
		// Only onSuccess closes the dialog; onFailure is left empty, so that callback has no
		// effect here.
		titleBar = new TopBarBuilder().setTitle(title).setRightDrawable(rightDrawable)
				.setTitleListener(new PairEventListener() {

					@Override
					public void onSuccess() {
						dismiss();
					}

					@Override
					public void onFailure() {

					}
				});
		RelativeLayout topBar = titleBar.build(activity, resourceHelper, false, true);

		TextView notOpenTv = new TextView(activity);
		notOpenTv.setText(StringResUtil.getString(activity, "not_open"));
		// setTextSize(float) treats its argument as scaled pixels, and here it receives the result
		// of DensityUtil.dip2px for 6.
		notOpenTv.setTextSize(DensityUtil.dip2px(activity, 6));
		notOpenTv.setTextColor(Color.parseColor("#D23434"));

		LayoutParams notOpenTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		notOpenTvParams.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
		notOpenTv.setGravity(Gravity.CENTER_HORIZONTAL);
		notOpenTv.setLayoutParams(notOpenTvParams);

		llt1.addView(topBar);
		llt1.addView(notOpenTv);
	}

	/**
	 * Before the first show titleBar is null, so the text is kept in title; afterwards it updates
	 * the bar directly. Returns this for chaining, as in getInstance(a).setDialogTitle(t).show().
	 */
	public ComingSoonDialog setDialogTitle(String typeTitle) {
		if(titleBar != null) {
			titleBar.setTitleText(typeTitle);
		} else {
			title = typeTitle;
		}
		return this;
	}

	@Override
	public void onBackPressed() {
		// Calls dismiss instead of the default cancel, so a cancel listener on this dialog does
		// not run when back is pressed.
		instance.dismiss();
	}
}
