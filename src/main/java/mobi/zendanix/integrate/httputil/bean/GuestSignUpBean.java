/*
 * Holds a sign-up response: an int code, a message and a DataEntity with the account's identity,
 * registration, login, experience and session fields. Most fields are Strings, while STATE,
 * CLASS_TYPE, PROCESS_EXP, UP_EXP, TIME_STAMP and BBS_ID are ints and IS_REG is a boolean. All
 * fields are private and reached only through accessors, with no conversion or checking, so each
 * value reads back exactly as it was stored.
 */
package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

public class GuestSignUpBean {

    /**
     * Is 0 when unset, the same as an explicit 0 code.
     */
    private int code;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * DataEntity does not override toString, so the data part prints as a class name and hash
     * rather than field values; null data prints as data=null.
     */
    @Override
    public String toString() {
        return "GuestSignUpBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Primitive fields start at 0 or false, so a missing value cannot be told from a real 0 or
     * false; String and list fields start at null.
     */
    public static class DataEntity {

        private String LOGIN_ACCOUNT;
        private String SDK_VERSION;
        private String DEVICE_CODE;
        private String NICK_NAME;
        private String PACKAGE_ID;
        private String PHONE;
        private String EMAIL;
        private String REGISTER_GAME;
        private String REGISTER_GAME_SERVER;
        private String REGISTER_IP;
        private String REGISTER_TIME;
        /**
         * STATE and CLASS_TYPE are bare int codes whose meanings are not defined in this class.
         */
        private int STATE;
        private int CLASS_TYPE;
        private String RELATE_LOGIN_ACCOUNT;
        private String LAST_LOGIN_TIME;
        private String LAST_LOGIN_IP;
        /**
         * PROCESS_EXP and UP_EXP are independent ints; nothing keeps one below the other.
         */
        private int PROCESS_EXP;
        private int UP_EXP;
        private String SESSION_KEY;
        private String PASSWORD;
        /**
         * An int tops out at 2,147,483,647, so a count in seconds fits but a count in milliseconds
         * such as 1,700,000,000,000 would not.
         */
        private int TIME_STAMP;
        private String VERIFY;
        /**
         * There is no setter for this list, so it stays null unless the field is written directly,
         * for example by reflection.
         */
        private List<Integer> LOGIN_TYPE_LIST;
        private boolean IS_REG;
        private int BBS_ID;

        public String getLOGIN_ACCOUNT() {
            return LOGIN_ACCOUNT;
        }

        public void setLOGIN_ACCOUNT(String LOGIN_ACCOUNT) {
            this.LOGIN_ACCOUNT = LOGIN_ACCOUNT;
        }

        public String getSDK_VERSION() {
            return SDK_VERSION;
        }

        public void setSDK_VERSION(String SDK_VERSION) {
            this.SDK_VERSION = SDK_VERSION;
        }

        public String getDEVICE_CODE() {
            return DEVICE_CODE;
        }

        public void setDEVICE_CODE(String DEVICE_CODE) {
            this.DEVICE_CODE = DEVICE_CODE;
        }

        public String getNICK_NAME() {
            return NICK_NAME;
        }

        public void setNICK_NAME(String NICK_NAME) {
            this.NICK_NAME = NICK_NAME;
        }

        public String getPACKAGE_ID() {
            return PACKAGE_ID;
        }

        public void setPACKAGE_ID(String PACKAGE_ID) {
            this.PACKAGE_ID = PACKAGE_ID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public int getBBS_ID() {
            return BBS_ID;
        }

        public void setBBS_ID(int BBS_ID) {
            this.BBS_ID = BBS_ID;
        }

        public String getREGISTER_GAME() {
            return REGISTER_GAME;
        }

        public void setREGISTER_GAME(String REGISTER_GAME) {
            this.REGISTER_GAME = REGISTER_GAME;
        }

        public String getREGISTER_GAME_SERVER() {
            return REGISTER_GAME_SERVER;
        }

        public void setREGISTER_GAME_SERVER(String REGISTER_GAME_SERVER) {
            this.REGISTER_GAME_SERVER = REGISTER_GAME_SERVER;
        }

        public String getREGISTER_IP() {
            return REGISTER_IP;
        }

        public void setREGISTER_IP(String REGISTER_IP) {
            this.REGISTER_IP = REGISTER_IP;
        }

        public String getREGISTER_TIME() {
            return REGISTER_TIME;
        }

        public void setREGISTER_TIME(String REGISTER_TIME) {
            this.REGISTER_TIME = REGISTER_TIME;
        }

        public int getSTATE() {
            return STATE;
        }

        public void setSTATE(int STATE) {
            this.STATE = STATE;
        }

        public int getCLASS_TYPE() {
            return CLASS_TYPE;
        }

        public void setCLASS_TYPE(int CLASS_TYPE) {
            this.CLASS_TYPE = CLASS_TYPE;
        }

        public String getRELATE_LOGIN_ACCOUNT() {
            return RELATE_LOGIN_ACCOUNT;
        }

        public void setRELATE_LOGIN_ACCOUNT(String RELATE_LOGIN_ACCOUNT) {
            this.RELATE_LOGIN_ACCOUNT = RELATE_LOGIN_ACCOUNT;
        }

        public String getLAST_LOGIN_TIME() {
            return LAST_LOGIN_TIME;
        }

        public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
            this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
        }

        public String getLAST_LOGIN_IP() {
            return LAST_LOGIN_IP;
        }

        public void setLAST_LOGIN_IP(String LAST_LOGIN_IP) {
            this.LAST_LOGIN_IP = LAST_LOGIN_IP;
        }

        public int getPROCESS_EXP() {
            return PROCESS_EXP;
        }

        public void setPROCESS_EXP(int PROCESS_EXP) {
            this.PROCESS_EXP = PROCESS_EXP;
        }

        public int getUP_EXP() {
            return UP_EXP;
        }

        public void setUP_EXP(int UP_EXP) {
            this.UP_EXP = UP_EXP;
        }

        public String getSESSION_KEY() {
            return SESSION_KEY;
        }

        /**
         * SESSION_KEY and VERIFY are stored as received; this class neither builds nor checks
         * them.
         */
        public void setSESSION_KEY(String SESSION_KEY) {
            this.SESSION_KEY = SESSION_KEY;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public int getTIME_STAMP() {
            return TIME_STAMP;
        }

        public void setTIME_STAMP(int TIME_STAMP) {
            this.TIME_STAMP = TIME_STAMP;
        }

        public String getVERIFY() {
            return VERIFY;
        }

        public void setVERIFY(String VERIFY) {
            this.VERIFY = VERIFY;
        }

        /**
         * Returns the raw List without a type argument, so callers must cast each element to
         * Integer. Unlike the other getters, its name does not repeat the field name.
         */
        public List getLOGINTYPELIST() {
            return LOGIN_TYPE_LIST;
        }

        public boolean isIS_REG() {
            return IS_REG;
        }

        public void setIS_REG(boolean IS_REG) {
            this.IS_REG = IS_REG;
        }

    }
}
