/*
 * Layout section for the shop users list. It hands the loading-state setting, the view model, and
 * the binding variable ids for the item and the view model to the base binding adapter. It lays
 * its items out with a linear layout helper that has horizontal margins.
 */
package cn.alveria.module.shop.users;

import android.content.Context;

import cn.alveria.business.ResourceIds;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.widget.VLayoutBindingAdapter;
import cn.alveria.util.common.KeyboardUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class ShopUsersLayoutDelegate extends VLayoutBindingAdapter<Topic, ShopUsersViewModel> {

    private int marginStart;
    private int marginEnd;

    public ShopUsersLayoutDelegate(int showLoadingStateWhen,
                                             ShopUsersViewModel viewModel,
                                             Context context) {
        super(showLoadingStateWhen,
                viewModel,
                ResourceIds.ITEM_VARIABLE,
                ResourceIds.VIEW_MODEL_VARIABLE);
        // Both margins are 15dp, converted to pixels once here for the given context and reused
        // for every layout helper.
        marginStart = KeyboardUtils.dp2px(context, 15.0F);
        marginEnd = KeyboardUtils.dp2px(context, 15.0F);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on each call, carrying the stored margins on its left and right.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginLeft(marginStart);
        layoutHelper.setMarginRight(marginEnd);
        return layoutHelper;
    }
}
