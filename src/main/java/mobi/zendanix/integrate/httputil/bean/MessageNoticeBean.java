package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

/* Notices with read marks: {code, message, data:{items:[{id, title, url, read:"0"|"1"}]}}. */
public class MessageNoticeBean {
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
        private String id;
        private String title;
        private String url;
        private String read;
        public String getId() {return id;}
        public String getTitle() {return title;}
        public String getUrl() {return url;}
        public String getRead() {return read;}
        public void setRead(String read) {this.read = read;}
    }
}
