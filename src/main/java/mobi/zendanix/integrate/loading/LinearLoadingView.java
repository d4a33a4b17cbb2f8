/*
 * Full-screen translucent overlay that centers a LoadingPanel with a Chinese initialisation
 * message. Its show hook starts the panel's spinner and its hide hook hides the panel. The layout
 * matches CustomProgressView, except that the panel gets LinearLayout parameters.
 */
package mobi.zendanix.integrate.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.widget.WindowOverlay;

public class LinearLoadingView extends WindowOverlay implements LoadingController {

	private LoadingPanel panel;

	public LinearLoadingView(Context context) {
		super(context);
	}

	public LinearLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		setClickable(true);

		panel = new LoadingPanel(context);

		// The panel is 320 dp wide, converted to pixels for this device, and its height follows
		// its content.
		panel.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 320.0F),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		panel.setMessage("初始化中");

		addView(panel);
		shown = false;

	}

	@Override
	protected void onShow() {
		panel.startSpinning();
	}

	@Override
	protected void onHide() {
		panel.hide();
	}

}
