/*
 * Callback that FacebookManager uses to report a successful login and its current token.
 */
package mobi.zendanix.integrate.facebook.login;

import com.facebook.AccessToken;

/**
 * 监听登录状态变化
 */
public interface LoginStateListener {
    void onLoginStateChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
