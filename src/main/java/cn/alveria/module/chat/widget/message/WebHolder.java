/*
 * Renders a shared-link card for group and one-to-one web messages: a title, a description, a
 * thumbnail drawn by a WebListener, and for group messages a coupon amount panel. bind reads the
 * four link fields from whichever message type it receives. It then sets the title line limit and
 * description visibility from the share type, asks the listener to load the image, and attaches a
 * body tap that reports the link url and title. Any other message type returns before any view is
 * touched.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.share.model.ShareType;

public class WebHolder extends MessageHolder {

    TextView titleView;
    ImageView imageView;
    TextView descView;
    View bodyView;
    LinearLayout cashLayout;
    TextView powerView;

    LinearLayout discountLayout;
    TextView discountView;

    @Override
    public void bindViews(View convertView) {
        titleView = (TextView) convertView.findViewById(AppResources.IdRes.webTitleView);
        imageView = (ImageView) convertView.findViewById(AppResources.IdRes.webImageView);
        descView = (TextView) convertView.findViewById(AppResources.IdRes.webDescView);
        bodyView = convertView.findViewById(AppResources.IdRes.bodyView);
        cashLayout = (LinearLayout) convertView.findViewById(AppResources.IdRes.cashLayout);
        powerView = (TextView) convertView.findViewById(AppResources.IdRes.couponPower);

        discountLayout = (LinearLayout) convertView.findViewById(AppResources.IdRes.discountLayout);
        discountView = (TextView) convertView.findViewById(AppResources.IdRes.couponDiscount);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {

        if (null == message) {
            return;
        }

        String linkTitle;
        String linkDesc;
        String linkImage;
        String linkUrl;

        if (message instanceof XMPPChatMessage.XMPPGroupWebMessage) {
            linkTitle = ((XMPPChatMessage.XMPPGroupWebMessage) message).title;
            linkDesc = ((XMPPChatMessage.XMPPGroupWebMessage) message).description;
            linkImage = ((XMPPChatMessage.XMPPGroupWebMessage) message).imageUrl;
            linkUrl = ((XMPPChatMessage.XMPPGroupWebMessage) message).webUrl;

            String power = ((XMPPChatMessage.XMPPGroupWebMessage) message).power;
            int couponKind = ((XMPPChatMessage.XMPPGroupWebMessage) message).kind;

            // kind selects the panel: 1 shows cashLayout and 2 shows discountLayout, each with
            // power as its text, and any other value hides both panels.
            if (couponKind == 1) {//立减券

                discountLayout.setVisibility(View.GONE);
                cashLayout.setVisibility(View.VISIBLE);

                powerView.setText(power);

            } else if (couponKind == 2) {//优惠券

                cashLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.VISIBLE);
                discountView.setText(power);
            } else {

                cashLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
            }
        } else if (message instanceof XMPPChatMessage.XMPPChatWebMessage) {
            // One-to-one web messages leave both coupon panels at the visibility the previous bind
            // gave them.
            linkTitle = ((XMPPChatMessage.XMPPChatWebMessage) message).title;
            linkDesc = ((XMPPChatMessage.XMPPChatWebMessage) message).description;
            linkImage = ((XMPPChatMessage.XMPPChatWebMessage) message).imageUrl;
            linkUrl = ((XMPPChatMessage.XMPPChatWebMessage) message).webUrl;
        } else {
            // Unknown types return here, so the card keeps whatever the row showed before.
            return;
        }

        titleView.setText(linkTitle);
        descView.setText(linkDesc);

        // Activity shares give the title two lines and hide the description. Every other share
        // type sets one title line and a visible description, which undoes an earlier activity
        // bind on a reused row.
        if (message instanceof XMPPChatMessage.XMPPChatWebMessage && TextUtils.equals(((XMPPChatMessage.XMPPChatWebMessage) message).shareType, ShareType.ACTIVITY.getCode())) {
            titleView.setMaxLines(2);
            descView.setVisibility(View.GONE);
        }else if (message instanceof XMPPChatMessage.XMPPGroupWebMessage && TextUtils.equals(((XMPPChatMessage.XMPPGroupWebMessage)message).shareType, ShareType.ACTIVITY.getCode())) {
            titleView.setMaxLines(2);
            descView.setVisibility(View.GONE);
        } else {
            titleView.setMaxLines(1);
            descView.setVisibility(View.VISIBLE);
        }

        // For either message type, the third loadImage argument is true only for coupon and user
        // shares; with no WebListener set, no image is requested.
        if (listener != null && listener instanceof WebListener) {
            if (message instanceof XMPPChatMessage.XMPPGroupWebMessage
                    && (TextUtils.equals(((XMPPChatMessage.XMPPGroupWebMessage) message).shareType, ShareType.COUPON.getCode())
                    || TextUtils.equals(((XMPPChatMessage.XMPPGroupWebMessage) message).shareType, ShareType.USER.getCode()))) {

                ((WebListener)listener).loadImage(linkImage, imageView, true);
            } else if (message instanceof XMPPChatMessage.XMPPChatWebMessage) {

                if (TextUtils.equals(((XMPPChatMessage.XMPPChatWebMessage) message).shareType, ShareType.COUPON.getCode())
                        || TextUtils.equals(((XMPPChatMessage.XMPPChatWebMessage) message).shareType, ShareType.USER.getCode())) {

                    ((WebListener)listener).loadImage(linkImage, imageView, true);
                } else {
                    ((WebListener)listener).loadImage(linkImage, imageView, false);
                }

            } else {
                ((WebListener)listener).loadImage(linkImage, imageView, false);
            }
        }

        // The link url and title are copied into final locals so the anonymous tap listener can
        // capture them.
        final String finalLinkUrl = linkUrl;
        final String finalLinkTitle = linkTitle;
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener instanceof WebListener) {
                    ((WebListener)listener).onWebClick(finalLinkUrl, finalLinkTitle);
                }
            }
        });
    }

    /**
     * This does not extend ChatHandler, so the object passed to setListener must implement both
     * interfaces for these calls to happen.
     */
    public interface WebListener {
        void onWebClick(String url, String title);
        void loadImage(String imageUrl, ImageView imageView, boolean isUser);
    }
}
