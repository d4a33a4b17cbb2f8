/*
 * Lists the Facebook permissions the manager asks for, with the Graph permission name and whether
 * each is requested through the read or the publish login flow.
 */
package mobi.zendanix.integrate.facebook.login;

public enum FacebookPermission {
    USER_FRIENDS("user_friends", true),
    PUBLISH_ACTIONS("publish_actions", false);


    private String permission;
    private boolean isRead;

    FacebookPermission(String permission, boolean isRead) {
        this.permission = permission;
        this.isRead = isRead;
    }

    public boolean isReadPermission() {
        return this.isRead;
    }

    /**
     * The returned name is passed straight to the Facebook SDK, so it must match the Graph
     * permission string exactly.
     */
    @Override
    public String toString() {
        return permission;
    }

}
