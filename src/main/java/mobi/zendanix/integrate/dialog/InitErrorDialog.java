/*
 * Shows a full-screen dialog saying initialization failed, with one retry button that hands
 * control to an InitListener. One static instance is kept and rebuilt whenever a different
 * Activity asks for it. onCreate applies the locale first so the strings in buildContent use it,
 * then sets window features before the content is added. The back key and outside touches do
 * nothing, and the dialog never dismisses itself.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;

public class InitErrorDialog extends Dialog {

	private Activity activity;
	/**
	 * Holds the one shared dialog; getInstance replaces it whenever the requesting Activity
	 * changes.
	 */
	public static InitErrorDialog instance;
	private InitListener initListener;
	private ResourceLoader resourceHelper;

	/**
	 * The same Activity gets the cached dialog back; a different one, or a first call, gets a new
	 * dialog bound to that Activity.
	 */
	public static InitErrorDialog getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new InitErrorDialog(activity);
		}
		return instance;
	}

	private InitErrorDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before buildContent so StringResUtil resolves the text in the applied locale.
		LocaleHelper.applyLocale(activity);
		initWindow();
		buildContent();
	}

	/**
	 * 初始化窗口及其它配置。
	 * 
	 */
	private void initWindow() {
		// 设置dialog的矩形窗口。
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature must come before content is added, which is why initWindow runs before
		// buildContent.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// 设置点击窗口外部不可取消对话框。
		setCanceledOnTouchOutside(false);

	}

	private void buildContent() {
		RelativeLayout initLayout = new DialogLayoutFactory()
				.createRelativeDialogLayout(activity, this);

		TextView initTv = new TextView(activity);
		RelativeLayout.LayoutParams initTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		initTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The text sits 80dp from the top and the button at 130dp, both centred horizontally, so
		// they stack.
		initTvParams.setMargins(0, DensityUtil.dpToPx(activity, 80), 0, 0);
		initTv.setTextColor(Color.parseColor("#000000"));
		initTv.setText(StringResUtil.getString(activity, "init_false_tv"));
		initTv.setLayoutParams(initTvParams);

		Button initBtn = new Button(activity);
		RelativeLayout.LayoutParams initBtnParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(activity, 120),
				DensityUtil.dpToPx(activity, 40));
		initBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		initBtn.setLayoutParams(initBtnParams);
		initBtn.setText(StringResUtil.getString(activity, "init_false_btn"));
		initBtnParams.setMargins(0, DensityUtil.dpToPx(activity, 130), 0, 0);
		initBtn.setTextColor(Color.parseColor("#FFFFFF"));
		// Radius 10 and stroke 10 are in pixels. The stroke uses the fill colour, so the border
		// blends into the button.
		initBtn.setBackground(createButtonBackground(10,
				Color.parseColor("#50AFCB"), Color.parseColor("#50AFCB"), true,
				10));

		initLayout.addView(initTv);
		initLayout.addView(initBtn);

		// setInitListener must be called before the button is tapped. The click only calls the
		// listener and does not close the dialog.
		initBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initListener.loadInitData();
			}
		});

	}

	public interface InitListener {
		public void loadInitData();
	}

	/**
	 * Returns the static instance so calls can chain on the result of getInstance.
	 */
	public InitErrorDialog setInitListener(InitListener initListener) {
		this.initListener = initListener;
		return instance;
	}

	/**
	 * Left empty so the back key cannot close the dialog.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 背景样式.
	 * 
	 * @param radius
	 *            背景圆角弧度
	 * @param colorBg
	 *            背景颜色
	 * @param colorStroke
	 *            边框颜色
	 * @param isFill
	 *            是否填充
	 * @param strokeWidth
	 *            边框宽度
	 */
	public GradientDrawable createButtonBackground(int radius, int colorBg,
			int colorStroke, boolean isFill, int strokeWidth) {
		// A GradientDrawable takes eight values, an x and a y radius for each of the four corners,
		// here all the same.
		float[] radii = new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius };
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(radii);
		// With isFill false the fill colour is 0, which is fully transparent, so only the stroke
		// is drawn.
		drawable.setColor(isFill ? colorBg : 0);
		drawable.setStroke(strokeWidth, colorStroke);
		return drawable;
	}
}
