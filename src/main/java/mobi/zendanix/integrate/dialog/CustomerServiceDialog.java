/*
 * Shows a full-screen customer service dialog with a close bar, an FAQ row, and an online service
 * row whose red badge shows the unread count held by a DualFloatWindow. Callers set up the cached
 * instance with chained setters, for example
 * getInstance(a).setAccount(acc).setAreaId(area).setFloatWindow(w).show(). The float window has to
 * be set before the first show, because building the views reads its count. The first show
 * triggers onCreate, which sets up the window and builds the views, and every show then refreshes
 * the badge.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miraro.chatbot.sdk.ELvaChatServiceSdk;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.floatwindow.DualFloatWindow;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class CustomerServiceDialog extends Dialog {
	/**
	 * Public cached dialog, replaced when getInstance is called from a different activity.
	 * onBackPressed dismisses whatever this field holds.
	 */
	public static CustomerServiceDialog instance;
	private ResourceLoader resourceHelper;
	private Activity activity;
	private String account, areaId;
	private int sizeD;
	private int sizeE;
	private DualFloatWindow floatWindow;

	private CustomerServiceDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public static CustomerServiceDialog getInstance(Activity activity) {
		if (null == instance || instance.activity != activity) {
			instance = new CustomerServiceDialog(activity);
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleHelper.applyLocale(activity);
		// initWindow must precede initView because requestFeature is rejected once content exists.
		initWindow();
		initView();
	}

	/**
	 * 初始化Window
	 * @return void
	 */
	private void initWindow() {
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
		LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

		String rightDrawable = "zendanix_close.png";

		// The bar carries a close image on the right. Its onSuccess callback dismisses the dialog,
		// and onFailure does nothing.
		TopBarBuilder dialogTitle = new TopBarBuilder()
				.setTitle(StringResUtil.getString(activity, "flow_service_title"))
				.setRightDrawable(rightDrawable)
				.setTitleListener(new PairEventListener() {

					@Override
					public void onSuccess() {
						CustomerServiceDialog.this.dismiss();
					}

					@Override
					public void onFailure() {

					}
				});
		// Built with the flags false, true, matching the right-side close drawable;
		// UserAgreementDialog passes true, false for its left back image.
		RelativeLayout topBar = dialogTitle.build(activity, resourceHelper,
				false, true);

		/** FAQ...... */
		RelativeLayout FAQLayout = new RelativeLayout(activity);
		// Each row is 44 dp tall with 10 dp side and top margins. A label is aligned left and a 20
		// dp arrow right, both centred vertically.
		RelativeLayout.LayoutParams FAQLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 44));
		FAQLayoutParams.setMargins(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), 0);
		FAQLayout.setLayoutParams(FAQLayoutParams);
		
		TextView FAQTv = new TextView(activity);
		FAQTv.setText(StringResUtil.getString(activity, "common"));
		FAQTv.setTextColor(Color.parseColor("#000000"));

		RelativeLayout.LayoutParams FAQTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		FAQTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		FAQTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		FAQTvParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		FAQTv.setLayoutParams(FAQTvParams);

		ImageView FAQArrow = new ImageView(activity);
		FAQArrow.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_arrow.png"));

		RelativeLayout.LayoutParams FAQArrowParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 20));
		FAQArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		FAQArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		FAQArrow.setLayoutParams(FAQArrowParams);

		FAQLayout.addView(FAQTv);
		FAQLayout.addView(FAQArrow);

		/** online service...... */
		RelativeLayout OnlineServiceLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams OnlineServiceLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 44));
		OnlineServiceLayoutParams.setMargins(DensityUtil.dip2px(activity, 10),
				DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), 0);
		OnlineServiceLayout.setLayoutParams(OnlineServiceLayoutParams);

		TextView OnlineServiceTv = new TextView(activity);
		OnlineServiceTv
				.setText(StringResUtil.getString(activity, "flow_service_online"));
		OnlineServiceTv.setTextColor(Color.parseColor("#000000"));

		RelativeLayout.LayoutParams OnlineServiceTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		OnlineServiceTvParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
		OnlineServiceTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		OnlineServiceTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		OnlineServiceTv.setLayoutParams(OnlineServiceTvParams);
		// The badge reads the count from floatWindow at build time. show() refreshes both its text
		// and its visibility afterwards.
		serviceNumberView = new TextView(getContext());
		serviceNumberView.setText(String.valueOf(floatWindow.getServiceCount()));
		// A 60 px corner radius on a 20 dp square badge rounds it into a red disc with a 10 px red
		// stroke.
		serviceNumberView.setBackground(createRoundDrawable(60, Color.RED, Color.RED, true, 10));
		serviceNumberView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams serviceNumberTvParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 20));
		serviceNumberView.setGravity(Gravity.CENTER_HORIZONTAL);
		serviceNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		serviceNumberTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40 dp right margin places the badge to the left of the 20 dp arrow, which shares the
		// right edge, so the two do not overlap.
		serviceNumberTvParams.setMargins(0,0,DensityUtil.dip2px(activity, 40),0);
		serviceNumberView.setLayoutParams(serviceNumberTvParams);

		ImageView OnlineServiceArrow = new ImageView(activity);
		OnlineServiceArrow.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_arrow.png"));
		RelativeLayout.LayoutParams OnlineServiceArrowParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 20));
		OnlineServiceArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		OnlineServiceArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		OnlineServiceArrow.setLayoutParams(OnlineServiceArrowParams);

		OnlineServiceLayout.addView(OnlineServiceTv);
		OnlineServiceLayout.addView(OnlineServiceArrow);
		OnlineServiceLayout.addView(serviceNumberView);

		llt1.addView(topBar);
		llt1.addView(FAQLayout);
		llt1.addView(OnlineServiceLayout);

		FAQLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the chat SDK's FAQ screen; nothing in this dialog changes.
				ELvaChatServiceSdk.showFAQs();
			}
		});

		OnlineServiceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opening the conversation counts as reading it: the float window count is reset
				// to 0 and the badge hidden. Both steps are skipped when no float window is set.
				if(floatWindow != null){
					floatWindow.updateServiceCount(0);
					serviceNumberView.setVisibility(View.INVISIBLE);
				}
				// Uses the account and area id stored by the setters; each stays null if its
				// setter was never called.
				ELvaChatServiceSdk.showConversation(account, areaId);

			}
		});
	}

	/**
	 * Setters return this so configuration can be chained before show().
	 */
	public CustomerServiceDialog setAccount(String account) {
		this.account = account;
		return this;
	}

	public CustomerServiceDialog setAreaId(String areaId) {
		this.areaId = areaId;
		return this;
	}

	private TextView serviceNumberView;

	@Override
	public void onBackPressed() {
		// Dismisses the dialog held in the static field rather than calling the default back
		// handling.
		instance.dismiss();
	}
	/**
	 * Builds a rounded rectangle whose corners all share one radius. With isFill false the fill is
	 * transparent, so only the stroke of strokeWidth pixels in colorStroke shows.
	 */
	public GradientDrawable createRoundDrawable(int radius, int colorBg, int colorStroke, boolean isFill, int strokeWidth) {
		//  四个圆角，半径
		float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(radii);
		drawable.setColor(isFill ? colorBg : Color.TRANSPARENT);
		drawable.setStroke(strokeWidth, colorStroke);
		return drawable;
	}

	@Override
	public void show() {
		// super.show() runs first because on the first call it triggers onCreate, which creates
		// serviceNumberView before the badge code below uses it.
		super.show();
		// 有未读客服消息时显示数量角标
		if(instance == null  ||    floatWindow.getServiceCount() == 0){
			DebugLog.log("客服数据："+floatWindow.getServiceCount());
			serviceNumberView.setVisibility(View.INVISIBLE);
		}
		else {
			DebugLog.log("客服数据："+floatWindow.getServiceCount());
			serviceNumberView.setVisibility(View.VISIBLE);
			serviceNumberView.setText(String.valueOf(floatWindow.getServiceCount()));
		}
	}

	public CustomerServiceDialog setFloatWindow(DualFloatWindow floatWindow) {
		this.floatWindow = floatWindow;
		return this;
	}

}
