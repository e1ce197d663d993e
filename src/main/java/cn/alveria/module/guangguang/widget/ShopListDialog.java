/*
 * Builds a cancelable popup list of shops on a white background. Each row shows the shop image,
 * name, coupon and popular icons and an optional category tag, and tapping a row passes its shop
 * id to a listener. The constructor inflates the list, attaches a ShopAdapter and hands the layout
 * to DialogPlus. setShops and setOnShopClickListener feed that same adapter, and show displays the
 * dialog, which is created once and reused. Rows reuse their views through a ShopViewHolder kept
 * in each view's tag.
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

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.ThemeDetail;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Shop list shown in a popup built with the DialogPlus builder, with rows that report the tapped shop id.
 */
public class ShopListDialog {

    private DialogPlus dialog;

    private ListView listView;

    private ShopAdapter adapter;


    public ShopListDialog(Context context,ImageLoader imageLoader){
        View listLayout = LayoutInflater.from(context).inflate(AppResources.LayoutRes.recommend_topic_shop_dialog,null);
        listView = (ListView)listLayout.findViewById(AppResources.IdRes.shopList);
        adapter = new ShopAdapter();
        // The loader is set before any row can be built, since getView uses it for every row.
        adapter.setImageLoader(imageLoader);
        listView.setAdapter(adapter);
        dialog = DialogPlus.newDialog(context)
                .setBackgroundColorResId(AppResources.Color2.white)
                .setContentHolder(new ViewHolder(listLayout))
                .setCancelable(true)
                .create();
    }

    public void show(){
        // Shops set before or after showing both appear, because setShops notifies the list.
        dialog.show();
    }

    public void setShops(List<ThemeDetail.ThemeShop> shops){
        adapter.setShops(shops);
        // notifyDataSetChanged makes the ListView call getView again for the visible rows with the
        // new list.
        adapter.notifyDataSetChanged();
    }

    public void setOnShopClickListener(OnShopClickListener listener){
        // Rows read the listener from the adapter when clicked rather than when bound, so a
        // listener set after rows exist still takes effect.
        adapter.setClickListener(listener);
    }


    private static class ShopAdapter extends BaseAdapter{
        /**
         * Empty until setShops is called, so the list shows no rows before data arrives.
         */
        private List<ThemeDetail.ThemeShop> shops = Collections.emptyList();

        private ImageLoader imageLoader;

        private OnShopClickListener clickListener;

        public ShopAdapter(){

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

        public void setShops(List<ThemeDetail.ThemeShop> shops) {
            this.shops = shops;
        }

        public void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setClickListener(OnShopClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public ThemeDetail.ThemeShop getShop(int position){
            // Throws for positions outside the list, but the ListView only asks for positions
            // below getCount.
            return shops.get(position);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ShopViewHolder holder;
            // A recycled row already carries its holder in its tag, so child views are looked up
            // only when a row is first inflated.
            if(convertView!=null){
                holder = (ShopViewHolder) convertView.getTag();
            }else {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.item_reference_shop,viewGroup,false);
                holder = new ShopViewHolder(convertView);
                convertView.setTag(holder);
            }

            final ThemeDetail.ThemeShop shop = getShop(i);
            imageLoader.displayPlainDefault(shop.getImage(),holder.siteImage);
            holder.siteName.setText(shop.getShopName());

            // Both icons are set to VISIBLE or GONE on every bind, so a recycled row never keeps
            // the previous shop's icons.
            holder.huiIcon.setVisibility(shop.hasCoupon()?View.VISIBLE:View.GONE);

            holder.hotIcon.setVisibility(shop.isPopular()?View.VISIBLE:View.GONE);

            // The tag area is hidden when the category is null or empty, and the text is still
            // set, so a recycled row's old tag text is replaced.
            holder.siteTagLayout.setVisibility(!TextUtils.isEmpty(shop.getCategory())?View.VISIBLE:View.GONE);
            holder.siteTag.setText(shop.getCategory());
            // A new click handler is attached on each bind, so a tap reports the shop this row
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onShopClick(shop.getShopId());
                }
            });

            // The name area and the name text are measured with UNSPECIFIED specs and then given a
            // new layout request after the name has been set.
            holder.siteNameLayout.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            holder.siteNameLayout.requestLayout();
            holder.siteName.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            holder.siteName.requestLayout();
            return convertView;
        }
    }

   /**
    * Holds the row's child views, looked up once from the inflated item layout.
    */
   static class ShopViewHolder{
        ImageView siteImage;
        ImageView huiIcon;
        ImageView hotIcon;
        TextView siteName;
        TextView siteTag;
        LinearLayout siteTagLayout;
        LinearLayout siteNameLayout;
        public ShopViewHolder(View itemView){
            siteImage = (ImageView)itemView.findViewById(AppResources.IdRes.siteImageView);
            siteName  = (TextView)itemView.findViewById(AppResources.IdRes.siteNameTextView);
            hotIcon   = (ImageView)itemView.findViewById(AppResources.IdRes.hotIcon);
            huiIcon   = (ImageView)itemView.findViewById(AppResources.IdRes.huiIcon);
            siteNameLayout = (LinearLayout)itemView.findViewById(AppResources.IdRes.siteNameLayout);
            siteTag = (TextView)itemView.findViewById(AppResources.IdRes.siteTagTextView);
            siteTagLayout = (LinearLayout)itemView.findViewById(AppResources.IdRes.siteTagLayout);
        }
    }

    public interface OnShopClickListener{
        /**
         * Receives the id of the tapped shop.
         */
        void onShopClick(String shopId);
    }
}
