package mobi.zendanix.integrate.game;

/* Receives the like count of the game's Facebook page. */
public interface GameSDKFBGetLikeCountListener {
    void getCount(int count);
}
