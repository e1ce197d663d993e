/*
 * Shows a message's delivery status with two views: a spinner while it is delivering and a resend
 * control after delivery fails. bind first sets both visibilities from the status, then attaches a
 * click handler to the resend view that reports the bound position and message to a
 * ResendListener.
 */
package cn.alveria.module.chat.widget.message;

import android.view.View;
import android.widget.ProgressBar;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.holder.ChatHandler;

public class ResendStatusHolder extends MessageHolder {

    ProgressBar progressBar;
    View resendView;

    @Override
    public void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(cn.alveria.business.AppResources.IdRes.progressView);
        resendView = view.findViewById(cn.alveria.business.AppResources.IdRes.resendView);
    }

    @Override
    public void bind(final int position, final XMPPChatMessage message) {
        if (message == null) return;

        // A missing status is treated like a finished one, with both indicators hidden.
        if (message.status == null) {
            resendView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            switch (message.status) {
                case MESSAGE_STATUS__DELIVER_FAILED:
                    resendView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case MESSAGE_STATUS__DELIVERING:
                    resendView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                // Any other status hides both views; every branch sets both so a recycled row
                // never keeps a stale indicator.
                default:
                    resendView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }

        // Attached even when the view is hidden; the handler captures the final position and
        // message from this bind call.
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && listener instanceof ResendListener) {
                    ((ResendListener) listener).resend(position, message);
                }
            }
        });
    }

    public interface ResendListener extends ChatHandler {
        void resend(int position, XMPPChatMessage message);
    }
}
