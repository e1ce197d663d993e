/*
 * Builds one cell of a list of shop types, sized to a third of the screen width and the parent's
 * full height, showing a type's name and search icon. bind stores the listener and reports the
 * cell's adapter position on click, and setImageScale and getImageScale let outside code scale the
 * icon.
 */
package cn.alveria.module.shop.widget.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.shop.model.ShopType;

public class SiteTypeViewHolder extends RecyclerView.ViewHolder {


    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    OnTypeSelectedListener listener;

    ImageView typeImage;
    TextView typeName;

    public static SiteTypeViewHolder create(Activity actvity, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(AppResources.LayoutRes.site_type_list_item, parent, false);
        return new SiteTypeViewHolder(actvity, root);
    }

    private WindowManager windowManager;

    /**
     * The -1 height is MATCH_PARENT; on a 1080-pixel-wide display each cell is 360 pixels wide,
     * and integer division drops any remainder.
     */
    public SiteTypeViewHolder(Activity activity, View root) {
        super(root);
        typeImage = (ImageView) root.findViewById(AppResources.IdRes.siteTypeListItemTypeImageView);
        typeName = (TextView) root.findViewById(AppResources.IdRes.siteTypListItemNameTextView);
        windowManager = activity.getWindowManager();
        // Each item takes a third of the screen width
        int width = windowManager.getDefaultDisplay().getWidth() / 3;
        root.setLayoutParams(new RecyclerView.LayoutParams(width, -1));

    }

    public void setImageScale(float scale) {
        typeImage.setScaleY(scale);
        typeImage.setScaleX(scale);
    }

    /**
     * Reads only the X scale, which equals Y as long as scaling goes through setImageScale.
     */
    public float getImageScale() {
        return typeImage.getScaleX();
    }

    public void bind(Activity activity, final ShopType shopType, OnTypeSelectedListener listener) {
        this.listener = listener;
        typeName.setText(shopType.getName());
        typeImage.setImageResource(shopType.getSearchTypeIcon());


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types with a null code cannot be selected; the position is read at click time,
                // so it reflects moves made since binding.
                if (shopType.getCode() != null)
                    SiteTypeViewHolder.this.listener.onTypeSelected(getAdapterPosition());
            }
        });
    }
}
