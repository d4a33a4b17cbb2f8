/*
 * Holds a login-verification response: a code, a message and a small DataEntity with account,
 * device, session, email and registration fields plus a login-type list. All accessors store and
 * return values unchanged, with no validation.
 */
package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

public class LoginVerifyBean {

   private int code;
   private String message;
    private DataEntity data;
    public int getCode() {return code;}
    public void setCode(int code) {this.code = code;}
    public String getMessage() {return message;}
    public void setMessage(String message) {this.message = message;}
    public DataEntity getData() {return data;}
    public void setData(DataEntity data) {this.data = data;}

    public static class DataEntity {
        private String LOGIN_ACCOUNT;
        private String DEVICE_CODE;
        private String SESSION_KEY;
        private String RELATE_LOGIN_ACCOUNT;
        private String EMAIL;
        /**
         * isReg is a String, not a boolean, and its accessors follow the getIsReg naming instead
         * of the upper-case pattern of the other fields.
         */
        private String isReg;
        private List<Integer> LOGIN_TYPE_LIST;
        public String getEMAIL() {return EMAIL;}
        public void setEMAIL(String EMAIL) {this.EMAIL = EMAIL;}
        public String getIsReg() {return isReg;}
        public void setIsReg(String isReg) {this.isReg = isReg;}
        public String getLOGIN_ACCOUNT() {return LOGIN_ACCOUNT;}
        public void setLOGIN_ACCOUNT(String LOGIN_ACCOUNT) {this.LOGIN_ACCOUNT = LOGIN_ACCOUNT;}
        public String getDEVICE_CODE() {return DEVICE_CODE;}
        public void setDEVICE_CODE(String DEVICE_CODE) {this.DEVICE_CODE = DEVICE_CODE;}
        public String getSESSION_KEY() {return SESSION_KEY;}
        public void setSESSION_KEY(String SESSION_KEY) {this.SESSION_KEY = SESSION_KEY;}
        public String getRELATE_LOGIN_ACCOUNT() {return RELATE_LOGIN_ACCOUNT;}
        public void setRELATE_LOGIN_ACCOUNT(String RELATE_LOGIN_ACCOUNT) {this.RELATE_LOGIN_ACCOUNT = RELATE_LOGIN_ACCOUNT;}
        public void setLOGINTYPELIST(List<Integer> LOGIN_TYPE_LIST) {this.LOGIN_TYPE_LIST = LOGIN_TYPE_LIST;}
        /**
         * Raw List return: elements come back as Object although declared Integer, and the result
         * is null until setLOGINTYPELIST runs.
         */
        public List getLOGINTYPELIST(){
            return LOGIN_TYPE_LIST;
        }
    }
}
