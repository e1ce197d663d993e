/*
 * Holds one footprint of a user: the place name and id, a type string, a time array and the photos
 * posted then. id and photos are public fields that also have setters, so they can be written
 * either way.
 */
package cn.alveria.entities;

import java.util.List;

/**
 * 用户的一条足迹：在哪个场所、什么时间段（开始、结束），以及当时发的照片
 */
public class Trace {

	public String id;
	private String shop;
	private String shop_id;
	private String type;
	/**
	 * Nothing here checks the array's length, so code reading the end time should first check that
	 * there are two entries.
	 */
	private String[] time;
	public List<Photo> photos;

	public void setId(String id) {
		this.id = id;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getTime() {
		return time;
	}

	public void setTime(String[] time) {
		this.time = time;
	}

	public List<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
	}
}
