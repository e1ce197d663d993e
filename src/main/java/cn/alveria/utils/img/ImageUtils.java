package cn.alveria.utils.img;

import cn.alveria.utils.DfaceUrl;

public class ImageUtils {
	/**
	 * 图片类型
	 * <br/>
	 * PHOTO 图片集
	 * <br/>
	 * PHOTO2S 图片空间图片集
	 * <br/>
	 * LOGO 用户头像
	 */
	public enum ImgType{
		/** 图片集 */
		PHOTO,
		/** 图片空间图片集 */
		PHOTO2S,
		/** 用户头像 */
		LOGO;
	}
	
	/**
	 * 通过id获得照片url
	 * <br/>
	 * @param id ID
	 * @param size 图片大小(宽度)
	 * @param type 图片类型
	 * @return 照片所在url
	 */
	public static String getPhotoUrlById(String id, int size, ImgType type){
		String url = "";
		switch (type) {
		case PHOTO: url = "/photos/show.json"; break;
		case PHOTO2S: url = "/photo2s/show.json"; break;
		default: break;
		}
		return getPhotoUrlByUrlAndId(DfaceUrl.getINIT_URL(), url, id, size);
	}
	
	/**
	 * 通过url和id以及希望的图片宽度，得到图片所在的url
	 * <br/>
	 * @param ip 服务器地址，为null时不拼接
	 * @param url 接口url
	 * @param id ID，为空时直接返回url
	 * @param size 图片宽度
	 * @return 照片所在url
	 */
	public static String getPhotoUrlByUrlAndId(String ip, String url, String id, int size) {
		if (id != null && id.length() > 0) {
			if (ip != null) {
				url = ip + url + "?id=" + id + "&size=" + size;
			} else {
				url = url + "?id=" + id + "&size=" + size;
			}
		}
		return url;
	}
	
}
