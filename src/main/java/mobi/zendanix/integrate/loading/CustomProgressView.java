/*
 * Full-screen translucent overlay that centers a LoadingPanel with an English loading message. The
 * show hook starts the panel's spinner and the hide hook hides the panel, so the overlay and its
 * panel appear and disappear together. It differs from LinearLoadingView only in the message text
 * and in giving the panel RelativeLayout parameters.
 */
package mobi.zendanix.integrate.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.widget.WindowOverlay;

public class CustomProgressView extends WindowOverlay implements LoadingController {

	private LoadingPanel panel;

	public CustomProgressView(Context context) {
		super(context);
	}

	public CustomProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView(Context context) {

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Alpha 50 of 255 dims the content beneath only lightly.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		// Being clickable, the overlay consumes taps, so views beneath cannot be reached while it
		// is shown.
		setClickable(true);

		panel = new LoadingPanel(context);

		panel.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 320.0F),
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		panel.setMessage("Loading...");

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
