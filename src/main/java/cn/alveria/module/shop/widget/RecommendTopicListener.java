/*
 * Wraps FloorGuideDialog so the caller gets the page's parentId back together with the floor the
 * user picked. setItems passes the items to the dialog as floors. setOnFloorSelectListener turns
 * the dialog's click callback into one that reports both ids.
 */
package cn.alveria.module.shop.widget;

import android.content.Context;

import cn.alveria.module.shop.model.FloorDialogItem;
import cn.alveria.module.shop.model.SiteGuideFloor;

import java.util.ArrayList;
import java.util.List;

/**
 * The floor dialog of ShopGuideFragment: the floors of one guide page (parentId), and the floor
 * the user picks.
 */
public class RecommendTopicListener extends FloorGuideDialog {
    private final int parentId;

    public RecommendTopicListener(Context context, int parentId) {
        super(context);
        this.parentId = parentId;
    }

    public void setItems(List<FloorDialogItem> items) {
        // The items are copied into a new list typed as SiteGuideFloor, which compiles only
        // because FloorDialogItem is a SiteGuideFloor.
        setFloors(new ArrayList<SiteGuideFloor>(items));
    }

    public void setOnFloorSelectListener(final FloorSelectListener listener) {
        setClickListener(new OnFloorClickListener() {
            @Override
            public void onFloorClick(int position, int floorId) {
                // The clicked position is dropped; only the fixed parentId and the clicked floorId
                // are passed on.
                listener.onFloorSelected(parentId, floorId);
            }
        });
    }

    public interface FloorSelectListener {
        void onFloorSelected(int parentId, int floorId);
    }
}
