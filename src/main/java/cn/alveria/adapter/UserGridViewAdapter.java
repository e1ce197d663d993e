/*
 * Binds users to grid cells inflated from the image-upload layout, showing a circular avatar, an
 * optional last-time label, a gender icon and a marker when roomLord is 1. setDataList and
 * addDataList change the list without notifying, so the grid redraws only when the caller asks.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.User;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.string.StringHelper;

import java.util.List;

public class UserGridViewAdapter extends BaseAdapter {

	private Activity activity;
	private List<User> dataList;

	public UserGridViewAdapter(Activity activity, List<User> list) {
		super();
		this.activity = activity;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		return this.dataList != null ? this.dataList.size() : 0;
	}

	@Override
	public User getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell items apart.
		return 0;
	}

	public List<User> getDataList() {
		return this.dataList;
	}

	public void setDataList(List<User> l) {
		this.dataList = l;
	}

	/**
	 * A null argument is ignored; if no list is held yet, the given list is adopted by reference.
	 */
	public void addDataList(List<User> l) {
		if (l != null) {
			if (this.dataList != null) {
				this.dataList.addAll(l);
			} else {
				this.dataList = l;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.griditem_imgupload, null);
			holder = new Holder();
			holder.asyncImageView = (ImageView) convertView
					.findViewById(R.id.ivImgUpload);
			holder.isUserV = (ImageView) convertView.findViewById(R.id.is_user_v);
			holder.isLord = (ImageView) convertView.findViewById(R.id.icon_lord);
			holder.rlLastTime = (RelativeLayout) convertView.findViewById(R.id.rl_grid_last_time);
			holder.tvLast = (TextView) convertView.findViewById(R.id.grid_last_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
							
		// A null entry skips binding, leaving whatever a recycled cell showed before.
		User u = dataList.get(position);
		if (u != null) {

			String lastTime = u.getTime();

			holder.rlLastTime.setVisibility(View.VISIBLE);
			// findViewById returns null when the layout lacks the view, so the label is set only
			// if it exists.
			if(holder.tvLast!=null){
				if(StringHelper.isValidate(lastTime)){
					holder.tvLast.setVisibility(View.VISIBLE);
					holder.tvLast.setText(lastTime);
				}else{
					holder.tvLast.setVisibility(View.GONE);
				}	
			}
			
			// Looked up on every bind rather than cached in the Holder. Gender "2" gives the
			// female icon and any other non-empty value the male icon; an empty value leaves the
			// icon unchanged.
			ImageView ivGender = (ImageView) convertView.findViewById(R.id.grid_gender);
			if(ivGender != null){
				if(StringHelper.isNotEmpty(u.getGender())){
					ivGender.setImageResource(u.getGender().equals("2") ? R.drawable.ic_female_cell2x : R.drawable.ic_male_cell2x);
				}
			}

			// Only roomLord 1 shows the marker; any other value hides it.
			holder.isLord.setVisibility(u.getRoomLord() == 1 ? View.VISIBLE : View.GONE);
			String url = u.getLogo_thumb2();

			DfaceImageLoader.getInstance().display(holder.asyncImageView, url, ImageWorker.Type.CIRCLE_LOGO);
		}
		return convertView;
	}
	
	private class Holder {
		private ImageView asyncImageView;
		private ImageView isUserV;
		private ImageView isLord;
		private TextView tvLast;
		private RelativeLayout rlLastTime;
	}

}
