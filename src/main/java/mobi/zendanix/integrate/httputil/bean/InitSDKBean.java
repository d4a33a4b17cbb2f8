/*
 * Carries the fields for an SDK initialisation request as Strings: package, game, platform and
 * channel ids, a referral source and parameter, device identifiers and the SDK version. Each field
 * is public and also has a getter and setter, so direct access and the accessors touch the same
 * storage.
 */
package mobi.zendanix.integrate.httputil.bean;

public class InitSDKBean {
   public String package_id;
   public String game_id;
   public String platform;
   public String channel_id;
   public String refer;
   public String refer_param;
   /**
    * mac, idfa and idfv are taken as given; nothing here reads them from the device or checks
    * their format.
    */
   public String mac;
   public String idfa;
   public String idfv;
   public String sdk_version;
   public String device_code;

    /**
     * Leaves every field null, to be filled through setters or by direct assignment.
     */
    public InitSDKBean() {
    }

    /**
     * All eleven parameters are Strings, so swapped arguments still compile. The order is
     * package_id, game_id, platform, channel_id, refer, refer_param, mac, idfa, idfv, sdk_version,
     * device_code.
     */
    public InitSDKBean(String package_id, String game_id, String platform,
                       String channel_id, String refer, String refer_param,
                       String mac, String idfa, String idfv, String sdk_version, String device_code) {
        this.package_id = package_id;
        this.game_id = game_id;
        this.platform = platform;
        this.channel_id = channel_id;
        this.refer = refer;
        this.refer_param = refer_param;
        this.mac = mac;
        this.idfa = idfa;
        this.idfv = idfv;
        this.sdk_version = sdk_version;
        this.device_code = device_code;
    }

    /**
     * Getters and setters only read or write the matching public field, with no checks.
     */
    public String getPackage_id() {
        return package_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getRefer() {
        return refer;
    }

    public String getRefer_param() {
        return refer_param;
    }

    public String getMac() {
        return mac;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setRefer_param(String refer_param) {
        this.refer_param = refer_param;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as mac='null'.
     */
    @Override
    public String toString() {
        return "InitSDKBean{" +
                "package_id='" + package_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", platform='" + platform + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", refer='" + refer + '\'' +
                ", refer_param='" + refer_param + '\'' +
                ", mac='" + mac + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfv='" + idfv + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", device_code='" + device_code + '\'' +
                '}';
    }
}
