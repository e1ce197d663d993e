/*
 * Holds one user photo as four strings: its id and the addresses of the full image and two
 * thumbnails. The getters and setters keep the fields' underscored names.
 */
package cn.alveria.entities;

/**
 * 用户的一张头像照片：原图和两种缩略图的地址
 */
public class UserLogo {

	private String id;
	private String logo;
	private String logo_thumb;
	private String logo_thumb2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(String logo_thumb) {
		this.logo_thumb = logo_thumb;
	}

	public String getLogo_thumb2() {
		return logo_thumb2;
	}

	public void setLogo_thumb2(String logo_thumb2) {
		this.logo_thumb2 = logo_thumb2;
	}

}
