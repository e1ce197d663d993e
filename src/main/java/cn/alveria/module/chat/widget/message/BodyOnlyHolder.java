/*
 * Message row part that looks up the shared body view in bindViews; bind returns early on a null
 * message and otherwise changes nothing on screen.
 */
package cn.alveria.module.chat.widget.message;

import android.view.View;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.holder.ChatHandler;

public class BodyOnlyHolder extends MessageHolder {

    View bodyView;

    @Override
    public void bindViews(View view) {
        bodyView = view.findViewById(cn.alveria.business.AppResources.IdRes.bodyView);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (message == null) return;

    }

    public interface BodyListener extends ChatHandler {
    }
}
