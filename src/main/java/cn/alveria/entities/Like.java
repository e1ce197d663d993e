/*
 * Holds a user who liked a photo and implements Parcelable, so it can be passed in an Android
 * Bundle or Intent. The private Parcel constructor and writeToParcel move the four strings in one
 * fixed order.
 */
package cn.alveria.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赞了一张照片的用户：id、名字、头像、赞的时间t
 */
public class Like implements Parcelable {

	private String id;
	private String name;
	private String t;
	private String logoThumb;

	public Like() {
	}

	/**
	 * Reads in the same order writeToParcel writes: id, name, t, logoThumb. Changing one order
	 * without the other shifts every field.
	 */
	private Like(Parcel in) {
		id = in.readString();
		name = in.readString();
		t = in.readString();
		logoThumb = in.readString();
	}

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

	public void setT(String t) {
		this.t = t;
	}

	public void setLogoThumb(String logoThumb) {
		this.logoThumb = logoThumb;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(t);
		dest.writeString(logoThumb);
	}

	/**
	 * Android calls createFromParcel to rebuild a Like through the private constructor, and
	 * newArray to size arrays of them.
	 */
	public static final Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {
		@Override
		public Like createFromParcel(Parcel source) {
			return new Like(source);
		}

		@Override
		public Like[] newArray(int size) {
			return new Like[size];
		}
	};
}
