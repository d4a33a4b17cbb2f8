package mobi.zendanix.integrate.game;

/* Result of the SDK's start-up. */
public interface GameSDKInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
