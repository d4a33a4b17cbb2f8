/*
 * Plain holder for a parsed server reply, with a numeric code, a message and data, plus a toString
 * for logging.
 */
package mobi.zendanix.tj.result;

public class TjEventResult {
    /**
     * JsonResponseParser fills this from the reply's ret field and leaves message and data unset.
     */
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TjEventResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
