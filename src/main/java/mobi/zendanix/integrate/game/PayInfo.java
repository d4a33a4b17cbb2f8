/*
 * What the game asks to be paid: its server, its own order id, the amount and currency, and the
 * store product (channelOrderId is the Google Play product id).
 */
package mobi.zendanix.integrate.game;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private int gameServerId;
    private String cpOrderId;
    private float totalFee;
    private int currency;//1 USD 2 TWD 3 HKD
    private String coinName;
    private String userId;
    private String channelOrderId;

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }
}
