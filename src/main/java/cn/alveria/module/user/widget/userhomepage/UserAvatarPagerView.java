/*
 * A ViewPager for avatars that keeps its own adapter and forwards the data list and the tap
 * callback to it.
 */
package cn.alveria.module.user.widget.userhomepage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import cn.alveria.util.imageloader.ImageLoader;

public class UserAvatarPagerView extends ViewPager {
    private UserAvatarPagerAdapter adapter;
    public UserAvatarPagerView(Context context) {
        super(context);
    }

    public UserAvatarPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setData or setCallback, which call adapter and throw NullPointerException
     * while it is null; each call installs a new adapter, so earlier data and callback are not
     * carried over.
     */
    public void setImageLoader(ImageLoader imageLoader){
        adapter = new UserAvatarPagerAdapter(imageLoader);
        setAdapter(adapter);
    }
    public void setData(List<AvatarItem> list){
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    public void setCallback(OnAvatarClickListener callback){
        adapter.setCallback(callback);
    }
    public interface OnAvatarClickListener{
        void onAvatarClick(int position,View view);
    }

}
