/*
 * Shows circular avatars in a grid, capped at maxCount, from one of three data shapes chosen by
 * DataType: URL strings, drawable resource ids, or Like objects whose user is looked up to find
 * the avatar. The list is held as List<Object> and each item is cast according to the current
 * dataType, so the list contents and dataType must agree or getView throws ClassCastException.
 * When the VIP flag is set, only the first cell shows the badge view.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.entities.Like;
import cn.alveria.entities.User;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.logs.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarNoScrollGridViewAdapter extends BaseAdapter{

	/**
	 * The badge view's id is reused as a tag key on the avatar view, holding the Like id that view
	 * currently shows.
	 */
	private static final int TAG_USERHEAD = R.id.is_user_v;

	public static enum DataType{URL, RES, LIKE}

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private List<Object> userAvatarList = null;
	private DataType dataType;//URL, RES OR LIKE
	private int maxCount;
	private boolean isVip;

	/**
	 * A null list becomes an empty list and a null type becomes URL; a non-null list is kept by
	 * reference, not copied.
	 */
	public UserAvatarNoScrollGridViewAdapter(Activity context, List<?> userAvatarList, DataType dataType, int maxCount){
		this.activity = context;
		this.inflater = LayoutInflater.from(this.activity);
		this.userAvatarList = userAvatarList == null ? new ArrayList<Object>(0) : (List<Object>)userAvatarList;
		this.dataType = dataType == null ? DataType.URL : dataType;
		this.maxCount = maxCount;
	}
	@Override
	public int getCount() {
		int ret = 0;
		if(userAvatarList != null){
			ret = userAvatarList.size();
		}
		// maxCount 0 or below means no cap; for example, 10 items with maxCount 6 give 6 cells,
		// and with maxCount 0 give 10.
		if(ret > maxCount && maxCount > 0){
			ret = maxCount;
		}
		return ret;
	}

	@Override
	public Object getItem(int position) {
		return userAvatarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * No notifyDataSetChanged is made here; the grid redraws only when the caller triggers it.
	 */
	public void setDataList(List<?> userAvatarList){
		this.userAvatarList = userAvatarList == null 
				? new ArrayList<Object>(0) : (List<Object>)userAvatarList;
	}
	
	/**
	 * Unlike the constructor, null is not replaced here, and getView's switch on a null dataType
	 * throws.
	 */
	public void setDataType(DataType dataType){
		this.dataType = dataType;
	}
	
	public List<?> getDataList(){
		return this.userAvatarList;
	}

	public void setIsVipTag(boolean isVipTag){
		this.isVip = isVipTag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.griditem_imgupload, null);
			holder.userHead = (ImageView) convertView.findViewById(R.id.ivImgUpload);
			holder.isUserV = (ImageView)convertView.findViewById(R.id.is_user_v);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		switch(dataType){
		case URL:
			DfaceImageLoader.getInstance().display(holder.userHead,
					(String) this.userAvatarList.get(position),
					ImageWorker.Type.CIRCLE_LOGO);

			break;
		case RES:
			holder.userHead.setImageResource((Integer)this.userAvatarList.get(position));
			break;
		case LIKE:
			LogHelper.d(UserAvatarNoScrollGridViewAdapter.class, position + "," + holder.userHead.getTag(TAG_USERHEAD));
			// The avatar is reloaded only if the view's tag holds a different id or none. The tag
			// is set before the request so the callback can drop a reply once the cell shows
			// another Like.
			final Like like = (Like)getItem(position);
			// 头像已是该用户时不重新加载
			if(holder.userHead.getTag(TAG_USERHEAD) == null
					|| !like.getId().equals((String)holder.userHead.getTag(TAG_USERHEAD))){
				holder.userHead.setImageResource(R.drawable.ic_user_logodefault);
				final ViewHolder holderForUser = holder;
				holder.userHead.setTag(TAG_USERHEAD, like.getId());
				User.getById(activity, like.getId(), new User.GetUserListener() {
					@Override
					public void onFinish(User u) {
						if(!like.getId().equals(holderForUser.userHead.getTag(TAG_USERHEAD))){
							return;
						}
						DfaceImageLoader.getInstance().display(holderForUser.userHead,
								u.getLogo_thumb2(),
								ImageWorker.Type.CIRCLE_LOGO);
					}
				});
			}
			break;
		default:
			break;
		}

		// Any cell other than position 0 has its badge hidden, so a recycled first cell does not
		// carry the badge elsewhere.
		if(isVip && position == 0){
			holder.isUserV.setVisibility(View.VISIBLE);
		}else {
			holder.isUserV.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder{
		ImageView userHead;
		ImageView isUserV;
	}
}
