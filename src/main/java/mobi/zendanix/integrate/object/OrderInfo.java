/*
 * Serializable carrier for a payment order, with a plain getter and setter for each field. It
 * holds a result code and message, order identifiers and key, the total fee, signature, time,
 * product ID and description, environment and client ID. toString lists every field for logging
 * under the label OrderInfoResult.
 */
package mobi.zendanix.integrate.object;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * A primitive int, so it reads 0 until setResult is called, while the String fields read null
     * until they are set.
     */
    private int result;
    private String msg;
    private String params;
    private String orderId;

    private String orderKey;
    /**
     * Held as a float, so amounts carry binary rounding; e.g. 0.1 is stored as about 0.100000001.
     */
    private float totalFee;
    private String orderNumber;
    private String sign;

    private String time;
    private String productId;
    private String productDesc;
    private String env;
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }


    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getParams() {
        return params;
    }

    /**
     * The parameter is named param, but it writes the params field.
     */
    public void setParams(String param) {
        this.params = param;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The label reads OrderInfoResult rather than the class name, so log searches must use
        // that text.
        return "OrderInfoResult{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", params='" + params + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderKey='" + orderKey + '\'' +
                ", totalFee=" + totalFee +
                ", orderNumber='" + orderNumber + '\'' +
                ", sign='" + sign + '\'' +
                ", time='" + time + '\'' +
                ", productId='" + productId + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", env='" + env + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
