package mobi.zendanix.integrate.httputil.bean;

/* Answer of the email-code and password-reset requests: {code, message, data}. */
public class RePasswordBean {
    private int code;
    private String message;
    private Object data;
    public int getCode() {return code;}
    public String getMessage() {return message;}
    public Object getData() {return data;}
}
