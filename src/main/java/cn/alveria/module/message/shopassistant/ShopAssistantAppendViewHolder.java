/*
 * Shows one key and value row of a shop assistant card, each text in its own optional color.
 * Default text colors are read from the inflated layout once in the constructor and restored on
 * every bind, and a tap on the row reports the row's value link to the listener given with each
 * bind.
 */
package cn.alveria.module.message.shopassistant;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.data.entity.chat.XMPPChatMessage.ShopAssistantExtension;

public class ShopAssistantAppendViewHolder extends RecyclerView.ViewHolder {
    private TextView keyView;
    private TextView valueView;
    private ColorStateList defaultKeyColors;
    private ColorStateList defaultValueColors;

    public static ShopAssistantAppendViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        return new ShopAssistantAppendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_assistant_append, parent, false));
    }

    public ShopAssistantAppendViewHolder(View itemView) {
        super(itemView);
        keyView = itemView.findViewById(R.id.keyView);
        valueView = itemView.findViewById(R.id.valueView);
        // Captured before any bind changes them, so these are the layout's own colors.
        defaultKeyColors = keyView.getTextColors();
        defaultValueColors = valueView.getTextColors();
    }

    public void bind(final ShopAssistantExtension extension, final ShopAssistantListener listener) {
        keyView.setText(extension.getKey());
        // Color.parseColor throws on a malformed string; such a color is ignored here.
        // Colors are reset to the defaults first, so a recycled row does not keep the
        // color it had before.
        keyView.setTextColor(defaultKeyColors);
        if (!TextUtils.isEmpty(extension.getKeyColor())) {
            try {
                keyView.setTextColor(Color.parseColor(extension.getKeyColor()));
            } catch (IllegalArgumentException e) {
                // malformed color: keep the default
            }
        }

        valueView.setText(extension.getValue());
        valueView.setTextColor(defaultValueColors);
        if (!TextUtils.isEmpty(extension.getValueColor())) {
            try {
                valueView.setTextColor(Color.parseColor(extension.getValueColor()));
            } catch (IllegalArgumentException e) {
                // malformed color: keep the default
            }
        }

        // Each bind replaces the previous click listener; the link is passed on even when empty,
        // and the listener must not be null when the row is tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLinkClick(extension.getValueUrl());
            }
        });
    }
}
