/*
 * Binds a list of User objects to list rows, reusing inflated rows through a ViewHolder kept as
 * the view tag. When checkEnable is set, a parallel list of Boolean flags tracks each row's
 * checkbox. The constructor, setDataList, addDataList and removeItem all add or remove flags at
 * the same stored indices, so the two lists keep equal length. With reverse set, getItem and the
 * checkbox lookup map display position p to stored index count-p-1, so the last stored user
 * appears first. getView then fills the avatar, name, age with gender icon, a secondary text,
 * account badges, job icon and photo badge from that user.
 */
package cn.alveria.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.ShopActivity;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器类
 * 
 */
public class UserListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private int layout;
    private Activity activity;
    private List<User> userList;
    /**
     * Checkbox state per stored index, parallel to userList; it stays null when checkEnable is
     * false.
     */
    private List<Boolean> isSelected = null;
    private boolean checkEnable = false;
    /**
     * When true, display positions run backwards over the stored list while stored indices stay
     * unchanged.
     */
    private boolean reverse;

    /**
     * Delegates with reverse false, so rows appear in stored order.
     */
    public UserListAdapter(Activity activity, int layout, List<User> userList, boolean checkEnable) {
        this(activity, layout, userList, checkEnable, false);
    }

    public UserListAdapter(Activity activity, int layout, List<User> userList, boolean checkEnable,
            boolean reverse) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.layout = layout;
        this.reverse = reverse;
        // A null list becomes an empty one; otherwise the caller's list object itself is kept, so
        // later appends and removals through this adapter change that same list.
        if (userList == null) {
            this.userList = new ArrayList<User>(0);
        } else {
            this.userList = userList;
        }
        this.checkEnable = checkEnable;
        // The selection list starts with an unchecked flag for each row passed in here.
        if (checkEnable) {
            isSelected = new ArrayList<Boolean>();
            for (int i = 0; i < this.userList.size(); ++i) {
                isSelected.add(false);
            }
        }
    }

    /**
     * Returns the live flag list, which is null unless checkEnable was set at construction; its
     * index i belongs to stored user i whether or not reverse is set.
     */
    public List<Boolean> getIsSelected() {
        return isSelected;
    }

    public List<User> getDataList() {
        return userList;
    }
    /**
     * Old flags are cleared and unchecked flags are inserted at 0..size-1.
     */
    public void setDataList(List<User> userList) {
        this.userList = userList == null ? new ArrayList<User>(0) : userList;
        if (checkEnable) {
            // Example: replacing 3 users with 5 leaves five false flags, so earlier checks are
            // lost rather than carried over.
            isSelected.clear();
            int e = this.userList.size();
            for (int i = 0; i < e; ++i) {
                isSelected.add(i, false);
            }
        }
    }

    /**
     * Appends users after the current ones, and a null argument does nothing; e.g. with 4 users
     * stored and 3 added, flags 4, 5 and 6 are added as false while flags 0 to 3 keep their state.
     */
    public void addDataList(List<User> userList) {
        if (userList != null) {
            if (this.userList != null) {
                int s = this.userList.size();
                // addAll changes the stored list object in place.
                this.userList.addAll(userList);
                if (checkEnable) {
                    int e = s + userList.size();
                    for (int i = s; i < e; ++i) {
                        isSelected.add(i, false);
                    }
                }
            } else {
                this.userList = userList;
                if (checkEnable) {
                    int e = this.userList.size();
                    for (int i = 0; i < e; ++i) {
                        isSelected.add(i, false);
                    }
                }
            }
        }
    }

    /**
     * pos is a stored index, not a display position; with reverse set, display row p corresponds
     * to stored index count-p-1. An index at or past the size is ignored, and the matching flag is
     * removed so both lists stay aligned.
     */
    public void removeItem(int pos) {
        if (pos < userList.size()) {
            userList.remove(pos);
            if (checkEnable) {
                isSelected.remove(pos);
            }
        }
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public User getItem(int index) {
        // Out-of-range indices yield null instead of throwing; with reverse, e.g. count 5 and
        // index 0 reads stored item 4, index 4 reads item 0.
        return (index >= 0 && index < getCount())
                ? (!reverse ? userList.get(index) : getDataList().get(getCount() - index - 1)) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the display position, so it does not follow a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        User user = getItem(position);
        String uid = user.getId();

        ViewHolder holder;
        // Recycled rows keep the previous user's view state, which is why each optional view below
        // is set on both branches of its condition.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            holder = new ViewHolder();

            holder.img_logo = (ImageView)convertView.findViewById(R.id.hot_friend_img);
            holder.icon_lord = convertView.findViewById(R.id.icon_lord);
            holder.title = (TextView)convertView.findViewById(R.id.hot_friend_title);
            holder.last = (TextView)convertView.findViewById(R.id.hot_friend_last);
            holder.age = (TextView)convertView.findViewById(R.id.hot_friend_age);
            holder.img_weibo = (ImageView)convertView.findViewById(R.id.hot_friend_img_weibo);
            holder.img_qq = (ImageView)convertView.findViewById(R.id.hot_friend_img_qq);
            holder.img_jobtype = (ImageView)convertView.findViewById(R.id.hot_friend_img_jobtype);
            holder.img_photos = (ImageView)convertView.findViewById(R.id.hot_friend_img_photos);
            // cb and icon_lord may be null when the inflated layout lacks those views, so both are
            // null-checked before use.
            holder.cb = (CheckBox)convertView.findViewById(R.id.item_cb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.uid = uid;
        if (holder.cb != null && checkEnable) {
            // Looked up by stored index, which differs from the display position when reverse is
            // set.
            holder.cb.setChecked(isSelected.get(reverse ? getCount() - position - 1 : position));
        }

        String img_uri = user.getLogo_thumb2();
        DfaceImageLoader imageLoader = DfaceImageLoader.getInstance();
        imageLoader.display(holder.img_logo, img_uri, ImageWorker.Type.CIRCLE_LOGO);

        if (holder.icon_lord != null) {
            int lord = user.getRoomLord();
            // Only a room-lord value of exactly 1 shows the badge; any other value hides it.
            if (lord == 1) {
                holder.icon_lord.setVisibility(View.VISIBLE);
            } else {
                holder.icon_lord.setVisibility(View.GONE);
            }
        }

        String str_age = user.getAge();
        holder.age.setText(str_age);

        String gender = user.getGender();
        // Gender "2" picks the female icon and any other non-empty value the male one; an invalid
        // gender clears the previous row's icon.
        if (StringHelper.isValidate(gender)) {
            DfaceUtil.setTextViewGender(holder.age, gender);
            Drawable drawable = null;
            if (gender.equals("2")) {
                drawable = activity.getResources().getDrawable(R.drawable.ic_listitem_female);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.ic_listitem_male);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.age.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.age.setCompoundDrawables(null, null, null, null);
        }

        String str_title = user.getName();
        holder.title.setText(str_title);

        String str_last = null;
        // Inside ShopActivity the row shows the user's time, elsewhere the last field; an empty
        // value hides the view entirely.
        if (activity instanceof ShopActivity) {
            str_last = user.getTime();
        } else {
            str_last = user.getLast();
        }

        if (StringHelper.isNotEmpty(str_last)) {
            holder.last.setVisibility(View.VISIBLE);
            holder.last.setText(str_last);
        } else {
            holder.last.setVisibility(View.GONE);
        }

        // 每个列表item 显示认证标识
        String str_weibo_uid = user.getWb_uid();
        // Each badge shows only when the matching account id passes StringHelper.isValidate.
        holder.img_weibo.setVisibility(StringHelper.isValidate(str_weibo_uid) ? View.VISIBLE
                : View.GONE);

        String str_qq_uid = user.getOpenid();
        holder.img_qq
                .setVisibility(StringHelper.isValidate(str_qq_uid) ? View.VISIBLE : View.GONE);

        // 职业职位图标
        int nJobtype = user.getJobtype();
        // Only job types from 0 to jobtype_icon.length - 2 pick an icon: with 10 icons, type 8
        // shows icon 8, while type 9 and up, or any negative type, hides the view.
        if (nJobtype >= 0 && nJobtype < SelfInfo.jobtype_icon.length - 1) {
            int nJobtypeIcon = SelfInfo.jobtype_icon[nJobtype];
            holder.img_jobtype.setImageResource(nJobtypeIcon);
            holder.img_jobtype.setVisibility(View.VISIBLE);
        } else {
            holder.img_jobtype.setVisibility(View.GONE);
        }

        // 显示图集标志位
        int pohotos = user.getPhotos();
        // The photo badge needs more than one photo: 2 shows it, 1 or 0 hides it.
        holder.img_photos.setVisibility(pohotos > 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs only at inflation; uid records which user
     * the row was last bound to.
     */
    public final class ViewHolder {
        public ImageView img_logo;
        public View icon_lord;
        public ImageView img_gender;
        public TextView title;
        public TextView last;
        public TextView age;
        public ImageView img_weibo;
        public ImageView img_qq;
        public ImageView img_jobtype;
        public ImageView img_photos;
        public CheckBox cb;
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
