package mobi.zendanix.integrate.game;

/* Result of a rewarded advertisement. */
public interface GameSDKAdertisementListener {
    void onRewardSuccess();

    void onRewardFailed(String message);
}
