package mobi.zendanix.integrate.game;

/* Result of a payment. */
public interface GameSDKPaymentListener {
    void onPaySuccess();

    void onPayFailed(int code, String message);

    void onPayCancel();
}
