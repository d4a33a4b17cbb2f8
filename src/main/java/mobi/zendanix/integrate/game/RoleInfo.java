/*
 * A plain holder for a player's role data, where every field is a String that starts as null and
 * is filled in through setters. The values are stored exactly as given, with no checks or
 * conversions.
 */
package mobi.zendanix.integrate.game;

/**
 * Only the default constructor exists, so callers build an instance empty and then set each field
 * they need, one by one.
 */
public class RoleInfo {
	private String vip;// 会员状态
	private String level;// 玩家等级
	private String roleName;// 角色名
	private String roleId;// 角色id
	private String area;// 区服名
	private String areaId;// 区服id
	private String sociaty;// 帮派
	private String extInfo;// 附属信息

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

}
