/*
 * Lists the key and value rows of one shop assistant card, all with a single row type. The list is
 * kept by reference and a null list becomes empty. The one listener set here is handed to every
 * row at bind time, so it must be set before a row is tapped.
 */
package cn.alveria.module.message.shopassistant;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.Collections;
import java.util.List;

public class ShopAssistantExtensionAdapter extends RecyclerView.Adapter<ShopAssistantAppendViewHolder> {
    private List<XMPPChatMessage.ShopAssistantExtension> extensions = Collections.emptyList();
    private ShopAssistantListener listener;

    public void setExtensions(List<XMPPChatMessage.ShopAssistantExtension> extensions) {
        if (extensions == null) {
            this.extensions = Collections.emptyList();
        } else {
            this.extensions = extensions;
        }
    }

    public void setListener(ShopAssistantListener listener) {
        this.listener = listener;
    }

    @Override
    public ShopAssistantAppendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShopAssistantAppendViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ShopAssistantAppendViewHolder holder, int position) {
        // The listener is read at bind time, so a later setListener reaches a row only when it is
        // bound again.
        holder.bind(extensions.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return extensions.size();
    }

}
