/*
 * Reports long presses on a message body to a BodyLongClickListener, together with the row
 * position and the message; bindViews must run before bind.
 */
package cn.alveria.module.chat.widget.message;

import android.view.View;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;

public class LongClickHolder extends MessageHolder {

    View bodyView;

    @Override
    public void bindViews(View convertView) {
        bodyView = convertView.findViewById(AppResources.IdRes.bodyView);
    }

    @Override
    public void bind(final int position, final XMPPChatMessage message) {
        if (null == message) {
            return;
        }

        bodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && listener instanceof BodyLongClickListener) {
                    ((BodyLongClickListener) listener).onBodyLongClick(position, message);
                }
                // Returning true consumes the long press, so no ordinary tap follows it.
                return true;
            }
        });
    }

    /**
     * This does not extend ChatHandler, so the object passed to setListener must implement both
     * interfaces to receive calls.
     */
    public interface BodyLongClickListener {
        void onBodyLongClick(int position, final XMPPChatMessage message);
    }
}
