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

	private int screenWidth;
	private int screenHeight;

	public LinearLayout createDialogLayout(Activity activity, Dialog dialog) {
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
		
      
		LinearLayout llt1 = new LinearLayout(activity);
		dialog.setContentView(llt1, llContentParams);
		llt1.setBackground(res.loadBitmapDrawable("bg.png"));
		
		llt1.setOrientation(LinearLayout.VERTICAL);
		llt1.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		FrameLayout.LayoutParams llpt = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			llpt.height = DensityUtil.dpToPx(activity, 290);
			llpt.width = DensityUtil.dpToPx(activity, 320);
		}else{
			llpt.height = DensityUtil.dpToPx(activity, 344);
			llpt.width = DensityUtil.dpToPx(activity, 320);
		}
		llt1.setLayoutParams(llpt);
		return llt1;
	}
	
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
		
      
		LinearLayout llt1 = new LinearLayout(activity);
		dialog.setContentView(llt1, llContentParams);
		llt1.setBackground(res.loadBitmapDrawable("bg.png"));
		
		llt1.setOrientation(LinearLayout.VERTICAL);
		llt1.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		FrameLayout.LayoutParams llpt = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			llpt.height = DensityUtil.dpToPx(activity, 310);
			llpt.width = DensityUtil.dpToPx(activity, 320);
		}else{
			llpt.height = DensityUtil.dpToPx(activity, 364);
			llpt.width = DensityUtil.dpToPx(activity, 320);
		}
		llt1.setLayoutParams(llpt);
		return llt1;
	}
	
	
	
	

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
		RelativeLayout llt1 = new RelativeLayout(activity);
		dialog.setContentView(llt1, llContentParams);
		llt1.setBackground(res.loadBitmapDrawable("bg.png"));
		llt1.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10));
		FrameLayout.LayoutParams llpt = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			llpt.height = DensityUtil.dpToPx(activity, 190);
			llpt.width = DensityUtil.dpToPx(activity, 220);
		}else{
			llpt.height = DensityUtil.dpToPx(activity, 244);
			llpt.width = DensityUtil.dpToPx(activity, 220);
		}
		llt1.setLayoutParams(llpt);
		return llt1;
	}
}
