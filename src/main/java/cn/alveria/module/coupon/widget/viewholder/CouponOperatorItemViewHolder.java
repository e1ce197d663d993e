/*
 * Shows one coupon-operation record in a list row. create inflates the row layout and binds its
 * six text views. bind then copies an item's status label, name, validity range, number, user and
 * operation time into those views, and routes row clicks to the listener with that item.
 */
package cn.alveria.module.coupon.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.base.entity.coupon.CouponStatus;
import cn.alveria.module.coupon.model.CouponOperatorItem;

public class CouponOperatorItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.couponStatus)
    TextView couponStatus;

    @BindView(R.id.couponName)
    TextView couponName;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.couponNumber)
    TextView couponNumber;

    @BindView(R.id.couponUser)
    TextView couponUser;

    @BindView(R.id.operatorTime)
    TextView operatorTime;


    /**
     * Private, so rows are built through create. create inflates without attaching to the parent,
     * which leaves attaching the row to the RecyclerView.
     */
    private CouponOperatorItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static CouponOperatorItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_operator_result_item, parent, false);
        return new CouponOperatorItemViewHolder(view);
    }

    /**
     * Called on each rebind. The click listener is replaced every time, so it always captures the
     * item now shown in this recycled row.
     */
    public void bind(final CouponOperatorItem item, final RecommendTopicListener listener) {
          couponStatus.setText(statusLabel(item.getStatus()));
          couponName.setText(item.getCouponName());
          // Start and end are inserted as given. For start "S" and end "E", the text reads "有效期：S
          // 至 E", meaning "valid: S to E".
          time.setText(formatValidity(item.getStartTime(), item.getEndTime()));
          couponNumber.setText(item.getCouponNumber());
          couponUser.setText(item.getUserName());
          operatorTime.setText(item.getOperatorTime());

           itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     listener.onItemClick(item);
            }
        });

    }


    private String formatValidity(String start, String end) {
        return String.format("有效期：%1$s 至 %2$s", start, end);
    }

    /**
     * USED maps to "redeemed", EXPIRY to "expired" and DELETED to "deleted". Every other status
     * maps to "not redeemed". A null status throws NullPointerException from the switch.
     */
    private String statusLabel(CouponStatus type) {
        String label = "";
        switch (type) {
            case USED:
                label = "核销成功";
                break;
            case EXPIRY:
                label = "已过期";
                break;
            case DELETED:
            label = "已删除";
                break;
            default:
                label = "未核销";
                break;
        }
        return label;
    }
}
