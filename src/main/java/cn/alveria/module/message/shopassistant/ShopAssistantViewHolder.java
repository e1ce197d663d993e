/*
 * Binds one shop assistant message to a card with a title, a relative time, two optional colored
 * subtitles, a nested list of key and value rows, and an optional link area. Every part is set,
 * cleared or hidden on each bind, so a recycled card shows nothing from its previous message. The
 * nested list has its own ShopAssistantExtensionAdapter created once per holder, and its row taps
 * are routed back through the card's listener, turning a row with no link into a tap on the whole
 * card.
 */
package cn.alveria.module.message.shopassistant;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAssistantMessage;
import cn.alveria.util.DateUtils2;

public class ShopAssistantViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView timeView;
    private TextView subTitle1View;
    private TextView subTitle2View;
    private RecyclerView appendList;
    private View lineView;
    private View remarkLayout;
    private TextView remarkView;
    private View arrowView;
    /**
     * Default color taken from the first subtitle only and applied to both subtitles when their
     * own color is missing or malformed.
     */
    private ColorStateList subTitleColors;

    private ShopAssistantExtensionAdapter appendAdapter;

    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        return new ShopAssistantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_assistant, parent, false));
    }

    public ShopAssistantViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.titleView);
        timeView = itemView.findViewById(R.id.timeView);
        subTitle1View = itemView.findViewById(R.id.subTitle1View);
        subTitle2View = itemView.findViewById(R.id.subTitle2View);
        appendList = itemView.findViewById(R.id.appendContentView);
        lineView = itemView.findViewById(R.id.lineView);
        remarkLayout = itemView.findViewById(R.id.remarkLayout);
        remarkView = itemView.findViewById(R.id.remarkView);
        arrowView = itemView.findViewById(R.id.arrowView);
        subTitleColors = subTitle1View.getTextColors();

        // Vertical by default; built once here so rebinding only swaps its data.
        appendList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        appendAdapter = new ShopAssistantExtensionAdapter();
        appendList.setAdapter(appendAdapter);
    }

    public void bind(final XMPPShopAssistantMessage message, final ShopAssistantListener listener) {
        // An empty title clears whatever text the recycled view showed before.
        if (!TextUtils.isEmpty(message.title)) {
            titleView.setText(message.title);
        } else {
            titleView.setText("");
        }

        // A timestamp of zero or less is treated as missing and leaves the time blank.
        if (message.ts > 0) {
            timeView.setText(DateUtils2.formatChatTimeRelative(message.ts));
        } else {
            timeView.setText("");
        }
        // 详情1
        if (TextUtils.isEmpty(message.subTitle1)) {
            subTitle1View.setVisibility(View.GONE);
        } else {
            subTitle1View.setVisibility(View.VISIBLE);
            subTitle1View.setText(message.subTitle1);
            setTextColorSafely(subTitle1View, message.subTitle1Color);
        }
        // 详情2
        if (TextUtils.isEmpty(message.subTitle2)) {
            subTitle2View.setVisibility(View.GONE);
        } else {
            subTitle2View.setVisibility(View.VISIBLE);
            subTitle2View.setText(message.subTitle2);
            setTextColorSafely(subTitle2View, message.subTitle2Color);
        }

        // 列表
        if (message.items == null || message.items.size() == 0) {
            appendList.setVisibility(View.GONE);
        } else {
            appendList.setVisibility(View.VISIBLE);
            // The adapter's list is replaced and redrawn, then a fresh listener wrapping this
            // bind's message and listener replaces the one from the previous bind.
            appendAdapter.setExtensions(message.items);
            appendAdapter.notifyDataSetChanged();
            appendAdapter.setListener(new ShopAssistantListener() {
                @Override
                public void onMessageClick(XMPPShopAssistantMessage m) {
                    listener.onMessageClick(m);
                }

                @Override
                public void onLinkClick(String url) {
                    // A row without its own link acts as a tap on the whole card, passing the
                    // card's message to the outer listener instead.
                    if (TextUtils.isEmpty(url)) {
                        listener.onMessageClick(message);
                    } else {
                        listener.onLinkClick(url);
                    }
                }
            });
        }

        // 跳转链接
        if (TextUtils.isEmpty(message.url)) {
            lineView.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        } else {
            lineView.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageClick(message);
                }
            });

            // 提示
            if (TextUtils.isEmpty(message.remark)) {
                remarkView.setVisibility(View.GONE);
            } else {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(message.remark);
            }
        }
    }

    /**
     * Resets the subtitle's default color, then ignores empty values and swallows parse errors,
     * keeping that default.
     */
    private void setTextColorSafely(TextView textView, String colorHex) {
        textView.setTextColor(subTitleColors);
        if (TextUtils.isEmpty(colorHex))
            return;
        try {
            // For example #FF3300 or #80FF3300 is applied, while a value Color.parseColor rejects,
            // such as 3300, leaves the default set above.
            textView.setTextColor(Color.parseColor(colorHex));
        } catch (Exception e) {
        }
    }
}
