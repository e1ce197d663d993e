/*
 * Placeholder row that only inflates the empty layout; it registers no parts, so handler and
 * message calls on it change nothing.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;

public class EmptyViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent) {
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_empty, parent, false));
    }

    private EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
