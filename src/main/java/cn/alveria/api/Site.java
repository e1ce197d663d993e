/*
 * Caches and shows details for one shop, then opens the screens and dial or report actions that
 * use that shop's id. A single shared instance is set with init, and loadData then starts five
 * independent Shop requests. Each callback turns its model into the SiteActivity view types and
 * pushes the result to the listener. The basic and dianping callbacks share siteInfo, and the
 * users and basic callbacks share siteUsers. Whichever of each pair finishes first creates the
 * object and the other fills in its part. The handle methods read the cached siteLoc, siteTel,
 * siteInfo and siteUsers, so they do nothing, or pass empty values, until the matching request has
 * finished.
 */
package cn.alveria.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.alveria.R;
import cn.alveria.activity.RelatedSiteListActivity;
import cn.alveria.activity.SiteActivity;
import cn.alveria.activity.SiteCorrectActivity;
import cn.alveria.activity.SiteCorrectOtherReasonActivity;
import cn.alveria.activity.SiteMapActivity;
import cn.alveria.component.router.Router;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Shop;
import cn.alveria.library.api.ShopReport;
import cn.alveria.library.model.ShopBannersModel;
import cn.alveria.library.model.ShopBasicModel;
import cn.alveria.library.model.ShopDianpingModel;
import cn.alveria.library.model.ShopPhotoWallPreviewModel;
import cn.alveria.library.model.UserInfoBasicModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Site {

	/**
	 * Built eagerly when the class loads, so getInstance never returns null, and every caller
	 * shares the same cached shop state.
	 */
	private static Site instance = new Site();

	/**
	 * Set only by init and kept by clear. Every request, route and report uses it, so it must be
	 * set before loadData or any handle method.
	 */
	private String shopId;

	private Site() {
	}

	public static Site getInstance() {
		return instance;
	}

	private SiteLoc siteLoc;

	private SiteTel siteTel;

	private SiteActivity.SiteInfo siteInfo;

	private SiteActivity.SiteLogos siteLogos;

	private SiteActivity.SiteUsers siteUsers;

	private SiteActivity.SitePhotos sitePhotos;

	private SiteActivity.SiteFeature siteAnnouncement;

	private SiteActivity.SiteFeature siteRecommend;

	private SiteActivity.SiteFeature siteHours;

	private String siteSub;

	/**
	 * Stores the id only. No data is fetched until loadData is called.
	 */
	public void init(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Starts five requests with no ordering between them, and an empty shopId skips all of them.
	 * Each success callback updates the cache and the listener, and every onException is empty, so
	 * a failed request just leaves its fields at their earlier values. The users and banners
	 * requests ask for page 1 with 20 entries.
	 */
	public void loadData(Context ctx, final SiteActivity.OnDataChangedListener listener) {
		if (!TextUtils.isEmpty(shopId)) {
			Shop.users(ctx, 1, 20, shopId, new Callback<List<UserInfoBasicModel>>() {
				public void onCompleted(List<UserInfoBasicModel> shopUsersModels) {
					if (siteUsers == null) {
						siteUsers = new SiteActivity.SiteUsers();
					}
					siteUsers.setSiteUsers(transToUsers(shopUsersModels));
					// The listener hears about users here only when isValid accepts the
					// thumbnails. The basic callback always reports siteUsers, including the
					// count.
					if (listener != null && siteUsers.isValid()) {
						listener.onSiteUsersDataChanged(siteUsers);
					}
				}

				public void onException(ErrorType errorType, String s) {
				}
			});
			Shop.banners(ctx, shopId, new Callback<List<ShopBannersModel>>() {
				public void onCompleted(List<ShopBannersModel> object) {
					if (listener != null) {
						listener.onSiteLogosDataChanged(transToLogos(object));
					}
				}

				public void onException(ErrorType type, String error) {
				}
			});
			Shop.photoWallPreview(ctx, shopId, new Callback<ShopPhotoWallPreviewModel>() {
				public void onCompleted(ShopPhotoWallPreviewModel object) {
					if (listener != null) {
						listener.onSitePhotosDataChanged(transToPhotos(object));
					}
				}

				public void onException(ErrorType type, String error) {
				}
			});
			Shop.basic(ctx, shopId, new Callback<ShopBasicModel>() {
				public void onCompleted(ShopBasicModel shopBasicModel) {
					siteLoc = transToLoc(shopBasicModel);
					siteTel = transToTel(shopBasicModel);
					if (siteInfo == null) {
						siteInfo = transToInfo(shopBasicModel);
					} else {
						siteInfo.setSiteName(shopBasicModel.getName());
						siteInfo.setSiteAddr(shopBasicModel.getAddr());
						siteInfo.setSiteTel(shopBasicModel.getTel());
					}
					if (siteUsers == null) {
						siteUsers = new SiteActivity.SiteUsers();
					}
					siteUsers.setSiteUserCount(shopBasicModel.getUser());
					if (listener != null) {
						listener.onSiteInfoDataChanged(siteInfo);
						listener.onSiteUsersDataChanged(siteUsers);
						listener.onSiteAnnouncementDataChanged(transToAnnouncement(shopBasicModel));
						listener.onSiteSubsDataChanged(shopBasicModel.getSub());
					}
				}

				public void onException(ErrorType errorType, String s) {
				}
			});
			Shop.dianping(ctx, shopId, new Callback<ShopDianpingModel>() {
				public void onCompleted(ShopDianpingModel object) {
					// If dianping finishes before basic, a bare SiteInfo holding only the price is
					// created here. transToInfo is then skipped later, and the basic callback
					// fills in the rest.
					if (siteInfo == null) {
						siteInfo = new SiteActivity.SiteInfo();
					}
					siteInfo.setSitePrice(object.getPer());
					if (listener != null) {
						listener.onSiteInfoDataChanged(siteInfo);
						listener.onSiteRecommendDataChanged(transToRecommend(object));
						listener.onSiteHoursDataChanged(transToHours(object));
					}
				}

				public void onException(ErrorType type, String error) {
				}
			});
		}
	}

	/**
	 * Drops every cached view object but keeps shopId, so loadData can refill the cache for the
	 * same shop.
	 */
	public void clear() {
		siteLoc = null;
		siteTel = null;
		siteInfo = null;
		siteLogos = null;
		siteUsers = null;
		sitePhotos = null;
		siteAnnouncement = null;
		siteRecommend = null;
		siteHours = null;
		siteSub = null;
	}

	private SiteActivity.SiteInfo transToInfo(ShopBasicModel data) {
		SiteActivity.SiteInfo info = new SiteActivity.SiteInfo();
		info.setSiteName(data.getName());
		info.setSiteAddr(data.getAddr());
		info.setSiteTel(data.getTel());
		return info;
	}

	/**
	 * Keeps only each user's thumbnail, in the same order as the response. The list is iterated
	 * directly, so a null list would throw.
	 */
	private List<String> transToUsers(List<UserInfoBasicModel> data) {
		List<String> users = new LinkedList<String>();
		for (UserInfoBasicModel userInfo : data) {
			users.add(userInfo.getLogoThumb2());
		}
		return users;
	}

	private SiteActivity.SiteLogos transToLogos(List<ShopBannersModel> data) {
		SiteActivity.SiteLogos siteLogos = new SiteActivity.SiteLogos();
		List<String> logos = new LinkedList<String>();
		for (ShopBannersModel cover : data) {
			logos.add(cover.getLogoThumb2());
		}
		siteLogos.setSiteLogos(logos);
		return siteLogos;
	}

	private SiteActivity.SitePhotos transToPhotos(ShopPhotoWallPreviewModel data) {
		SiteActivity.SitePhotos sitePhotos = new SiteActivity.SitePhotos();
		sitePhotos.setSitePhotos(data.getPhotos());
		return sitePhotos;
	}

	/**
	 * Returns null when the notice is null or empty, which the listener receives as "no
	 * announcement".
	 */
	private SiteActivity.SiteFeature transToAnnouncement(ShopBasicModel data) {
		SiteActivity.SiteFeature siteFeature;
		if (TextUtils.isEmpty(data.getNotice())) {
			siteFeature = null;
		} else {
			siteFeature = new SiteActivity.SiteFeature();
			siteFeature.setIcon(R.drawable.ic_site_item_announcement);
			siteFeature.setTitle("公告");
			siteFeature.setContent(data.getNotice());
		}
		return siteFeature;
	}

	private SiteActivity.SiteFeature transToRecommend(ShopDianpingModel data) {
		SiteActivity.SiteFeature siteFeature;
		// The recommended entries are joined with four spaces, so ["A","B"] becomes "A    B". A
		// null or empty list gives null.
		if (data.getRecommend() != null && data.getRecommend().size() > 0) {
			siteFeature = new SiteActivity.SiteFeature();
			siteFeature.setIcon(R.drawable.ic_site_item_recommend);
			siteFeature.setTitle("网友推荐");
			siteFeature.setContent(TextUtils.join("    ", data.getRecommend()));
		} else {
			siteFeature = null;
		}
		return siteFeature;
	}

	private SiteActivity.SiteFeature transToHours(ShopDianpingModel data) {
		SiteActivity.SiteFeature siteFeature;
		if (TextUtils.isEmpty(data.getHours())) {
			siteFeature = null;
		} else {
			siteFeature = new SiteActivity.SiteFeature();
			siteFeature.setIcon(R.drawable.ic_site_item_time);
			siteFeature.setTitle("营业时间");
			siteFeature.setContent(data.getHours());
		}
		return siteFeature;
	}

	/**
	 * The address only decides whether a location exists. The map gets name, lat and lng, never
	 * the address text.
	 */
	private SiteLoc transToLoc(ShopBasicModel data) {
		SiteLoc siteLoc;
		if (TextUtils.isEmpty(data.getAddr())) {
			siteLoc = null;
		} else {
			siteLoc = new SiteLoc();
			siteLoc.setName(data.getName());
			siteLoc.setLat(data.getLat());
			siteLoc.setLng(data.getLng());
		}
		return siteLoc;
	}

	private SiteTel transToTel(ShopBasicModel data) {
		SiteTel siteTel;
		// The raw tel text can hold several numbers, and each match becomes one dial option. At
		// each position the alternatives are tried left to right. For "0571-1234567 13812345678",
		// the forms with 3 digits then a dash fail, and 4 digits, dash, 8 digits runs out of
		// digits, so 4 digits, dash, 7 digits takes "0571-1234567". Then "13812345678" matches the
		// 1, [358], nine-digit form.
		if (TextUtils.isEmpty(data.getTel())) {
			siteTel = null;
		} else {
			siteTel = new SiteTel();
			List<String> tels = new LinkedList<String>();
			// landline numbers with or without area code, and mobile numbers
			Pattern pattern = Pattern
					.compile("\\d{3}-\\d{8}|\\d{3}-\\d{7}|\\d{4}-\\d{8}|\\d{4}-\\d{7}|1+[358]+\\d{9}|\\d{8}|\\d{7}");
			Matcher phoneMatcher = pattern.matcher(data.getTel());
			while (phoneMatcher.find()) {
				tels.add(phoneMatcher.group(0));
			}
			siteTel.setTels(tels);
		}
		return siteTel;
	}

	public void handleSiteLoc(Context ctx) {
		if (siteLoc != null) {
			Intent intent = new Intent(ctx, SiteMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("roomname", siteLoc.getName());
			bundle.putString("city", "");
			// Lat and lng are only added when both are present, so the map screen can tell a
			// missing position from a position of 0,0.
			if (siteLoc.getLat() != null && siteLoc.getLng() != null) {
				bundle.putDouble("lat", siteLoc.getLat());
				bundle.putDouble("lng", siteLoc.getLng());
			}
			bundle.putInt("loctype", 1);
			intent.putExtra("SHOP_INFO", bundle);
			ctx.startActivity(intent);
		}
	}

	/**
	 * With exactly one number the dialer opens at once. With several, the caller gets them as an
	 * array to choose from and is expected to call handleSiteTel with the chosen index. With none,
	 * nothing happens.
	 */
	public void handleSiteTel(Context ctx, SiteActivity.SelectPhoneCallBack callBack) {
		if (siteTel != null && siteTel.getTels() != null && siteTel.getTels().size() > 0) {
			if (siteTel.getTels().size() == 1) {
				handleSiteTelInternal(ctx, siteTel.getTels().get(0));
			} else {
				String[] phone = new String[siteTel.getTels().size()];
				siteTel.getTels().toArray(phone);
				if (callBack != null) {
					callBack.onSelect(phone);
				}
			}
		}
	}

	/**
	 * The index refers to the array handed to SelectPhoneCallBack. Indexes at or above the count
	 * are ignored.
	 */
	public void handleSiteTel(Context ctx, int index) {
		if (siteTel != null && siteTel.getTels() != null && siteTel.getTels().size() > index) {
			handleSiteTelInternal(ctx, siteTel.getTels().get(index));
		}
	}

	/**
	 * ACTION_DIAL only fills the dialer with the number and does not place the call.
	 */
	private void handleSiteTelInternal(Context ctx, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		ctx.startActivity(intent);
	}

	public void handleEnterSite(Context ctx) {
		Router.getInstance().createRequest("/shop").putString("SHOP_ID", shopId).navigate(ctx);
	}

	/**
	 * Opens the shop's user list only after a users response has produced at least one thumbnail.
	 */
	public void handleSiteUsers(Context ctx) {
		if (siteUsers != null && siteUsers.getSiteUsers() != null && siteUsers.getSiteUsers().size() != 0) {
			Router.getInstance().createRequest("/shopUser").putString("SHOP_ID", shopId).navigate(ctx);
		}
	}

	/**
	 * Falls back to an empty name when the basic data has not arrived. The name may also be null
	 * if only the dianping callback has run.
	 */
	public void handleSitePhotos(Context ctx) {
		Router.getInstance().createRequest("/shopPost").putString("SHOP_ID", shopId)
				.putString("SHOP_NAME", siteInfo == null ? "" : siteInfo.getSiteName()).navigate(ctx);
	}

	public void handleSiteSubs(Context ctx) {
		Intent intent = new Intent(ctx, RelatedSiteListActivity.class);
		intent.putExtra("shopId", shopId);
		ctx.startActivity(intent);
	}

	/**
	 * The three report calls hand the shop id and the caller's callback straight to ShopReport.
	 * Info and other-reason reports open a form screen instead.
	 */
	public void reportPlaceNotFound(Context ctx, Callback<String> cb) {
		ShopReport.reportPlaceNotFound(ctx, shopId, cb);
	}

	public void reportPlaceLocIncorrect(Context ctx, Callback<String> cb) {
		ShopReport.reportPlaceLocIncorrect(ctx, shopId, cb);
	}

	public void reportPlaceInfoIncorrect(Context ctx) {
		Intent intent = new Intent(ctx, SiteCorrectActivity.class);
		intent.putExtra("shopId", shopId);
		ctx.startActivity(intent);
	}

	public void reportPlaceDuplicate(Context ctx, Callback<String> cb) {
		ShopReport.reportPlaceDuplicate(ctx, shopId, cb);
	}

	public void reportPlaceOtherReason(Context ctx) {
		Intent intent = new Intent(ctx, SiteCorrectOtherReasonActivity.class);
		intent.putExtra("shopId", shopId);
		ctx.startActivity(intent);
	}

	/**
	 * An inner, non-static class, so instances are tied to the Site singleton. Lat and lng are
	 * boxed so they can be null.
	 */
	public class SiteLoc {

		private String name;

		private Double lat;

		private Double lng;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Double getLat() {
			return lat;
		}

		public void setLat(Double lat) {
			this.lat = lat;
		}

		public Double getLng() {
			return lng;
		}

		public void setLng(Double lng) {
			this.lng = lng;
		}
	}

	public class SiteTel {

		private List<String> tels;

		public List<String> getTels() {
			// Never returns null: an unset list reads as empty, so callers only need to check the
			// size.
			return tels == null ? Collections.<String> emptyList() : tels;
		}

		public void setTels(List<String> tels) {
			this.tels = tels;
		}
	}
}
