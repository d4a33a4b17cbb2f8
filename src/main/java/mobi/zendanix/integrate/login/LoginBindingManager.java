/*
 * Lazily created singleton that reports whether a list of login-type codes contains 3 or 4, or
 * contains 1 or 2, after logging the codes joined together.
 */
package mobi.zendanix.integrate.login;

import android.app.Activity;

import java.util.List;

import mobi.zendanix.integrate.support.DebugLog;

public class LoginBindingManager {

    private static LoginBindingManager instance;

    private Activity activity;

    private LoginBindingManager() {
    }

    public static LoginBindingManager getInstance() {
        if (instance == null) {
            instance = new LoginBindingManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean hasBindingTypes3Or4(List<Integer> loginTypeList) {
        // A null list counts as a match, so callers get true instead of an exception.
        if (loginTypeList == null) {
            return true;
        }
        String content = "";
        for(Integer integer : loginTypeList) {
            // Codes are joined without separators, so [1, 23] and [12, 3] both log as "123".
            content += integer;
        }
        DebugLog.log("账号绑定列表:" + content);

        return loginTypeList.contains(3) || loginTypeList.contains(4);
    }

    public boolean hasBindingTypes1Or2(List<Integer> loginTypeList) {
        if (loginTypeList == null) {
            return true;
        }
        String content = "";
        for(Integer integer : loginTypeList) {
            content += integer;
        }
        DebugLog.log("账号绑定列表:" + content);

        // contains compares with equals, so the int literals are boxed to Integer and match the
        // list's values.
        return loginTypeList.contains(1) || loginTypeList.contains(2);
    }
}
