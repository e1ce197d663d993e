/*
 * Row holder for a check-in footprint, showing a shop icon, shop name, formatted time and a
 * sub-info line. Taps and long presses go to a FootprintItemListener. The icon is loaded from the
 * item's icon string when one is present. Otherwise a built-in drawable is chosen by the item's
 * category string.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.user.model.FootprintItem;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.imageloader.ImageLoader;

public class FootprintCheckInViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topLine)
    View topLine;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.shopIcon)
    ImageView shopIcon;

    @BindView(R.id.shopName)
    TextView shopName;

    @BindView(R.id.subInfo)
    TextView subInfo;

    private ImageLoader imageLoader;

    public static FootprintCheckInViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // Inflates footprint_checkin_item with the parent's layout parameters but leaves attaching
        // to the RecyclerView.
        return new FootprintCheckInViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footprint_checkin_item, parent, false), imageLoader);
    }

    private FootprintCheckInViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Here the whole row, not an inner layout, reports onShopClick. Both listeners are set again
     * on every bind, so they carry the current position and item.
     */
    public void bind(FootprintItem item, int position, FootprintItemListener listener) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShopClick(position, item);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(position, item);
                return true;
            }
        });

        // The connector line is hidden for the first row, position 0, and shown for all later
        // rows.
        topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // TextUtils.isEmpty treats null and "" the same, so both fall through to the category
        // icon.
        if (!TextUtils.isEmpty(item.getShopIcon())) {
            imageLoader.loadShopIcon(item.getShopIcon(), shopIcon);
        } else {
            // Fall back to a built-in icon for the shop category
            switch (item.getCategory()) {
                // getCategory() must not be null here, since a switch on a null String throws
                // NullPointerException. Matching is by exact string: "4" gives bg_dining_logo and
                // "16" gives bg_shopping_logo.
                case "4":
                    shopIcon.setImageResource(R.drawable.bg_dining_logo);
                    break;
                case "8":
                    shopIcon.setImageResource(R.drawable.bg_shop_logo);
                    break;
                case "10":
                    shopIcon.setImageResource(R.drawable.bg_company_logo);
                    break;
                case "3":
                    shopIcon.setImageResource(R.drawable.bg_tea_logo);
                    break;
                case "9":
                    shopIcon.setImageResource(R.drawable.bg_guangchang_logo);
                    break;
                case "16":
                    shopIcon.setImageResource(R.drawable.bg_shopping_logo);
                    break;
                case "5":
                    shopIcon.setImageResource(R.drawable.bg_hotel_logo);
                    break;
                case "1":
                    shopIcon.setImageResource(R.drawable.bg_bar_logo);
                    break;
                case "17":
                    shopIcon.setImageResource(R.drawable.bg_culture_logo);
                    break;
                case "15":
                    shopIcon.setImageResource(R.drawable.bg_mime_logo);
                    break;
                case "7":
                    shopIcon.setImageResource(R.drawable.bg_sport_logo);
                    break;
                case "2":
                    shopIcon.setImageResource(R.drawable.bg_coffee_logo);
                    break;
                case "11":
                    shopIcon.setImageResource(R.drawable.bg_home_logo);
                    break;
                case "6":
                    shopIcon.setImageResource(R.drawable.bg_entertainment_logo);
                    break;
                case "12":
                    shopIcon.setImageResource(R.drawable.bg_school_logo);
                    break;
                // Any other category string, including "" or a padded form such as "04", gets
                // bg_other_logo.
                default:
                    shopIcon.setImageResource(R.drawable.bg_other_logo);
            }
        }

        shopName.setText(item.getShopName());

        String timeText = DateFormatter.format(item.getTime());
        time.setText(timeText);

        subInfo.setText(item.getSubInfo());
    }
}
