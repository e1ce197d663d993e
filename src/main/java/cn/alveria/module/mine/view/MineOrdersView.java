/*
 * View contract for the mine page, which also takes coupon, order, wallet and header clicks by
 * extending the listener interfaces of CouponsAdapter, FootprintsHeaderAdapter and
 * WalletPointsAdapter.
 */
package cn.alveria.module.mine.view;

import cn.alveria.module.mine.item.MemberInfo;
import cn.alveria.module.mine.widget.CouponsAdapter.CouponsListener;
import cn.alveria.module.mine.widget.FootprintsHeaderAdapter.HeaderListener;
import cn.alveria.module.mine.widget.WalletPointsAdapter.WalletListener;

public interface MineOrdersView extends CouponsListener, HeaderListener, WalletListener {
    void showMemberInfo(MemberInfo memberInfo);


    void setCouponsCount(int totalElements);
}
