package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

/* System push messages: {code, message, data:{items:[{url}]}}. */
public class MessagePushBean {
    private int code;
    private String message;
    private DataEntity data;
    public int getCode() {return code;}
    public String getMessage() {return message;}
    public DataEntity getData() {return data;}

    public static class DataEntity {
        public List<Item> items;
    }

    public static class Item {
        private String url;
        public String getUrl() {return url;}
    }
}
