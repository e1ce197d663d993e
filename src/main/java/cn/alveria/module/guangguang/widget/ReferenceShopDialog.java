/*
 * Shows a cancelable DialogPlus holding a list of shop items and reports which shop the user taps.
 * The constructor builds the dialog once around a ShopAdapter that uses the caller's image loader.
 * setShops and setOnShopClickListener forward to that adapter. The adapter draws each ShopItem
 * into a recycled row and passes the item's seq to the listener on a tap.
 */
package cn.alveria.module.guangguang.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.guangguang.model.RecommendTopicDetail;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Collections;
import java.util.List;

public class ReferenceShopDialog {

    private DialogPlus dialog;
    private ListView listView;
    private ShopAdapter adapter;

    /**
     * The layout is inflated with a null parent because it becomes the dialog's content holder,
     * not part of an existing view tree. The same adapter serves the dialog for its whole life, so
     * later shop lists only swap its data.
     */
    public ReferenceShopDialog(Context context, ImageLoader imageLoader) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.recommend_topic_shop_dialog, null);
        listView = (ListView) dialogView.findViewById(R.id.shopList);
        adapter = new ShopAdapter();
        adapter.setImageLoader(imageLoader);
        listView.setAdapter(adapter);
        dialog = DialogPlus.newDialog(context).setBackgroundColorResId(R.color.white).setContentHolder(new ViewHolder(dialogView)).setCancelable(true).create();
    }

    /**
     * Despite its name this shows the dialog; it is the class's only way to. The user closes it
     * with back or a tap outside, since it is built cancelable.
     */
    public void dismiss() {
        dialog.show();
    }

    /**
     * Pass a non-null list. It is stored as given, and getCount reads its size. The adapter is
     * notified right away so that an open dialog redraws.
     */
    public void setShops(List<RecommendTopicDetail.ShopItem> shops) {
        adapter.setShops(shops);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each row's click handler reads the listener when the row is tapped, not when it is drawn.
     * Setting the listener later therefore still applies to rows already shown.
     */
    public void setOnShopClickListener(ShopClickListener listener) {
        adapter.setOnShopClickListener(listener);
    }

    static class ShopViewHolder {
        @BindView(R.id.siteImageView)
        ImageView siteImageView;
        @BindView(R.id.siteNameTextView)
        TextView siteNameTextView;
        @BindView(R.id.hotIcon)
        ImageView hotIcon;
        @BindView(R.id.huiIcon)
        ImageView huiIcon;
        @BindView(R.id.siteNameLayout)
        LinearLayout siteNameLayout;
        @BindView(R.id.siteTagTextView)
        TextView siteTagTextView;
        @BindView(R.id.siteTagLayout)
        LinearLayout siteTagLayout;
    }

    private static class ShopAdapter extends BaseAdapter {

        /**
         * Starts empty, so the list shows zero rows before setShops is called.
         */
        private List<RecommendTopicDetail.ShopItem> shops = Collections.emptyList();
        private ImageLoader imageLoader;
        private ShopClickListener listener;

        public void setShops(List<RecommendTopicDetail.ShopItem> shops) {
            this.shops = shops;
        }

        public void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setOnShopClickListener(ShopClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public Object getItem(int position) {
            return getShop(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public RecommendTopicDetail.ShopItem getShop(int position) {
            return shops.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder;
            // A recycled row already carries its holder in its tag, so only new rows are inflated
            // and bound. The tag is set right after binding, so every row handed back later has
            // one.
            if (convertView != null) {
                holder = (ShopViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_site_result_list_item, parent, false);
                holder = new ShopViewHolder();
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            }

            final RecommendTopicDetail.ShopItem item = getShop(position);

            imageLoader.loadShopImage(item.getLogo(), holder.siteImageView);
            holder.siteNameTextView.setText(item.getName());
            boolean huihui = item.isHui();
            // Both icons are set to VISIBLE or GONE on every call, because a recycled row may
            // still show the previous shop's icons.
            holder.huiIcon.setVisibility(huihui ? View.VISIBLE : View.GONE);
            boolean hot = item.isHot();
            holder.hotIcon.setVisibility(hot ? View.VISIBLE : View.GONE);
            // The tag row shows only when the tag has text. The text is set either way.
            holder.siteTagLayout.setVisibility(!TextUtils.isEmpty(item.getTag()) ? View.VISIBLE : View.GONE);
            holder.siteTagTextView.setText(item.getTag());
            // A new handler replaces the one left from the row's previous use. It captures this
            // position's item, so a tap reports that shop's seq.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShopClick(item.getSeq());
                }
            });
            // Re-measure the name row so recycled rows fit their new text.
            holder.siteNameLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            holder.siteNameLayout.requestLayout();
            holder.siteNameTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            holder.siteNameTextView.requestLayout();
            return convertView;
        }
    }

    public interface ShopClickListener {
        void onShopClick(String shopSeq);
    }
}
