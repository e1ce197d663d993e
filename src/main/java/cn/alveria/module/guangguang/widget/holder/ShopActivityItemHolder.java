/*
 * Binds one AppIconItem to a row that shows a circular icon and a name, and hides the icon view
 * when the item has no logo.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.AppIconItem;
import cn.alveria.util.imageloader.ImageLoader;

public class ShopActivityItemHolder extends RecyclerView.ViewHolder{

    ImageView iconView;
    TextView nameView;

    ImageLoader imageLoader;
    /**
     * Inflates against the parent without attaching, so RecyclerView can add the view itself.
     */
    public static ShopActivityItemHolder create(ViewGroup viewGroup,ImageLoader imageLoader){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.guangguang_shop_activity_item,viewGroup,false);
        return new ShopActivityItemHolder(view,imageLoader);
    }

    public ShopActivityItemHolder(View itemView,ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader=imageLoader;
        iconView = (ImageView) itemView.findViewById(AppResources.IdRes.iconView);
        nameView = (TextView) itemView.findViewById(AppResources.IdRes.nameView);
    }

    public void bind(AppIconItem item){
        // Null items, which ShopActivityListAdapter passes for out-of-range positions, leave the
        // row as it was.
        if(item==null){
            return;
        }
        // Visibility is set in both branches because holders are reused: a row that hid its icon
        // for one item must show it again for the next.
        if(TextUtils.isEmpty(item.getLogo())){
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            imageLoader.displayAvatarCircle(item.getLogo(),iconView);
        }
        nameView.setText(item.getName());
    }
}
