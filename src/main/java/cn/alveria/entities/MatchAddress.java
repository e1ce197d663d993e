/*
 * Holds three lists: users under toAdd and friend, and addresses under toInvite. Each setter
 * stores the given list reference and each getter returns it unchanged, so the caller and this
 * object share and can both change one list.
 */
package cn.alveria.entities;

import java.util.ArrayList;

public class MatchAddress {

	private ArrayList<User> toAdd;

	private User toAddType;

	private ArrayList<Address> toInvite;

	private Address toInviteType;

	private ArrayList<User> friend;

	private User friendType;

	public ArrayList<User> getToAdd() {
		return toAdd;

	}

	public void setToAdd(ArrayList<User> toAdd) {
		this.toAdd = toAdd;
	}

	public ArrayList<Address> getToInvite() {
		return toInvite;
	}

	public void setToInvite(ArrayList<Address> toInvite) {
		this.toInvite = toInvite;
	}

	public ArrayList<User> getFriend() {
		return friend;
	}

	public void setFriend(ArrayList<User> friend) {
		this.friend = friend;
	}

}
