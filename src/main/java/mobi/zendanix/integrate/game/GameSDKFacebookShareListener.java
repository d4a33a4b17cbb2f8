package mobi.zendanix.integrate.game;

/* Result of a Facebook share. */
public interface GameSDKFacebookShareListener {
    void onShareSuccess();

    void onShareFailed(int code, String message);

    void onShareCancel();
}
