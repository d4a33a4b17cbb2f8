/*
 * Process-wide holder of the current login, reached through getInstance, with the account, channel
 * session key, channel label, channel open ID and game server ID. Every field starts as an empty
 * string except the server ID, which defaults to 1.
 */
package mobi.zendanix.integrate.object;

public class LoginSession {
    private static LoginSession instance;

    // 登陆账号 默认值为空
    private String loginAccount = "";
    private String channelSessionKey = "";
    private String channelLabel = "";
    private String channelOpenId = "";
    private String gameServerId = "1";

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getChannelSessionKey() {
        return channelSessionKey;
    }

    public void setChannelSessionKey(String channelSessionKey) {
        this.channelSessionKey = channelSessionKey;
    }

    public String getChannelLabel() {
        return channelLabel;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public String getChannelOpenId() {
        return channelOpenId;
    }

    public void setChannelOpenId(String channelOpenId) {
        this.channelOpenId = channelOpenId;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static LoginSession getInstance() {
        if (instance == null) {
            instance = new LoginSession();
        }

        return instance;
    }

}
