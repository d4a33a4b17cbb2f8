/*
 * Asks the player whether a page with a certificate error may still be loaded: continue goes on,
 * cancel or back stops the load.
 */
package mobi.zendanix.integrate.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslErrorHelper {

    public static void handleSslError(final SslErrorHandler handler, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(StringResUtil.getString(activity, "ssl_error"))
                .setPositiveButton(StringResUtil.getString(activity, "ssl_continue"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNegativeButton(StringResUtil.getString(activity, "ssl_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                })
                .show();
    }
}
