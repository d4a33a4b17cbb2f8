/*
 * Holder of device and app details that travel with an event. EventRouter.addExtInfo reads mac,
 * androidId, model, carrierName, os, osVersionRelease, networkType, screen size, appVersion and
 * reportTime into the same flat JSON object as the event fields.
 */
package mobi.zendanix.tj;

/**
 * 拓展字段
 * 
 */
public class ZendaNixTjExtInfo {

	private String mac; // mac地址
	private String androidId; // androidId
	/**
	 * Written as device_type, and carrierName as mobile_type.
	 */
	private String model; // 设备型号
	private String carrierName; // 运营商名称
	/**
	 * EventRouter sends os and osVersionRelease (as os_version), not this int.
	 */
	private int osVersion; // android系统版本号
	private String osVersionRelease; // android系统版本号(比如，2.2,2.3)
	/**
	 * Written as "os" in the request.
	 */
	private int os; // android系统版本号
	/**
	 * Sent as network_type; its meaning is set by whoever fills it.
	 */
	private int networkType; // 网络状态
	private int screenWidth; // 宽
	private int screenHeight; // 高
	/**
	 * Written as game_version.
	 */
	private String appVersion; // 游戏版本
	private String gameName; // 游戏名称
	private String packageName; // 包名
	/**
	 * Written as report_time, separate from the event's own time.
	 */
	private String reportTime; // 上报时间
	/**
	 * Public and also exposed by accessors, so it can be set either directly or through setKey.
	 */
	public String key;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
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

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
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

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		return "ZendaNixTjExtInfo{" +
				"mac='" + mac + '\'' +
				", androidId='" + androidId + '\'' +
				", model='" + model + '\'' +
				", carrierName='" + carrierName + '\'' +
				", osVersion=" + osVersion +
				", osVersionRelease='" + osVersionRelease + '\'' +
				", os=" + os +
				", networkType=" + networkType +
				", screenWidth=" + screenWidth +
				", screenHeight=" + screenHeight +
				", appVersion='" + appVersion + '\'' +
				", gameName='" + gameName + '\'' +
				", packageName='" + packageName + '\'' +
				", reportTime='" + reportTime + '\'' +
				", key='" + key + '\'' +
				'}';
	}
}
