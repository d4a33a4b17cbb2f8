/*
 * Overlay shown by attaching itself to the window manager from its context instead of to a parent
 * layout, and detached again on hide. Exceptions in either step are caught and printed.
 */
package mobi.zendanix.integrate.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class WindowOverlay extends OverlayLayout {

    public WindowOverlay(Context context) {
        super(context);
    }

    public WindowOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show() {
    	try{
	        if (!shown) {
	            /* 布局参数 */
	            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
	            params.format = PixelFormat.RGBA_8888;
	            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	            params.gravity = Gravity.CENTER;
	
	            /* 添加到Activity Window显示 */
	            final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	            // If addView throws, the catch below leaves shown false, so a later show() tries
	            // again.
	            wm.addView(this, params);
	
	            // The view is added to the window manager before onShow runs, so the hook sees an
	            // attached view.
	            onShow();
	
	            /* 布局显示 */
	            setVisibility(View.VISIBLE);
	            shown = true;
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    @Override
    public void hide() {
    	try{
	        if (shown) {
	            onHide();
	            setVisibility(View.GONE);
	
	            final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	            // If removeView throws, onHide has already run and the view is GONE, but shown
	            // stays true, so a later hide() repeats the whole sequence.
	            wm.removeView(this);
	
	            shown = false;
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
