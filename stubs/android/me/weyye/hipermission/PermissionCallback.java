// Stands in for the PermissionCallback of the me.weyye.hipermission library (not served by any
// registry).
package me.weyye.hipermission;

/**
 * The outcome of HiPermission.checkMutiPermission.
 */
public interface PermissionCallback {

    /** Asked, and not every permission was granted. */
    void onClose();

    /** Every permission is granted. */
    void onFinish();

    /**
     * @param position index of the permission in the list given to HiPermission
     */
    void onDeny(String permission, int position);

    /**
     * @param position index of the permission in the list given to HiPermission
     */
    void onGuarantee(String permission, int position);
}
