package cn.alveria.module.shop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.module.shop.model.SiteGuideFloor;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 楼层指引
 *
 */
public class FloorGuideDialog extends Dialog {
    /**
     * Item views and the dialog share this adapter; floors are set later through setFloors, so the
     * list starts empty.
     */
    private FloorAdapter adapter;
    /**
     * Static, so it is shared by every instance and read by the static FloorViewHolder; setting a
     * listener on one dialog replaces it for all of them, and closing a dialog clears it.
     */
    private static OnFloorClickListener clickListener;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public FloorGuideDialog(Context context) {
        super(context, R.style.FloorGuideDialogStyle);
        // The cast requires an Activity context; any other Context fails with ClassCastException
        // here.
        Activity activity = (Activity) context;
        // Must come before the metrics lookup below, which reads the display through
        // getOwnerActivity().
        setOwnerActivity(activity);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_floor, null);
        layoutManager = new LinearLayoutManager(context);
        recyclerView = (RecyclerView) view.findViewById(R.id.floorGuidelistView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FloorAdapter(activity);
        recyclerView.setAdapter(adapter);
        setContentView(view);

        // Back key does not dismiss, but a touch outside does, so outside touch is the only
        // built-in way to close it.
        setCancelable(false);// 用户按返回键不关闭对话框
        setCanceledOnTouchOutside(true);// 点击空白处关闭对话框

        // The attributes object is taken before the width is known; width is written into it at
        // the end.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        //设置dialog的宽度为当前手机屏幕的宽度
        DisplayMetrics metrics
                = new DisplayMetrics();
        getOwnerActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);
        // Dialog width follows the screen width in pixels, for example 1080 on a 1080-pixel-wide
        // display.
        params.width = metrics.widthPixels;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The static listener would keep the screen that set it alive, so it is let go when the
        // dialog closes; the screens set it again each time they show the dialog.
        clickListener = null;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; setCanceledOnTouchOutside(true) made the dialog cancelable again.
    }

    /**
     * Replaces the whole floor list and redraws every row; the list is kept as given, not copied.
     */
    public void setFloors(List<SiteGuideFloor> floors) {
        adapter.setFloors(floors);
        adapter.notifyDataSetChanged();
    }

    public void setClickListener(OnFloorClickListener listener) {
        this.clickListener = listener;
    }

    class FloorAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {
        List<SiteGuideFloor> floors = Collections.emptyList();

        public FloorAdapter(Activity activity) {
            super(activity);
        }

        public void setFloors(List<SiteGuideFloor> floors) {
            this.floors = floors;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return FloorViewHolder.create(activityRef.get(), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FloorViewHolder floorViewHolder = (FloorViewHolder) holder;
            // activityRef is held by the base adapter; get() returns null once the activity is
            // gone, and bind then uses it for colors.
            floorViewHolder.bind(activityRef.get(), position, floors.get(position));
        }

        @Override
        public int getItemCount() {
            return floors.size();
        }
    }

    static class FloorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout shopGuideLayout;
        TextView floorName;
        TextView shopCount;

        public FloorViewHolder(Activity activity, View itemView) {
            super(itemView);
            shopGuideLayout = (LinearLayout) itemView.findViewById(R.id.shopGuideLayout);
            floorName = (TextView) itemView.findViewById(R.id.floorName);
            shopCount = (TextView) itemView.findViewById(R.id.shopCount);
        }

        public static FloorViewHolder create(Activity activity, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.dialog_floor_item, parent, false);
            return new FloorViewHolder(activity, view);
        }

        /**
         * Rows with at least one shop and a name get a click handler; others are drawn in the
         * plain text color and lose any handler a previous binding gave them.
         */
        public void bind(Activity activity, final int position, final SiteGuideFloor floor) {
            if (floor.getShopCount() > 0 && floor.getName() != null) {
                floorName.setText(floor.getName());
                shopCount.setText("共" + floor.getShopCount() + "" + "家商家");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener may be unset, so clicks are ignored until setClickListener
                        // is called.
                        if (clickListener != null) {
                            clickListener.onFloorClick(position, floor.getSid());
                        }
                    }
                });
            } else {
                // A recycled row drops the click handler of the floor it showed before.
                itemView.setOnClickListener(null);
                floorName.setText(floor.getName());
                shopCount.setText("共" + floor.getShopCount() + "" + "家商家");
                floorName.setTextColor(activity.getResources().getColor(R.color.text_color));
                shopCount.setTextColor(activity.getResources().getColor(R.color.text_color));
            }
        }
    }

    public interface OnFloorClickListener {
        void onFloorClick(int position, int siteId);
    }
}
