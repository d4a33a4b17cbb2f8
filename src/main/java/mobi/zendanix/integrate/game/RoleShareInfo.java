/*
 * Carries the four role values that a role-aware Facebook share fills into its hashtag text. It is
 * built through the constructor and can then be adjusted with chained setters.
 */
package mobi.zendanix.integrate.game;

public class RoleShareInfo {
    private String roleName;//角色名称
    private String roleId;//角色id标识
    private String roleRank;//角色等级
    private String inviteCode;//邀请码

    /**
     * All four values are set here. FacebookManager.shareWithRole later puts each one in place of
     * its #rolename#, #roleid#, #rolerank# or #invitecode# placeholder.
     */
    public RoleShareInfo(String roleName, String roleId, String roleRank, String inviteCode) {
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleRank = roleRank;
        this.inviteCode = inviteCode;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Each setter returns this, so calls can be chained, as in
     * info.setRoleName("Hero").setRoleRank("10").
     */
    public RoleShareInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleShareInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleRank() {
        return roleRank;
    }

    public RoleShareInfo setRoleRank(String roleRank) {
        this.roleRank = roleRank;
        return this;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public RoleShareInfo setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }
}
