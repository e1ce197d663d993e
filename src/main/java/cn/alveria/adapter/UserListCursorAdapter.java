/*
 * Binds user rows straight from a database Cursor, using the same row layout and badges as
 * UserListAdapter but reading each field by column name. getView moves the adapter's one cursor to
 * the requested position, then reads uid, logo, room lord, age, gender, name, time or last, weibo,
 * qq, jobtype and photos from that row. Because getItem and getView both reposition the same
 * cursor, its current row reflects whichever of them ran last. Child views are cached in a
 * ViewHolder on the row tag.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ShopActivity;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.string.StringHelper;

/**
 * 基于Cursor的用户列表适配器类
 * 
 */
public class UserListCursorAdapter extends SimpleCursorAdapter {
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * Row layout id, kept because getView inflates rows itself instead of relying on the base
     * class's view creation.
     */
    private int listitem_layout = 0;

    /**
     * from and to go to the base class, but getView here binds every view by hand from fixed
     * column names.
     */
    public UserListCursorAdapter(Activity activity,
            int layout,
            Cursor c,
            String[] from,
            int[] to,
            int flags) {
        super(activity, layout, c, from, to, flags);

        listitem_layout = layout;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        // With no cursor set, the list reports zero rows.
        return getCursor() != null ? getCursor().getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the adapter's single cursor moved to position rather than a per-row object, so a
        // later getItem or getView call moves it again.
        Cursor c = getCursor();
        c.moveToPosition(position);
        return c;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor c = getCursor();
        // A position at or past the row count returns the given convertView unchanged, which may
        // be null.
        if (position < c.getCount()) {
            c.moveToPosition(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(listitem_layout, null);
                holder = new ViewHolder();

                holder.img_logo = (ImageView)convertView.findViewById(R.id.hot_friend_img);
                holder.icon_lord = convertView.findViewById(R.id.icon_lord);
                holder.title = (TextView)convertView.findViewById(R.id.hot_friend_title);
                holder.last = (TextView)convertView.findViewById(R.id.hot_friend_last);
                holder.age = (TextView)convertView.findViewById(R.id.hot_friend_age);
                holder.img_weibo = (ImageView)convertView.findViewById(R.id.hot_friend_img_weibo);
                holder.img_qq = (ImageView)convertView.findViewById(R.id.hot_friend_img_qq);
                holder.img_jobtype =
                        (ImageView)convertView.findViewById(R.id.hot_friend_img_jobtype);
                holder.img_photos = (ImageView)convertView.findViewById(R.id.hot_friend_img_photos);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            if (c != null && position < c.getCount()) {
                c.moveToPosition(position);
                // 用户ID
                String uid = c.getString(c.getColumnIndex("uid"));
                holder.uid = uid;

                // logo
                String img_uri = null;
                // logo_thumb2 is optional: when the column is absent the loader is called with a
                // null URI.
                int logoIndex = c.getColumnIndex("logo_thumb2");
                if (logoIndex > -1) {
                    img_uri = c.getString(logoIndex);
                }
                DfaceImageLoader imageLoader = DfaceImageLoader.getInstance();
                imageLoader.display(holder.img_logo, img_uri, ImageWorker.Type.CIRCLE_LOGO);

                int lordindex = c.getColumnIndex("room_lord");
                // room_lord is optional; when the column is absent the badge's visibility is left
                // as it was.
                if (lordindex != -1) {
                    int lord = c.getInt(lordindex);
                    if (lord == 1) {
                        holder.icon_lord.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon_lord.setVisibility(View.GONE);
                    }
                }
                // age, gender, name, time or last, jobtype and photos are also read without a -1
                // check, so the cursor must supply each of them.
                int ageIdx = c.getColumnIndex("age");
                String str_age = c.getString(ageIdx);
                holder.age.setText(str_age);

                int genderIdx = c.getColumnIndex("gender");
                String gender = c.getString(genderIdx);
                // Gender "2" selects the female icon and any other valid value the male one; the
                // icon is drawn at its intrinsic size to the right of the age text, and an invalid
                // gender removes any icon left from a reused row.
                if (StringHelper.isValidate(gender)) {
                    DfaceUtil.setTextViewGender(holder.age, gender);
                    Drawable drawable = null;
                    if (gender.equals("2")) {
                        drawable = activity.getResources()
                                .getDrawable(R.drawable.ic_listitem_female);
                    } else {
                        drawable = activity.getResources().getDrawable(R.drawable.ic_listitem_male);
                    }
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    holder.age.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.age.setCompoundDrawables(null, null, null, null);
                }
                // title
                int nameIndex = c.getColumnIndex("name");
                String str_title = c.getString(nameIndex);
                holder.title.setText(str_title);

                // last
                String str_last = null;
                // Inside ShopActivity the secondary line reads the time column, elsewhere the last
                // column; an empty value hides it.
                if (activity instanceof ShopActivity) {
                    int timeIndex = c.getColumnIndex("time");
                    str_last = c.getString(timeIndex);
                } else {
                    int lastIndex = c.getColumnIndex("last");
                    str_last = c.getString(lastIndex);
                }

                if (StringHelper.isNotEmpty(str_last)) {
                    holder.last.setVisibility(View.VISIBLE);
                    holder.last.setText(str_last);
                } else {
                    holder.last.setVisibility(View.GONE);
                }

                int weiboIndex = c.getColumnIndex("weibo");
                // weibo and qq badges are shown only for a valid account id, and are left
                // untouched when their column is absent.
                if (weiboIndex >= 0) {
                    String str_weibo_uid = c.getString(weiboIndex);
                    holder.img_weibo
                            .setVisibility(StringHelper.isValidate(str_weibo_uid) ? View.VISIBLE
                                    : View.GONE);
                }

                int qqIndex = c.getColumnIndex("qq");
                if (qqIndex >= 0) {
                    String str_qq_uid = c.getString(qqIndex);
                    holder.img_qq
                            .setVisibility(StringHelper.isValidate(str_qq_uid) ? View.VISIBLE
                                    : View.GONE);
                }

                // 显示职业职位图标
                int nJobtype = c.getInt(c.getColumnIndex("jobtype"));
                // Any non-negative job type indexes jobtype_icon directly, e.g. type 3 uses
                // jobtype_icon[3]; a negative value hides the icon.
                if (nJobtype >= 0) {
                    int nJobtypeIcon = SelfInfo.jobtype_icon[nJobtype];
                    holder.img_jobtype.setImageResource(nJobtypeIcon);
                    holder.img_jobtype.setVisibility(View.VISIBLE);
                } else {
                    holder.img_jobtype.setVisibility(View.GONE);
                }

                // 显示多图标志
                int pohotos = c.getInt(c.getColumnIndex("photos"));
                // The photo badge needs more than one photo: 2 shows it, 1 or 0 hides it.
                holder.img_photos.setVisibility(pohotos > 1 ? View.VISIBLE : View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs only when a row is inflated.
     */
    public final class ViewHolder {
        public ImageView img_logo;
        public View icon_lord;
        public TextView title;
        public TextView last;
        public TextView age;
        public ImageView img_weibo;
        public ImageView img_qq;
        public ImageView img_jobtype;
        public ImageView img_photos;
        public String uid;

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the base implementation.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
