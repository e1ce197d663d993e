/*
 * Shows a group coupon notification as either a read view or an unread view, and sends taps on
 * either view to a CouponListener. bindViews must run before bind. bind switches between the two
 * views using the message's hasRead flag, then gives both views the same tap callback.
 */
package cn.alveria.module.chat.widget.message;

import android.view.View;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.holder.ChatHandler;

public class CouponHolder extends MessageHolder {

    View readView;
    View unreadView;

    @Override
    public void bindViews(View convertView) {
        readView = convertView.findViewById(AppResources.IdRes.couponReadView);
        unreadView = convertView.findViewById(AppResources.IdRes.couponUnreadView);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (null == message) {
            return;
        }

        // Other message types skip the switch, so both views keep the visibility the previous bind
        // gave them.
        if(message instanceof XMPPChatMessage.XMPPGroupCouponNotifyMessage) {
            updateReadState((XMPPChatMessage.XMPPGroupCouponNotifyMessage) message);
        }

        // Both views get the callback because either one may be the view that is showing.
        readView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null && listener instanceof CouponListener) {
                    ((CouponListener) listener).onCouponClick();
                }
            }
        });

        unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null && listener instanceof CouponListener) {
                    ((CouponListener) listener).onCouponClick();
                }
            }
        });
    }

    /**
     * After this call exactly one of the two views is visible: readView when hasRead is true,
     * unreadView otherwise.
     */
    private void updateReadState(XMPPChatMessage.XMPPGroupCouponNotifyMessage message) {
        if (message.hasRead) {
            unreadView.setVisibility(View.GONE);
            readView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.VISIBLE);
            readView.setVisibility(View.GONE);
        }
    }

    public interface CouponListener extends ChatHandler {
        void onCouponClick();
    }
}
