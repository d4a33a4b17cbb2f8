package mobi.zendanix.integrate.game;

/* Result of a Facebook invite; count is the number of new friends invited. */
public interface GameSDKFacebookInviteListener {
    void onInviteSuccess(int count);

    void onInviteFailed(int code, String message);

    void onInviteCancel();
}
