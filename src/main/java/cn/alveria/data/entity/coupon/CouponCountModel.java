/*
 * Plain holder for a coupon count, an unread flag and a version flag; each setter overwrites its
 * field without checks.
 */
package cn.alveria.data.entity.coupon;

public class CouponCountModel {

    /**
     * hasUnread : true
     * count : 3
     */

    private boolean hasUnread;
    private int count;
    /**
     * The accessors are isNewVersion and setNewVersion, whereas hasUnread uses isHasUnread.
     */
    private boolean isNewVersion;

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }
}
