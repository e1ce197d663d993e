/*
 * Holds the views of one coupon operation result row and fills them from a UsedCouponNoticeModel.
 * create inflates the row layout, and the constructor finds each text view once. bind writes the
 * status label, name, validity range, number, user and use time. It then sets a click listener
 * that hands the notice back. The status label and validity sentence are built here from fixed
 * Chinese strings.
 */
package cn.alveria.module.coupon.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.data.entity.coupon.CouponStatus;
import cn.alveria.module.coupon.model.UsedCouponNoticeModel;

public class CouponResultViewHolder extends RecyclerView.ViewHolder {
    TextView statusView;
    TextView nameView;
    TextView timeView;
    TextView numberView;
    TextView userView;
    TextView operatorTimeView;

    private CouponResultViewHolder(View itemView) {
        super(itemView);
        statusView = (TextView) itemView.findViewById(R.id.couponStatus);
        nameView = (TextView) itemView.findViewById(R.id.couponName);
        timeView = (TextView) itemView.findViewById(R.id.time);
        numberView = (TextView) itemView.findViewById(R.id.couponNumber);
        userView = (TextView) itemView.findViewById(R.id.couponUser);
        operatorTimeView = (TextView) itemView.findViewById(R.id.operatorTime);
    }

    public static CouponResultViewHolder create(ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.coupon_operator_result_item, viewGroup, false);
        return new CouponResultViewHolder(itemView);
    }

    public void bind(final UsedCouponNoticeModel notice, final CouponResultClickListener listener) {
        statusView.setText(statusText(notice.getStatus()));
        nameView.setText(notice.getName());
        timeView.setText(formatValidity(notice.getStartOn(), notice.getEndOn()));
        numberView.setText(notice.getNumber());
        userView.setText(notice.getUserName());
        operatorTimeView.setText(notice.getUseTimeText());

        // The notice is captured per bind, so a recycled row reports the notice it was last bound
        // with.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(notice);
            }
        });
    }

    private String formatValidity(String start, String end) {
        // Example: start "S" and end "E" give "有效期：S 至 E"; a null argument prints as "null".
        return String.format("有效期：%1$s 至 %2$s", start, end);
    }

    private String statusText(CouponStatus status) {
        String text;
        // USED, EXPIRY and DELETED each get their own label; any other status falls to the default
        // not-redeemed label.
        switch(status) {
            case USED:
                text = "核销成功";
                break;
            case EXPIRY:
                text = "已过期";
                break;
            case DELETED:
                text = "已删除";
                break;
            default:
                text = "未核销";
        }
        return text;

    }
}
