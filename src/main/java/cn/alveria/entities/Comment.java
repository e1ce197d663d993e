/*
 * Holds one photo comment as plain string fields, each read and written through a getter and
 * setter pair, with no logic of its own. Every value stays the exact string that was set,
 * including the time t.
 */
package cn.alveria.entities;

/**
 * 照片的一条评论：评论人、内容、时间t，回复某人时带rid/rname，hide表示是否隐藏
 */
public class Comment {

	private String id;
	private String name;
	private String txt;
	private String t;
	/**
	 * The hide flag is a String, not a boolean, so any test of it is a string comparison.
	 */
	private String hide;
	private String rid;
	private String rname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

}
