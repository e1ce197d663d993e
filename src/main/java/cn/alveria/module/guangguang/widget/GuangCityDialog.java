/*
 * Shows a cancelable dialog that lists city images in a vertical RecyclerView and reports a tapped
 * city to a registered listener. The constructor inflates the layout, wires a CityAdapter into the
 * list and sets the window's animation and width. setCities swaps the adapter's list and refreshes
 * it, and setOnCityClickListener hands the listener to the same adapter. Each CityViewHolder loads
 * its city image through the shared ImageLoader and, on tap, passes the row position, name and
 * encoding to the listener.
 */
package cn.alveria.module.guangguang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.module.guangguang.items.AreaCodeItem;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class GuangCityDialog extends Dialog {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CityAdapter adapter;

    public GuangCityDialog(Context context, ImageLoader imageLoader) {
        super(context, AppResources.StyleRes.CommonCenterDialogStyle);
        // The cast requires the context to be an Activity, and the owner activity set here is read
        // back below to get the display metrics, so this call must come before that lookup.
        setOwnerActivity((Activity) context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root view gets no layout params from a container.
        View dialogView = inflater.inflate(AppResources.LayoutRes.dialog_common_guangguang_city, null);

        layoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) dialogView.findViewById(AppResources.IdRes.guangdialogRecyclerview);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CityAdapter(imageLoader);
        recyclerView.setAdapter(adapter);

        // The RecyclerView is already wired to its adapter, so the list shows whatever the adapter
        // holds, which is nothing until setCities is called.
        setContentView(dialogView);
        setCancelable(true);
        // Both the back key and a touch outside the content dismiss the dialog.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        wlp.windowAnimations = AppResources.StyleRes.LianlianAdDialogAnimation;
        // The width is the owner display's full width in pixels, e.g. 1080 on a screen 1080 pixels
        // wide.
        wlp.width = dm.widthPixels;

    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        // Rows capture the listener when they are bound, so rows bound before this call keep the
        // listener they had until they are bound again.
        adapter.setListener(listener);
    }

    public void setCities(List<AreaCodeItem> cities) {
        // The adapter keeps the given list itself, and notifyDataSetChanged then rebinds every
        // visible row.
        adapter.setCities(cities);
        adapter.notifyDataSetChanged();
    }


    /**
     * Receives the tapped row's position plus that item's name and encoding.
     */
    public interface OnCityClickListener {
        void onCityClick(int position, String name, String code);
    }


    private static class CityAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty so getItemCount returns 0 before setCities is called.
         */
        List<AreaCodeItem> cities = Collections.emptyList();
        OnCityClickListener listener;
        ImageLoader imageLoader;

        public CityAdapter(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setListener(OnCityClickListener listener) {
            this.listener = listener;
        }

        public void setCities(List<AreaCodeItem> cities) {
            this.cities = cities;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CityViewHolder.create(parent, imageLoader);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((CityViewHolder) holder).bind(cities.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }

    private static class CityViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageLoader imageLoader;

        public CityViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            icon = (ImageView) itemView.findViewById(AppResources.IdRes.dialogcityimgview);
        }

        public static CityViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.dialog_guangcity_item, parent, false);
            return new CityViewHolder(itemView, imageLoader);
        }

        public void bind(final AreaCodeItem item, final int position, final OnCityClickListener listener) {
            // The image is the only content set on a row.
            imageLoader.displayGuangguangCity(item.getImgUrl(), icon);

            // The click handler is replaced on every bind, so a recycled view reports the item and
            // position it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, the tap is ignored.
                    if (null != listener) {
                        listener.onCityClick(position, item.getName(), item.getEncoding());
                    }
                }
            });
        }
    }
}
