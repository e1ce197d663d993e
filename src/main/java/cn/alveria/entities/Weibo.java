/*
 * Holds a Weibo friend's id and name through getters only; nothing in the class sets them.
 */
package cn.alveria.entities;

/**
 * 一个可以邀请的微博好友（还没有本应用的账号）：微博的id和昵称
 */
public class Weibo {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
