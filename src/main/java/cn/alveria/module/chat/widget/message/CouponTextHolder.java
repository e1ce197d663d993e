/*
 * Puts a message's text into the coupon text view that bindViews found; bindViews must run first.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;

public class CouponTextHolder extends MessageHolder {

    TextView couponTextView;

    @Override
    public void bindViews(View convertView) {
        couponTextView = (TextView) convertView.findViewById(AppResources.IdRes.couponTextView);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {

        if (null == message) {
            return;
        }

        // Null or empty text clears the view explicitly, so a reused row does not keep the
        // previous message's text.
        if (TextUtils.isEmpty(message.text)) {
            couponTextView.setText("");
        } else {
            couponTextView.setText(message.text);
        }
    }
}
