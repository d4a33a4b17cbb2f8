package mobi.zendanix.integrate.game;

/* Result of a login, handed to the game. */
public interface GameSDKLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String message);

    void onLoginCancel();
}
