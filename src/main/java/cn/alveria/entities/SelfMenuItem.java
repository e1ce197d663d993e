/*
 * Describes one item of a place's custom menu as a tree. type is written only through setType and
 * read back only through isClick and isView. subMenuItems holds children of the same class.
 */
package cn.alveria.entities;

import java.util.List;

/**
 * 场所自定义菜单的一项：click类型发送key，view类型打开url；可以带子菜单
 */
public class SelfMenuItem {

	private String key;
	private String name;
	private String type;
	private String url;
	private List<SelfMenuItem> subMenuItems;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<SelfMenuItem> getSubMenuItems() {
		return subMenuItems;
	}

	public void setSubMenuItems(List<SelfMenuItem> subMenuItems) {
		this.subMenuItems = subMenuItems;
	}

	public boolean isClick() {
		// Calling equals on the literal makes a null type return false from both isClick and
		// isView instead of throwing.
		return "click".equals(type);
	}

	public boolean isView() {
		return "view".equals(type);
	}

	public boolean hasSub() {
		// A null child list and an empty one both count as having no submenu.
		return subMenuItems != null && !subMenuItems.isEmpty();
	}
}
