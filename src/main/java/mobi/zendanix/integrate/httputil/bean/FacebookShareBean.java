/*
 * Holds a response envelope with an int code, a message and one nested DataEntity whose twelve
 * fields are all Strings, each reached through plain getters and setters. Nothing here validates
 * or converts values, so count and time fields stay as text for callers to parse. The envelope's
 * toString prints the nested entity through DataEntity's own toString.
 */
package mobi.zendanix.integrate.httputil.bean;

public class FacebookShareBean {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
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
     * A null data prints as data=null rather than throwing, because string concatenation turns
     * null into that text.
     */
    @Override
    public String toString() {
        return "FacebookShareBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * All fields start as null until their setter runs.
     */
    public static class DataEntity {

        private String ID;
        private String GAME_ID;
        private String TITLE;
        private String DESCRIP;
        private String IMG_URL;
        private String IS_DEFAULT;
        /**
         * Start and end are opaque Strings here; no ordering between them is checked.
         */
        private String START_TIME;
        private String END_TIME;
        /**
         * Held as a String, so comparing counts needs a parse first: as text, "10" sorts before
         * "9".
         */
        private String ZAN_NUM;
        private String ZAN_URL;
        private String INVITE_URL;
        private String SHARE_URL;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGAME_ID() {
            return GAME_ID;
        }

        public void setGAME_ID(String GAME_ID) {
            this.GAME_ID = GAME_ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getDESCRIP() {
            return DESCRIP;
        }

        public void setDESCRIP(String DESCRIP) {
            this.DESCRIP = DESCRIP;
        }

        public String getIMG_URL() {
            return IMG_URL;
        }

        public void setIMG_URL(String IMG_URL) {
            this.IMG_URL = IMG_URL;
        }

        public String getIS_DEFAULT() {
            return IS_DEFAULT;
        }

        public void setIS_DEFAULT(String IS_DEFAULT) {
            this.IS_DEFAULT = IS_DEFAULT;
        }

        public String getSTART_TIME() {
            return START_TIME;
        }

        public void setSTART_TIME(String START_TIME) {
            this.START_TIME = START_TIME;
        }

        public String getEND_TIME() {
            return END_TIME;
        }

        public void setEND_TIME(String END_TIME) {
            this.END_TIME = END_TIME;
        }

        public String getZAN_NUM() {
            return ZAN_NUM;
        }

        public void setZAN_NUM(String ZAN_NUM) {
            this.ZAN_NUM = ZAN_NUM;
        }

        public String getZAN_URL() {
            return ZAN_URL;
        }

        public void setZAN_URL(String ZAN_URL) {
            this.ZAN_URL = ZAN_URL;
        }

        public String getINVITE_URL() {
            return INVITE_URL;
        }

        public void setINVITE_URL(String INVITE_URL) {
            this.INVITE_URL = INVITE_URL;
        }

        public String getSHARE_URL() {
            return SHARE_URL;
        }

        public void setSHARE_URL(String SHARE_URL) {
            this.SHARE_URL = SHARE_URL;
        }

        /**
         * Each field is wrapped in single quotes, so a null TITLE prints as TITLE='null', which
         * looks the same as the four-letter text.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "ID='" + ID + '\'' +
                    ", GAME_ID='" + GAME_ID + '\'' +
                    ", TITLE='" + TITLE + '\'' +
                    ", DESCRIP='" + DESCRIP + '\'' +
                    ", IMG_URL='" + IMG_URL + '\'' +
                    ", IS_DEFAULT='" + IS_DEFAULT + '\'' +
                    ", START_TIME='" + START_TIME + '\'' +
                    ", END_TIME='" + END_TIME + '\'' +
                    ", ZAN_NUM='" + ZAN_NUM + '\'' +
                    ", ZAN_URL='" + ZAN_URL + '\'' +
                    ", INVITE_URL='" + INVITE_URL + '\'' +
                    ", SHARE_URL='" + SHARE_URL + '\'' +
                    '}';
        }
    }
}
