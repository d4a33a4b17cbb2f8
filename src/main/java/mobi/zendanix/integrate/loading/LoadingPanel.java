/*
 * Builds a centered box holding a spinner image and a message label, hidden until startSpinning
 * makes it visible. The outer LinearLayout fills its parent and is clickable so it swallows taps.
 * An inner LinearLayout with a nine-patch background and a minimum size of 300×90 dp holds the 25
 * dp spinner and the 13.3 dip black text side by side. hide undoes startSpinning by hiding the
 * panel and clearing the rotation.
 */
package mobi.zendanix.integrate.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.ViewHelper;

public class LoadingPanel extends LinearLayout {

	private TextView messageText;
	private ImageView spinner;

	public LoadingPanel(Context context) {
		super(context);
		initViews(context);
	}

	public LoadingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setGravity(Gravity.CENTER);

		// The panel starts hidden, and only startSpinning makes it visible.
		setVisibility(View.GONE);
		setClickable(true);

		LinearLayout panel = new LinearLayout(context);

		panel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		panel.setGravity(Gravity.CENTER);
		
		
		panel.setMinimumWidth(DensityUtil.dpToPx(context, 300.0F));
		panel.setMinimumHeight(DensityUtil.dpToPx(context, 90.0F));
		ViewHelper.setBackground(panel, ResourceLoader.loadDrawable(getContext(), "pup_bg.9.png"));

		addView(panel);

		LinearLayout.LayoutParams spinnerLP = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(context, 25.0F), DensityUtil.dpToPx(context, 25.0F));
		spinnerLP.rightMargin = DensityUtil.dpToPx(context, 8.0F);

		spinner = new ImageView(context);
		spinner.setLayoutParams(spinnerLP);

		panel.addView(spinner);

		messageText = new TextView(context);
		messageText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		messageText.setTextColor(Color.BLACK);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);

		panel.addView(messageText);
	}

	public final LoadingPanel setMessage(String message) {
		messageText.setText(message);
		return this;
	}

	public final void startSpinning() {

		// The spinner image is loaded on every start rather than once in initViews, so it is set
		// again each time the panel is shown.
		ViewHelper.setBackground(spinner, ResourceLoader.loadBitmapDrawable("loading.png"));

		// Pivots at 0.5 of the view's own width and height turn the image about its centre, one
		// full turn per 1000 ms, repeating endlessly at constant speed.
		RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(1000L);
		rotate.setInterpolator(new LinearInterpolator());

		spinner.setAnimation(rotate);

		setVisibility(View.VISIBLE);
	}
	
	public void showWithMessage(String msg){
		setMessage(msg);
		startSpinning();
	}
	
	public void hide(){
		// When the panel is already GONE nothing is touched, so repeated hide calls do no work.
		if(getVisibility() != View.GONE){
			setVisibility(View.GONE);
			spinner.clearAnimation();
		}
	}
}
