/*
 * Holds what a web page shares to WeChat: title, description, thumbnail and link. They are plain
 * strings with no checks, so any of them may be null.
 */
package cn.alveria.entities;

/**
 * 网页要分享到微信的内容：标题、描述、缩略图和链接
 */
public class WXShare {

	private String title;
	private String desc;
	private String thumb;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
