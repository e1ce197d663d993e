package cn.alveria.ui.adapterview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T: each row inflates getViewLayout(position) once and keeps the
 * IViewHolder from createViewHolder in the view's tag; every bind calls setDefault, then update.
 * getItem gives null for a position past the data, so a subclass may show more rows than items.
 */
public abstract class HolderViewAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private final List<T> mData = new ArrayList<T>();

	public HolderViewAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract int getViewLayout(int position);

	public abstract IViewHolder<T> createViewHolder(View v, int position);

	public void setData(List<T> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IViewHolder<T> holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(getViewLayout(position), parent, false);
			holder = createViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (IViewHolder<T>) convertView.getTag();
		}
		holder.setDefault(mContext, convertView);
		holder.update(mContext, convertView, (T) getItem(position), position);
		return convertView;
	}
}
