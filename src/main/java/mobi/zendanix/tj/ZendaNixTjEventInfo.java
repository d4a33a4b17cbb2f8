/*
 * Mutable carrier for one analytics event. The caller fills identity, role, payment and error
 * fields plus the required event key, and EventRouter copies them into the request JSON under
 * snake_case names. Device and app details live in a separate ZendaNixTjExtInfo, which getExtInfo
 * creates on first access. Unset numbers stay zero and unset strings stay null, so those strings
 * are left out of the JSON.
 */
package mobi.zendanix.tj;

public class ZendaNixTjEventInfo {

	private int urltype; // 启动页面地址标识(预留字段)
	/**
	 * Written as game_id, and packageId as package_id.
	 */
	private int gameId; // 游戏ID
	private int packageId; // 包ID
	private String deviceCode; // 设备码
	/**
	 * Written as gps_adid in the request.
	 */
	private String gpsAdid;
	private String loginAccount; // 登录账户
	private String coreAccount; // 核心账户
	private String sdkVersion; // SDK版本标识

	private String page; // 页面标识
	private String roleVip; // 角色VIP等级
	private String roleLevel; // 角色等级
	private String roleName; // 角色名称（角色昵称）
	private String roleId; // 角色ID
	/**
	 * EventRouter writes serverId, as game_server_id, but not this name.
	 */
	private String serverName; // 服务器名
	private String serverId; // 服务器ID
	/**
	 * Sent twice, under payway and py_type.
	 */
	private int payway; // 支付方式
	/**
	 * Sent as click_type.
	 */
	private int onclick; // 点击功能区域标示
	private int moneyType; // 货币类型
	/**
	 * Widened to double for JSON; org.json rejects NaN or infinity with an exception, which
	 * buildBaseJson catches, so the fields after money are then left out.
	 */
	private float money; // 金额
	private String orderId; // 支付流水号
	private String cpOrderId; // 游戏CP内部订单号
	private String deviceLanguage; // 系统语言
	private String extString; // 拓展字段
	
	private ZendaNixTjExtInfo extInfo;// 扩展信息

	/**
	 * tjEvent rejects a null or empty key, EventRouter picks the upload path from it, and
	 * ReportManager.start overwrites it with sdk_active.
	 */
	private String eventKey; // 事件key，必传参数，此处作为业务判断
	private String errorType; // 错误类型
	private String errorContent; // 错误内容
	/**
	 * Copied as "time" with no format imposed here; report_time in the ext info is separate.
	 */
	private String eventTime; // 事件时间
	
	/**
	 * Because of lazy creation, calling setExtInfo(null) and then getExtInfo gives a fresh empty
	 * instance, never null.
	 */
	public ZendaNixTjExtInfo getExtInfo() {
		if (extInfo == null) {
			extInfo = new ZendaNixTjExtInfo();
		}
		return extInfo;
	}

	public void setExtInfo(ZendaNixTjExtInfo extInfo) {
		this.extInfo = extInfo;
	}
	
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

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getGpsAdid() {
		return gpsAdid;
	}

	public void setGpsAdid(String gpsAdid) {
		this.gpsAdid = gpsAdid;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getCoreAccount() {
		return coreAccount;
	}

	public void setCoreAccount(String coreAccount) {
		this.coreAccount = coreAccount;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public int getPayway() {
		return payway;
	}

	public void setPayway(int payway) {
		this.payway = payway;
	}

	public int getOnclick() {
		return onclick;
	}

	public void setOnclick(int onclick) {
		this.onclick = onclick;
	}

	public int getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getExtString() {
		return extString;
	}

	public void setExtString(String extString) {
		this.extString = extString;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getErrorContent() {
		return errorContent;
	}

	public void setErrorContent(String errorContent) {
		this.errorContent = errorContent;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	/**
	 * Accessor casing differs from the field; EventRouter uses these to write device_language.
	 */
	public String getDevicelanguage() {
		return deviceLanguage;
	}

	public void setDevicelanguage(String devicelanguage) {
		this.deviceLanguage = devicelanguage;
	}

	public String getRoleVip() {
		return roleVip;
	}

	public void setRoleVip(String roleVip) {
		this.roleVip = roleVip;
	}

	public int getUrltype() {
		return urltype;
	}

	public void setUrltype(int urltype) {
		this.urltype = urltype;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * extInfo prints as null if it was never set or read through getExtInfo.
	 */
	@Override
	public String toString() {
		return "ZendaNixTjEventInfo{" +
				"urltype=" + urltype +
				", gameId=" + gameId +
				", packageId=" + packageId +
				", deviceCode='" + deviceCode + '\'' +
				", gpsAdid='" + gpsAdid + '\'' +
				", loginAccount='" + loginAccount + '\'' +
				", coreAccount='" + coreAccount + '\'' +
				", sdkVersion='" + sdkVersion + '\'' +
				", page='" + page + '\'' +
				", roleVip='" + roleVip + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", roleName='" + roleName + '\'' +
				", roleId='" + roleId + '\'' +
				", serverName='" + serverName + '\'' +
				", serverId='" + serverId + '\'' +
				", payway=" + payway +
				", onclick=" + onclick +
				", moneyType=" + moneyType +
				", money=" + money +
				", orderId='" + orderId + '\'' +
				", cpOrderId='" + cpOrderId + '\'' +
				", devicelanguage='" + deviceLanguage + '\'' +
				", extString='" + extString + '\'' +
				", eventKey='" + eventKey + '\'' +
				", errorType='" + errorType + '\'' +
				", errorContent='" + errorContent + '\'' +
				", eventTime='" + eventTime + '\'' +
				", extInfo=" + extInfo +
				'}';
	}
}
