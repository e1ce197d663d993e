/*
 * Holds one entry in a list of shop types. The constructor binds the icon and name views and fixes
 * the item's width to a third of the display width. bindType shows the type's name and icon. A tap
 * forwards the adapter position to the stored listener, but only when the type has a code.
 * setScale and getScale let callers scale the icon.
 */
package cn.alveria.module.shop.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.shop.model.ShopType;

public class SiteTypeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.siteTypeListItemTypeImageView)
    ImageView siteTypeListItemTypeImageView;
    @BindView(R.id.siteTypListItemNameTextView)
    TextView siteTypListItemNameTextView;
    /**
     * Used only in the constructor to read the display width.
     */
    private WindowManager windowManager;
    OnTypeSelectedListener listener;

    public SiteTypeViewHolder(Activity context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        windowManager = context.getWindowManager();
        // Integer division drops the remainder: a 1080 px display gives 360 px items, and so does
        // 1081 px. MATCH_PARENT makes each item as tall as the RecyclerView.
        int width = windowManager.getDefaultDisplay().getWidth() / 3;
        // This replaces any width set in the item layout file.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
    }

    /**
     * Scales only the icon, equally on both axes, so the name text keeps its size.
     */
    public void setScale(float scale) {
        siteTypeListItemTypeImageView.setScaleY(scale);
        siteTypeListItemTypeImageView.setScaleX(scale);

    }

    /**
     * Returns the X scale only, which equals the Y scale as long as scaling goes through setScale.
     */
    public float getScale() {
        return siteTypeListItemTypeImageView.getScaleX();
    }

    public static SiteTypeViewHolder create(Activity context, ViewGroup parent) {
        return new SiteTypeViewHolder(context, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.site_type_list_item, parent, false));
    }

    public void bindType(Activity context, final ShopType shopType, OnTypeSelectedListener listener) {
        this.listener = listener;

        siteTypListItemNameTextView.setText(shopType.getName());
        siteTypeListItemTypeImageView.setImageResource(shopType.getSearchTypeIcon());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types whose code is null ignore taps.
                if (shopType.getCode() != null) {
                    // The listener is read from the field at tap time, so the one from the latest
                    // bindType is used. getAdapterPosition can be RecyclerView.NO_POSITION (-1)
                    // while the item is being removed or not yet laid out.
                    SiteTypeViewHolder.this.listener.onTypeSelected(getAdapterPosition());
                }
            }
        });

    }

    /**
     * Receives the adapter position, not the ShopType, so the receiver looks up the type in its
     * own data.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }
}
