/*
 * Shows long, centered toasts on the UI thread of an activity held in a static field by a lazily
 * created singleton. setActivity must run before showToast, because a null activity makes
 * showToast throw NullPointerException.
 */
package mobi.zendanix.integrate.support;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    private static Activity activity;
    private static ToastHelper instance;
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private ToastHelper() {

    }
    public static ToastHelper getInstance(){
        if(instance==null){
            instance=new ToastHelper();
        }
        return instance;
    }

    public void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

}
