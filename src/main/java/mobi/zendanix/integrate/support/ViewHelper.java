package mobi.zendanix.integrate.support;

import android.graphics.drawable.Drawable;
import android.view.View;

/* Sets a view's background drawable. */
public class ViewHelper {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
