/*
 * Gives JavaScript in a WebView page a bridge for showing native short toasts, using the Context
 * passed in.
 */
package mobi.zendanix.integrate.game;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface  {
    Context context;

    public WebAppInterface(Context context){
        this.context=context;
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

}
