/*
 * Same shape as the address match holder, with Weibo entries in place of addresses under toInvite.
 * The getters and setters pass the list references through without copying, so any change to a
 * returned list shows here.
 */
package cn.alveria.entities;

import java.util.ArrayList;

public class MatchWeibo {

	private ArrayList<User> toAdd;

	private User toAddType;

	private ArrayList<Weibo> toInvite;

	private Weibo toInviteType;

	private ArrayList<User> friend;

	private User friendType;

	public ArrayList<User> getToAdd() {
		return toAdd;

	}

	public void setToAdd(ArrayList<User> toAdd) {
		this.toAdd = toAdd;
	}

	public ArrayList<Weibo> getToInvite() {
		return toInvite;
	}

	public void setToInvite(ArrayList<Weibo> toInvite) {
		this.toInvite = toInvite;
	}

	public ArrayList<User> getFriend() {
		return friend;
	}

	public void setFriend(ArrayList<User> friend) {
		this.friend = friend;
	}

}
