/*
 * Holds a list of SelfMenuItem entries behind a plain getter and setter.
 */
package cn.alveria.entities;

import java.util.List;

public class SelfMenu {

	private List<SelfMenuItem> menus;

	public List<SelfMenuItem> getMenus() {
		return menus;
	}

	public void setMenus(List<SelfMenuItem> menus) {
		this.menus = menus;
	}
}
