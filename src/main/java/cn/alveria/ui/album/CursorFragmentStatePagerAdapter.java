package cn.alveria.ui.album;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A FragmentStatePagerAdapter with one page per cursor row; getItem(Context, Cursor) builds the
 * page for the row the cursor is moved to. swapCursor replaces the rows and redraws every page.
 */
public abstract class CursorFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	private final Context mContext;
	private Cursor mCursor;

	public CursorFragmentStatePagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
		super(fm);
		mContext = context;
		mCursor = cursor;
	}

	public abstract Fragment getItem(Context context, Cursor cursor);

	@Override
	public Fragment getItem(int position) {
		mCursor.moveToPosition(position);
		return getItem(mContext, mCursor);
	}

	@Override
	public int getCount() {
		return mCursor == null ? 0 : mCursor.getCount();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public Cursor getCursor() {
		return mCursor;
	}

	public Cursor swapCursor(Cursor cursor) {
		if (cursor == mCursor) {
			return null;
		}
		Cursor old = mCursor;
		mCursor = cursor;
		notifyDataSetChanged();
		return old;
	}
}
