/*
 * Keeps the dialogs of the account-binding flow that ActivityNavigator opened, so that the end of
 * the flow can close them all: clearLogin dismisses those still showing, clearCache forgets them.
 */
package mobi.zendanix.integrate.support;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private final List<Dialog> dialogs = new ArrayList<Dialog>();

    public static SessionManager getInstance() {
        return instance;
    }

    public void addDialog(Dialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    public void clearLogin() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void clearCache() {
        dialogs.clear();
    }
}
