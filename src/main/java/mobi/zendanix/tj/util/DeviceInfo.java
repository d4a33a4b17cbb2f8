/*
 * Mutable holder for one device's identity, hardware, carrier, OS, network and screen details,
 * plus game and package ids. Callers fill it through setters and read it back through getters or
 * toString. Setters store values exactly as given, with no checks.
 */
package mobi.zendanix.tj.util;

public class DeviceInfo{

    private int gameId;
    private int packageId;
    /**
     * Starts at 2 and keeps that value unless setOs replaces it; every other int field starts at 0
     * and every string field starts at null.
     */
    private int os = 2;
    private String mac;
    private String model;
    /**
     * Memory figures are kept as text, so any formatting or units come from whoever calls setRam
     * and setRamLeft.
     */
    private String ram;
    private String ramLeft;
    private String carrierName;
    private int osVersion;
    private String osVersionRelease;
    /**
     * Plain int with no range enforced here; it is stored and printed exactly as set.
     */
    private int networkType;
    /**
     * Width and height are independent fields; nothing here ties them to orientation or checks
     * that they are positive.
     */
    private int screenWidth;
    private int screenHeight;
    private String androidId;
    
    public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
    
    public int getPackageId() {
        return packageId;
    }
    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
    
    public int getOs() {
        return os;
    }
    public void setOs(int os) {
        this.os = os;
    }

    public String getMac() {
        return mac;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getModel() {
        return model;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public String getRam() {
        return ram;
    }
    public void setRam(String ram) {
        this.ram = ram;
    }
    public String getRamLeft() {
        return ramLeft;
    }
    public void setRamLeft(String ramLeft) {
        this.ramLeft = ramLeft;
    }
    public String getCarrierName() {
        return carrierName;
    }
    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
    public int getOsVersion() {
        return osVersion;
    }
    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }
    public String getOsVersionRelease() {
        return osVersionRelease;
    }
    public void setOsVersionRelease(String osVersionRelease) {
        this.osVersionRelease = osVersionRelease;
    }
    public int getNetworkType() {
        return networkType;
    }
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
    public int getScreenWidth() {
        return screenWidth;
    }
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
    public int getScreenHeight() {
        return screenHeight;
    }
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
    public String getAndroidId() {
        return androidId;
    }
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "gameId=" + gameId +
                ", packageId=" + packageId +
                ", os=" + os +
                ", mac='" + mac + '\'' +
                ", model='" + model + '\'' +
                ", ram='" + ram + '\'' +
                ", ramLeft='" + ramLeft + '\'' +
                ", carrierName='" + carrierName + '\'' +
                ", osVersion=" + osVersion +
                ", osVersionRelease='" + osVersionRelease + '\'' +
                ", networkType=" + networkType +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", androidId='" + androidId + '\'' +
                '}';
    }
}
