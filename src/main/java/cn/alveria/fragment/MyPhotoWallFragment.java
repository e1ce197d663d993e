/*
 * The signed-in user's own photo wall. Each page requests that user's footprints, 30 at a time.
 * The response handler turns each footprint into one Photo and appends it to the wall. The first
 * time a non-empty page arrives, it also reveals a one-time delete hint in the header fragment. A
 * tap opens shop details or the image detail screen, and a long press starts footprint deletion.
 * MyUserinfoFragment is the header showing the user's name, avatar and that hint.
 */
package cn.alveria.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ImgDetailActivity;
import cn.alveria.activity_new.ShopDetailActivity;
import cn.alveria.entities.Photo;
import cn.alveria.entities.Trace;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.SherlockFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyPhotoWallFragment extends PhotoWallFragment {

	@Override
	public PhotoWallAdapter getAdapter() {
		return new MyPhotoWallAdapter(getActivity());
	}

	@Override
	public void requestData(final int page) {
		// The page size is set before every request. Each page therefore asks for 30 items
		// regardless of any earlier value.
		mCountPerPage = 30;
		DfaceAPI.getMePhotos(getActivity(), new MyDfaceHandler(this, page), page, mCountPerPage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include header rows, so the header count is subtracted. With one
				// header, tapping position 1 reads adapter item 0.
				final Photo photo = (Photo) mAdapter.getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
				if (photo != null) {
					// A footprint without a logo has no photo, so the shop detail screen for its
					// room opens instead. Otherwise the image detail screen opens with request
					// code 11.
					if (StringHelper.isEmpty(photo.logo)) {
						ShopDetailActivity.startShopDetailActivity(getActivity(), photo.getRoom(), 0);
					} else {
						if (photo != null) {
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("photo_detail", photo);
							startActivityForResult(IntentHelper.newIntentWithParams(getActivity(), ImgDetailActivity.class, params), 11);
						}						
					}
				}
			}
		});
		// 增加删除功能
		ListView lvTrace = mListView.getRefreshableView();
		lvTrace.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long press starts the delete flow for the footprint. Returning true consumes the
				// event.
				final Photo t = (Photo) mAdapter.getItem(position - mListView.getRefreshableView().getHeaderViewsCount());
				if (t != null) {
					t.deleteFootprint(getActivity(), new Photo.OnDeleteListener() {

						@Override
						public void onDeleted(Photo deleted) {
							delete(deleted);
						}

						@Override
						public void onCanceled() {
						}
					});
				}

				return true;
			}
		});
		return view;
	}

	private class MyDfaceHandler extends DfaceBaseHandler {

		/**
		 * A weak reference keeps a pending request from holding the fragment alive. If the
		 * fragment has been collected, the results are only logged and dropped.
		 */
		private WeakReference<Fragment> mFragmentReference;
		private int page;

		public MyDfaceHandler(MyPhotoWallFragment frag, int page) {
			super(MyPhotoWallFragment.this.getActivity());
			mFragmentReference = new WeakReference<Fragment>(frag);
			this.page = page;
		}

		@Override
		protected void httpFinish(String finalMsgStr, String baseUrl) {
			LogHelper.d("debug", "photo wall http finish - " + finalMsgStr);
			List<Photo> photoList = parseMyTrace(finalMsgStr);
			// 如果数据有更新，而且还没提示过删除功能的提示，那就显示提示
			if (photoList != null && photoList.size() > 0 && MyPhotoWallFragment.this.getActivity() != null) {
				MyUserinfoFragment frag = (MyUserinfoFragment) MyPhotoWallFragment.this.getFragmentManager().findFragmentById(R.id.shop_info);
				// frag is checked first because IsShowDelFootprintPromtp writes to preferences.
				// The one-time hint is consumed only when a header fragment exists to show it.
				if (frag != null && IsShowDelFootprintPromtp()) {
					frag.showDelFootprintPrompt();
				}
			}
			PhotoWallFragment fragment = (PhotoWallFragment) mFragmentReference.get();
			if (fragment == null) {
				LogHelper.d("debug", "fragment is null");
			} else {
				// The page number from the request is passed along, so the base fragment can place
				// the results for that page.
				fragment.append(photoList, page);
			}
		}

		@Override
		protected void HttpNetworkError(String finalMsgStr, String baseUrl) {
			super.HttpNetworkError(finalMsgStr, baseUrl);
			PhotoWallFragment fragment = (PhotoWallFragment) mFragmentReference.get();
			if (fragment != null) {
				// On a network or HTTP error, only the loading state is stopped, and nothing is
				// appended.
				fragment.stopLoading();
			}
		}

		@Override
		protected void HttpError(String msg, String baseUrl) {
			super.HttpError(msg, baseUrl);
			PhotoWallFragment fragment = (PhotoWallFragment) mFragmentReference.get();
			if (fragment != null) {
				fragment.stopLoading();
			}
		}

		// 一生只提示一次
		private boolean IsShowDelFootprintPromtp() {

			// The preference defaults to true, meaning the hint has not been shown. The first call
			// returns true and stores false, and every later call returns false.
			boolean never_show = true;

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyPhotoWallFragment.this.getActivity());

			never_show = sp.getBoolean("never_show_del_myfootprint_prompt", true);

			if (never_show) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("never_show_del_myfootprint_prompt", false);
				editor.commit();
			}

			return never_show;
		}

		/**
		 * Never returns null; a null parse result gives an empty list. Each Photo first takes the
		 * footprint's trace id as both its id and its footprint id. If the footprint has photos,
		 * the id, text, logo, comments and likes come from photo 0. Photos 1 onward fill the
		 * other-photo lists, so a footprint with three photos yields two extra entries.
		 */
		private List<Photo> parseMyTrace(String msg) {
			final List<Trace> tTraces = JSONHelper.parseTraces(msg);
			List<Photo> photoList = new ArrayList<Photo>();
			if (tTraces != null) {
				for (int i = 0; i < tTraces.size(); i++) {
					Trace trace = tTraces.get(i);
					Photo p = new Photo();
					p.setId(trace.id);
					p.setFootprintId(trace.id);
					// Each footprint carries exactly one time, wrapped in a mutable list.
					p.setTimes(new ArrayList<>(Arrays.asList(trace.getTime())));
					p.shop_name = trace.getShop();
					p.shopType = trace.getType();
					p.setRoom(trace.getShop_id());
					p.setUser_id(SelfInfo.getInstance().getId());
					p.setUser_name(SelfInfo.getInstance().getName());
					List<Photo> list = trace.getPhotos();
					if (list != null && list.size() > 0) {
						p.setId(trace.photos.get(0).getId());
						p.desc = trace.photos.get(0).desc;
						p.setLogo(trace.photos.get(0).getLogo());
						p.setLogo_thumb2(trace.photos.get(0).getLogo_thumb2());
						p.setCommentStrRaw(trace.photos.get(0).getCommentStrRaw());
						p.setComments(trace.photos.get(0).getComments());
						p.setLiked(trace.photos.get(0).getLiked());
						p.setLikes(trace.photos.get(0).getLikes());
						p.setLikeStrRaw(trace.photos.get(0).getLikeStrRaw());
						
						List<String> thumb2List = new ArrayList<String>();
						List<String> logoList = new ArrayList<String>();
						// The loop starts at 1 because photo 0 already supplies the main fields.
						// With a single photo, both lists stay empty.
						for (int j = 1; list.size() > 1 && j < list.size(); j++) {
							thumb2List.add(list.get(j).getLogo_thumb2());
							logoList.add(list.get(j).getLogo());
						}
						p.setOtherPhotos(logoList);
						p.setOtherThumb2s(thumb2List);
					}
					
					photoList.add(p);
				}
			}

			return photoList;
		}
	}

	/**
	 * 自己的头像，带删除足迹功能
	 */
	public static class MyUserinfoFragment extends SherlockFragment {

		private TextView tvDelMyfootprintPrompt;
		private ImageView ivLogo;
		private EmojiTextView tvUsername;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The view is inflated without a parent, so layout parameters from the container are
			// not applied.
			View v = inflater.inflate(R.layout.fragment_myuserinfo, null, false);
			ivLogo = (ImageView) v.findViewById(R.id.my_logo);
			ivLogo.setOnClickListener(null);
			tvUsername = (EmojiTextView) v.findViewById(R.id.my_name);
			tvDelMyfootprintPrompt = (TextView) v.findViewById(R.id.tvDelMyfootprintPrompt);
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// The name and circular avatar are filled once the activity exists, from the stored
			// profile of the signed-in user.
			tvUsername.setText(SelfInfo.getInstance().getName());
			DfaceImageLoader.getInstance().display(ivLogo, SelfInfo.getInstance().getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
		}

		public void showDelFootprintPrompt() {
			// The photo-wall handler can call this before the view is created, when the field is
			// still null. In that case the hint is skipped.
			if (tvDelMyfootprintPrompt != null) {
				tvDelMyfootprintPrompt.setVisibility(View.VISIBLE);
			}
		}
	}
}
