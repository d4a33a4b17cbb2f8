/*
 * Models a response as a tree of plain mutable objects: a numeric code and message at the top, and
 * a DataEntity payload that groups a device code, a flag, a string list and five nested sections
 * (service, pay code, statistic, psw and channel config). Every accessor only reads or writes its
 * field, with no checks, copies or defaults beyond Java's own (0, false, null), so any section
 * that was never set reads as null and callers must test for it. Data flows one way: something
 * fills the tree through the setters or field-based mapping, and later code reads it back through
 * the getters.
 */
package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one is the only one, and a new instance
 * starts with code 0 and null message and data.
 */
public class InitSdkResultBean {

    /**
     * Starts at 0 until set; nothing in this class says which values mean success or failure.
     */
    private int code;
    private String message;

    /**
     * Stays null until setData is called, so a chain such as getData().getPsw() throws
     * NullPointerException on an empty result.
     */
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
     * Static, so it and each class nested in it can be created on its own, with no enclosing
     * instance. Its fields are declared between the accessors, which does not change behavior.
     */
    public static class DataEntity {
        private String device_code;
        /**
         * Defaults to false. Under the JavaBeans rules the accessor isJ_avail gives the property
         * name j_avail, which matches the field.
         */
        private boolean j_avail;

        public ServiceDataEntity getService_data() {
            return service_data;
        }

        public void setService_data(ServiceDataEntity service_data) {
            this.service_data = service_data;
        }

        public PayCodeDataEntity getPay_code_data() {
            return pay_code_data;
        }

        public void setPay_code_data(PayCodeDataEntity pay_code_data) {
            this.pay_code_data = pay_code_data;
        }

        public StatisticDataEntity getStatistic_data() {
            return statistic_data;
        }

        public void setStatistic_data(StatisticDataEntity statistic_data) {
            this.statistic_data = statistic_data;
        }

        public Psw getPsw() {
            return psw;
        }

        public void setPsw(Psw psw) {
            this.psw = psw;
        }

        private ServiceDataEntity service_data;
        private PayCodeDataEntity pay_code_data;
        private StatisticDataEntity statistic_data;
        private Psw psw;
        /**
         * The setter stores the caller's list and the getter hands back that same object, so a
         * change made through either one shows up in the bean. The same holds for every List field
         * below.
         */
        private List<String> psw_ord;

        public List<String> getPsw_ord() {
            return psw_ord;
        }

        public void setPsw_ord(List<String> psw_ord) {
            this.psw_ord = psw_ord;
        }

        public ChannelConfigEntity getChannel_config() {
            return channel_config;
        }

        public void setChannel_config(ChannelConfigEntity channel_config) {
            this.channel_config = channel_config;
        }

        private ChannelConfigEntity channel_config;

        public String getDevice_code() {
            return device_code;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public boolean isJ_avail() {
            return j_avail;
        }

        public void setJ_avail(boolean j_avail) {
            this.j_avail = j_avail;
        }

        /**
         * Holds a single string that is null until set.
         */
        public static class ServiceDataEntity {

            private String facebookID;

            public String getFacebookID() {
                return facebookID;
            }

            public void setFacebookID(String facebookID) {
                this.facebookID = facebookID;
            }
        }

        /**
         * The lists come in pairs by name, but nothing here ties their sizes or orders together.
         * If a description list is shorter than its partner, reading the same index from both
         * throws IndexOutOfBoundsException.
         */
        public static class PayCodeDataEntity {
            private List<String> google;
            private List<String> google_description;
            private List<String> ios;
            private List<String> ios_description;
            private List<String> brivetor;
            private List<String> brivetor_description;
            private List<String> ios_ill;

            public List<String> getGoogle() {
                return google;
            }

            public void setGoogle(List<String> google) {
                this.google = google;
            }

            public List<String> getGoogle_description() {
                return google_description;
            }

            public void setGoogle_description(List<String> google_description) {
                this.google_description = google_description;
            }

            public List<String> getIos() {
                return ios;
            }

            public void setIos(List<String> ios) {
                this.ios = ios;
            }

            public List<String> getIos_description() {
                return ios_description;
            }

            public void setIos_description(List<String> ios_description) {
                this.ios_description = ios_description;
            }

            public List<String> getBrivetor() {
                return brivetor;
            }

            public void setBrivetor(List<String> brivetor) {
                this.brivetor = brivetor;
            }

            public List<String> getBrivetor_description() {
                return brivetor_description;
            }

            public void setBrivetor_description(List<String> brivetor_description) {
                this.brivetor_description = brivetor_description;
            }

            public List<String> getIos_ill() {
                return ios_ill;
            }

            public void setIos_ill(List<String> ios_ill) {
                this.ios_ill = ios_ill;
            }

            public List<String> getGoogle_ill() {
                return google_ill;
            }

            public void setGoogle_ill(List<String> google_ill) {
                this.google_ill = google_ill;
            }

            /**
             * Declared after its accessors, but it acts like the other fields and starts as null.
             */
            private List<String> google_ill;
        }

        public static class StatisticDataEntity {

            /**
             * The fields start with a lowercase i, but the accessors are named getIOS_... and
             * setIOS_.... Under java.beans rules a name whose first two letters are uppercase
             * keeps its case, so getIOS_bugly_appID gives the property IOS_bugly_appID. Tools that
             * go by accessors therefore see a different name than tools that go by fields.
             */
            private String iOS_Kochava_appID;
            private String iOS_Appsflyer_devKey;
            private String iOS_Apple_appID;
            private String iOS_bugly_appID;

            public String getIOS_bugly_appID() {
                return iOS_bugly_appID;
            }

            public void setIOS_bugly_appID(String iOS_bugly_appID) {
                this.iOS_bugly_appID = iOS_bugly_appID;
            }

            public String getIOS_Kochava_appID() {
                return iOS_Kochava_appID;
            }

            public void setIOS_Kochava_appID(String iOS_Kochava_appID) {
                this.iOS_Kochava_appID = iOS_Kochava_appID;
            }

            public String getIOS_Appsflyer_devKey() {
                return iOS_Appsflyer_devKey;
            }

            public void setIOS_Appsflyer_devKey(String iOS_Appsflyer_devKey) {
                this.iOS_Appsflyer_devKey = iOS_Appsflyer_devKey;
            }

            public String getIOS_Apple_appID() {
                return iOS_Apple_appID;
            }

            public void setIOS_Apple_appID(String iOS_Apple_appID) {
                this.iOS_Apple_appID = iOS_Apple_appID;
            }
        }

        public static class Psw {

            /**
             * All three values default to 0, so a value that was never set cannot be told apart
             * from an explicit 0.
             */
            private int k11;
            private int k6;
            private int k8;

            public int getK6() {
                return k6;
            }

            public void setK6(int k6) {
                this.k6 = k6;
            }

            public int getK8() {
                return k8;
            }

            public void setK8(int k8) {
                this.k8 = k8;
            }

            public int getK11() {
                return k11;
            }

            public void setK11(int k11) {
                this.k11 = k11;
            }
        }

        /**
         * All five strings stay null until set. The accessor names keep the field names exactly,
         * so accessor-based and field-based views agree here.
         */
        public static class ChannelConfigEntity {
            private String app_token;
            private String ADJGoumai_eventToken;
            private String ADJLogin_eventToken;
            private String ADJLoad_eventToken;
            private String ADJLoginClick_eventToken;

            public String getApp_token() {
                return app_token;
            }

            public void setApp_token(String app_token) {
                this.app_token = app_token;
            }

            public String getADJGoumai_eventToken() {
                return ADJGoumai_eventToken;
            }

            public void setADJGoumai_eventToken(String ADJGoumai_eventToken) {
                this.ADJGoumai_eventToken = ADJGoumai_eventToken;
            }

            public String getADJLogin_eventToken() {
                return ADJLogin_eventToken;
            }

            public void setADJLogin_eventToken(String ADJLogin_eventToken) {
                this.ADJLogin_eventToken = ADJLogin_eventToken;
            }

            public String getADJLoad_eventToken() {
                return ADJLoad_eventToken;
            }

            public void setADJLoad_eventToken(String ADJLoad_eventToken) {
                this.ADJLoad_eventToken = ADJLoad_eventToken;
            }

            public String getADJLoginClick_eventToken() {
                return ADJLoginClick_eventToken;
            }

            public void setADJLoginClick_eventToken(String ADJLoginClick_eventToken) {
                this.ADJLoginClick_eventToken = ADJLoginClick_eventToken;
            }

            /**
             * This is the only class in the tree that overrides toString. The others print
             * Object's default class-and-hash form.
             */
            @Override
            public String toString() {
                // Each value is wrapped in single quotes and a null prints as the text null. With
                // app_token "x" and the rest unset, the result is
                // ChannelConfigEntity{app_token='x', ADJGoumai_eventToken='null', …} and so on for
                // all five. Every value appears in full, so anything that logs this object also
                // records all the tokens.
                return "ChannelConfigEntity{" +
                        "app_token='" + app_token + '\'' +
                        ", ADJGoumai_eventToken='" + ADJGoumai_eventToken + '\'' +
                        ", ADJLogin_eventToken='" + ADJLogin_eventToken + '\'' +
                        ", ADJLoad_eventToken='" + ADJLoad_eventToken + '\'' +
                        ", ADJLoginClick_eventToken='" + ADJLoginClick_eventToken + '\'' +
                        '}';
            }
        }

    }
}
