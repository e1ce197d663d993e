/*
 * Specialises PhotoWallAdapter for shop photos. Each cell uses the shop photo-wall layout, and its
 * holder gets the adapter's context cast to Activity, which the constructor's parameter type
 * guarantees.
 */
package cn.alveria.fragment;

import android.app.Activity;
import android.view.View;

import cn.alveria.R;
import cn.alveria.entities.Photo;
import cn.alveria.ui.adapterview.IViewHolder;

public class ShopPhotoWallAdapter extends PhotoWallAdapter {

    public ShopPhotoWallAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getViewLayout(int position) {
        return R.layout.listitem_shop_photo_wall;
    }

    @Override
    public IViewHolder<Photo> createViewHolder(View v, int position) {
        return new ViewHolder((Activity) getContext(), v);
    }


}
