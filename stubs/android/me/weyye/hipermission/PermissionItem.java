// Stands in for the PermissionItem of the me.weyye.hipermission library (not served by any
// registry).
package me.weyye.hipermission;

/**
 * One Android runtime permission to ask for.
 */
public class PermissionItem {

    private final String permission;

    /**
     * @param permissionName     the app's own name of the permission; the system's request shows its
     *                           own wording, so it is not shown
     * @param permissionIconRes  the app's icon of the permission, likewise not shown
     */
    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
