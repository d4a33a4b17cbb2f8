package mobi.zendanix.integrate.httputil.bean;

/* Answer of the account-binding request: {code, message}. */
public class BundleVerifyBean {
    private int code;
    private String message;
    public int getCode() {return code;}
    public String getMessage() {return message;}
}
