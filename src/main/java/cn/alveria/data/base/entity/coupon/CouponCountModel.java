/*
 * Holds a coupon summary as a plain mutable bean: an unread flag, a coupon count and a new-version
 * flag. Each value is read and written only through its own getter and setter, and each keeps the
 * Java default of false or 0 until set.
 */
package cn.alveria.data.base.entity.coupon;

public class CouponCountModel {

	/**
	 * 是否有未读优惠券
	 */
	private boolean hasUnread;

	/**
	 * 优惠券的数量
	 */
	private int count;

	/**
	 * 是否是新版本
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

	public void setNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}
}
