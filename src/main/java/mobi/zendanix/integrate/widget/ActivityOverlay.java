/*
 * Overlay placed inside an activity's own layout. Showing it only runs the onShow hook, makes it
 * visible and sets the shown flag, with no window added; hiding uses the inherited behaviour.
 */
package mobi.zendanix.integrate.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

public abstract class ActivityOverlay extends OverlayLayout {

    public ActivityOverlay(Activity context) {
        super(context);
    }

    public ActivityOverlay(Activity context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityOverlay(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show() {
        if (!shown) {
            onShow();
            
            setVisibility(View.VISIBLE);
            
            shown = true;
        }
    }
}
