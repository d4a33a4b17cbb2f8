/*
 * Landscape activity whose content is a vertical LinearLayout with a bitmap background. On
 * creation it measures the display into static fields and forces density values for screens 1080,
 * 720 or 540 pixels high. It then stores itself in the static instance that killBackgroundApp
 * relies on. The back key is swallowed.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.ResourceLoader;

public class DialogActivity extends Activity {

	/**
	 * Set at the end of onCreate; killBackgroundApp dereferences it, so that call must come after
	 * an instance has been created.
	 */
	public static DialogActivity instance = null;

	ResourceLoader resourceLoader;

	int orientation = 1;

	public static int screenWidth;
	public static int screenHeight;

	public static final float DENSITY_1080P = 1.5f;
	public static final float DENSITY_720P = 1.0f;
	public static final float DENSITY_540P = 0.75f;

	public static int mode = 1;

	public static String startCode = null;
	public static String packageName = null;
	
	public String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceLoader = new ResourceLoader(this);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER;
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(llp);
		ll.setBackgroundDrawable(ResourceLoader.loadBitmapDrawable("bj003.png"));
		setContentView(ll);
		updateScreenSize();		
		// Force a fixed density for the known screen heights
		if(screenHeight == 1080 && (getResources().getDisplayMetrics().density != DENSITY_1080P)){	
			// These writes change the metrics object the Resources returns, so later dp
			// conversions through these resources use 1.5, 1.0 or 0.75.
			getResources().getDisplayMetrics().density = DENSITY_1080P;			
		}else if(screenHeight == 720 && (getResources().getDisplayMetrics().density != DENSITY_720P)){
			getResources().getDisplayMetrics().density = DENSITY_720P;	
		}else if(screenHeight == 540 && (getResources().getDisplayMetrics().density != DENSITY_540P)){
			getResources().getDisplayMetrics().density = DENSITY_540P;
		}	
		
		// The same height table is applied to scaledDensity, which scales sp text. For example, a
		// 720-pixel-high screen reporting 2.0 gets 1.0, so 13 sp text draws 13 pixels tall. Any
		// other height leaves both values unchanged.
		if(screenHeight == 1080 && (getResources().getDisplayMetrics().scaledDensity != DENSITY_1080P)){	
			getResources().getDisplayMetrics().scaledDensity = DENSITY_1080P;			
		}else if(screenHeight == 720 && (getResources().getDisplayMetrics().scaledDensity != DENSITY_720P)){
			getResources().getDisplayMetrics().scaledDensity = DENSITY_720P;
		}else if(screenHeight == 540 && (getResources().getDisplayMetrics().scaledDensity != DENSITY_540P)){			
			getResources().getDisplayMetrics().scaledDensity = DENSITY_540P;
		}
		
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log("DialogActivity  onKeyDown()");
			// Returning true consumes the back key, so the default handling that would finish the
			// activity never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void startTargetActivity() {
		System.out.println("PackageName = " + packageName + "startCode = "
				+ startCode);

		// Both static fields must be set first: packageName names the target package and startCode
		// the target activity class.
		ComponentName cn = new ComponentName(packageName, startCode);
		Intent intent = new Intent();
		intent.setComponent(cn);
		startActivity(intent);
	}

	public static void killBackgroundApp() {

		System.out.println("!!!!!!!!!!!!");
		ActivityManager am = (ActivityManager) instance
				.getSystemService(Context.ACTIVITY_SERVICE);
		System.out.println("!!!!!!!!!!!!");
		// Kills the background processes of this app's own package, using the most recently
		// created instance as the context.
		am.killBackgroundProcesses(instance.getPackageName());
		System.out.println("!!!!!!!!!!!!");
	}

	@Override
	protected void onResume() {
		// Requests landscape before the resume completes, and only when the current request
		// differs.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	// 得到屏幕尺寸
	protected void updateScreenSize() {

		WindowManager windowManager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);

		// With no window manager the static sizes keep their earlier values, zero before any
		// measurement, so no density override in onCreate matches.
		if (windowManager == null) {

			return;
		}

		// Display.getSize exists from API 13; older releases fall back to the deprecated width and
		// height getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			Point p = new Point();

			windowManager.getDefaultDisplay().getSize(p);

			screenWidth = p.x;

			screenHeight = p.y;

		} else {

			Display display = windowManager.getDefaultDisplay();

			screenWidth = display.getWidth();

			screenHeight = display.getHeight();
		}
	}
}
