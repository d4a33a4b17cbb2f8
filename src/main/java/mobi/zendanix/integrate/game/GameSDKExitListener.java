package mobi.zendanix.integrate.game;

/* The player's answer to the exit question. */
public interface GameSDKExitListener {
    void onExit(int code, String message);

    void onCancel(int code, String message);
}
