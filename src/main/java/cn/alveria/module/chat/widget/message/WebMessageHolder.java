/*
 * Renders a shared web card (title, description, image and link) for two message kinds: group web
 * messages and chat web messages. bind copies the four fields from whichever kind it receives, and
 * for group messages it also shows a cash or discount coupon line chosen by kind. It then sizes
 * the title and description by share type and asks a WebListener to load the image, stretching it
 * for coupon and user shares. Last, it installs a body click handler that passes the web link
 * back.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.share.model.ShareType;

public class WebMessageHolder extends MessageHolder {

    TextView titleText;
    ImageView imageView;
    TextView descText;
    View bodyView;

    /**
     * Coupon rows used only by group web messages; which one shows depends on the message's kind.
     */
    LinearLayout cashLayout;
    TextView powerText;
    LinearLayout discountLayout;
    TextView discountText;

    @Override
    public void bindViews(View view) {
        titleText = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.webTitleView);
        imageView = (ImageView) view.findViewById(cn.alveria.business.AppResources.IdRes.webImageView);
        descText = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.webDescView);
        bodyView = view.findViewById(cn.alveria.business.AppResources.IdRes.bodyView);

        cashLayout = (LinearLayout) view.findViewById(cn.alveria.business.AppResources.IdRes.cashLayout);
        powerText = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.couponPower);
        discountLayout = (LinearLayout) view.findViewById(cn.alveria.business.AppResources.IdRes.discountLayout);
        discountText = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.couponDiscount);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (message == null) return;

        // Each is filled by exactly one of the two type branches below; any other message type
        // returns before they are read.
        String title;
        String desc;
        String imageUrl;
        String webUrl;

        if (message instanceof XMPPChatMessage.XMPPGroupWebMessage) {
            XMPPChatMessage.XMPPGroupWebMessage msg = (XMPPChatMessage.XMPPGroupWebMessage) message;
            title = msg.title;
            desc = msg.description;
            imageUrl = msg.imageUrl;
            webUrl = msg.webUrl;

            String power = msg.power;
            int kind = msg.kind;

            // Kind 1 shows the power value in the cash row, kind 2 shows it in the discount row,
            // and any other kind hides both; for example, kind 2 with power "8" hides cashLayout
            // and puts "8" in discountText.
            if (kind == 1) {
                discountLayout.setVisibility(View.GONE);
                cashLayout.setVisibility(View.VISIBLE);
                powerText.setText(power);
            } else if (kind == 2) {
                cashLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(power);
            } else {
                cashLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
            }
        } else if (message instanceof XMPPChatMessage.XMPPChatWebMessage) {
            XMPPChatMessage.XMPPChatWebMessage msg = (XMPPChatMessage.XMPPChatWebMessage) message;
            title = msg.title;
            desc = msg.description;
            imageUrl = msg.imageUrl;
            webUrl = msg.webUrl;
        } else {
            // Other message types leave every view as it was.
            return;
        }

        titleText.setText(title);
        descText.setText(desc);

        // Activity shares get a two-line title and no description; every other share type gets a
        // one-line title with the description shown, so each path resets both properties for
        // recycled views.
        if (message instanceof XMPPChatMessage.XMPPChatWebMessage &&
                TextUtils.equals(((XMPPChatMessage.XMPPChatWebMessage) message).shareType, ShareType.ACTIVITY.getCode())) {
            titleText.setMaxLines(2);
            descText.setVisibility(View.GONE);
        } else if (message instanceof XMPPChatMessage.XMPPGroupWebMessage &&
                TextUtils.equals(((XMPPChatMessage.XMPPGroupWebMessage) message).shareType, ShareType.ACTIVITY.getCode())) {
            titleText.setMaxLines(2);
            descText.setVisibility(View.GONE);
        } else {
            titleText.setMaxLines(1);
            descText.setVisibility(View.VISIBLE);
        }

        // Image loading is fully delegated; with no WebListener attached, the image view is not
        // updated at all.
        if (listener != null && listener instanceof WebListener) {
            // The third argument is true only for coupon or user shares of either web message
            // type, and false for every other share type.
            if (message instanceof XMPPChatMessage.XMPPGroupWebMessage &&
                    (TextUtils.equals(((XMPPChatMessage.XMPPGroupWebMessage) message).shareType, ShareType.COUPON.getCode()) ||
                            TextUtils.equals(((XMPPChatMessage.XMPPGroupWebMessage) message).shareType, ShareType.USER.getCode()))) {
                ((WebListener) listener).loadImage(imageUrl, imageView, true);
            } else if (message instanceof XMPPChatMessage.XMPPChatWebMessage &&
                    (TextUtils.equals(((XMPPChatMessage.XMPPChatWebMessage) message).shareType, ShareType.COUPON.getCode()) ||
                            TextUtils.equals(((XMPPChatMessage.XMPPChatWebMessage) message).shareType, ShareType.USER.getCode()))) {
                ((WebListener) listener).loadImage(imageUrl, imageView, true);
            } else {
                ((WebListener) listener).loadImage(imageUrl, imageView, false);
            }
        }

        // Copied into a final local so the anonymous click handler can capture the link chosen
        // above.
        final String webLink = webUrl;
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener instanceof WebListener) {
                    ((WebListener) listener).onWebClick(webLink);
                }
            }
        });
    }

    public interface WebListener {
        void onWebClick(String webUrl);

        void loadImage(String url, ImageView imageView, boolean fitXY);
    }
}
