package mobi.zendanix.integrate.game;

/* The payment channel the player chose. */
public interface GameSDKPayChannelSelectListener {
    void onSelectedPayChannel(int paychannel);
}
