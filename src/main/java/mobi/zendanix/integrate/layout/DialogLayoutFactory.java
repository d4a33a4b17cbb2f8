/*
 * Builds the root container of a custom dialog. Each method installs a fresh layout as the
 * dialog's content, sized to the display, and gives it the bg.png background and 10 dp of bottom
 * padding. It then swaps in fixed dp dimensions chosen by Constants.SCREENT_ORIENT. The two
 * LinearLayout variants are vertical and differ only in height, while the RelativeLayout variant
 * is narrower and shorter. Callers add their own children to the returned layout, which is already
 * attached to the dialog.
 */
package mobi.zendanix.integrate.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;

public class DialogLayoutFactory {

	/**
	 * Raw display size in pixels, refreshed on each create call.
	 */
	private int screenWidth;
	private int screenHeight;

	public LinearLayout createDialogLayout(Activity activity, Dialog dialog) {
		ResourceLoader res = new ResourceLoader(activity);
		Display display;
		Point size = new Point();
		display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// getSize fills the Point with the display size in pixels, and that size becomes the
		// content params passed to setContentView.
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		ViewGroup.LayoutParams llContentParams = new ViewGroup.LayoutParams(
				width, height);
		
      
		LinearLayout rootLayout = new LinearLayout(activity);
		// setContentView attaches the layout with full-display params; setLayoutParams further
		// down replaces them on the view with fixed-size FrameLayout params.
		dialog.setContentView(rootLayout, llContentParams);
		rootLayout.setBackground(res.loadBitmapDrawable("bg.png"));
		
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Landscape gives 320 x 290 dp; any other orientation value, including undefined, falls to
		// portrait at 320 x 344 dp.
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			rootParams.height = DensityUtil.dpToPx(activity, 290);
			rootParams.width = DensityUtil.dpToPx(activity, 320);
		}else{
			rootParams.height = DensityUtil.dpToPx(activity, 344);
			rootParams.width = DensityUtil.dpToPx(activity, 320);
		}
		rootLayout.setLayoutParams(rootParams);
		return rootLayout;
	}
	
	/**
	 * Same construction as createDialogLayout but 20 dp taller in each orientation: 310 dp in
	 * landscape and 364 dp in portrait, at the same 320 dp width.
	 */
	public LinearLayout createDialogLayoutWithHeight(Activity activity, Dialog dialog,int flag) {
		ResourceLoader res = new ResourceLoader(activity);
		Display display;
		Point size = new Point();
		display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		ViewGroup.LayoutParams llContentParams = new ViewGroup.LayoutParams(
				width, height);
		
      
		LinearLayout rootLayout = new LinearLayout(activity);
		dialog.setContentView(rootLayout, llContentParams);
		rootLayout.setBackground(res.loadBitmapDrawable("bg.png"));
		
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			rootParams.height = DensityUtil.dpToPx(activity, 310);
			rootParams.width = DensityUtil.dpToPx(activity, 320);
		}else{
			rootParams.height = DensityUtil.dpToPx(activity, 364);
			rootParams.width = DensityUtil.dpToPx(activity, 320);
		}
		rootLayout.setLayoutParams(rootParams);
		return rootLayout;
	}
	
	
	
	

	/**
	 * RelativeLayout version with no orientation step, since RelativeLayout places children by
	 * rules; it is 220 dp wide and 190 dp tall in landscape or 244 dp tall in portrait.
	 */
	public RelativeLayout createRelativeDialogLayout(Activity activity,
			Dialog dialog) {
		ResourceLoader res = new ResourceLoader(activity);
		Display display;
		Point size = new Point();
		display = activity.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		ViewGroup.LayoutParams llContentParams = new ViewGroup.LayoutParams(
				width, height);
		RelativeLayout rootLayout = new RelativeLayout(activity);
		dialog.setContentView(rootLayout, llContentParams);
		rootLayout.setBackground(res.loadBitmapDrawable("bg.png"));
		rootLayout.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			rootParams.height = DensityUtil.dpToPx(activity, 190);
			rootParams.width = DensityUtil.dpToPx(activity, 220);
		}else{
			rootParams.height = DensityUtil.dpToPx(activity, 244);
			rootParams.width = DensityUtil.dpToPx(activity, 220);
		}
		rootLayout.setLayoutParams(rootParams);
		return rootLayout;
	}
}
