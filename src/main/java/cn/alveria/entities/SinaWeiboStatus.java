/*
 * Builds an immutable Sina Weibo status from a JSONObject in one constructor. It keeps the
 * creation time, the text and three picture addresses. A retweeted status is nested as another
 * instance of the same class.
 */
package cn.alveria.entities;

import org.json.JSONObject;

/**
 * 新浪微博的一条微博（statuses接口的一项），转发时带被转发的原微博
 */
public class SinaWeiboStatus {

	private final String createdAt;
	private final String text;
	private final String thumbnailPic;
	private final String bmiddlePic;
	private final String originalPic;
	private final SinaWeiboStatus retweetedStatus;

	public SinaWeiboStatus(JSONObject json) {
		// Passing null as the fallback makes a missing key read as null instead of an empty
		// string.
		createdAt = json.optString("created_at", null);
		text = json.optString("text", null);
		thumbnailPic = json.optString("thumbnail_pic", null);
		bmiddlePic = json.optString("bmiddle_pic", null);
		originalPic = json.optString("original_pic", null);
		// The recursion stops at the first status that has no retweeted_status object, so a
		// retweet of a retweet nests two levels deep.
		JSONObject retweeted = json.optJSONObject("retweeted_status");
		retweetedStatus = retweeted == null ? null : new SinaWeiboStatus(retweeted);
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getText() {
		return text;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public String getBmiddlePic() {
		return bmiddlePic;
	}

	public String getOriginalPic() {
		return originalPic;
	}

	public SinaWeiboStatus getRetweetedStatus() {
		return retweetedStatus;
	}
}
