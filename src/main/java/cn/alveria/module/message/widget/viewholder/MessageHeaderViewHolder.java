/*
 * Header row of the message center list with a shop assistant entry. The holder keeps the session,
 * listener and image loader it is created with. updateShopAssistantVisibility shows or hides the
 * entry and its background margin together based on the session. setShopAssistantCount shows a
 * number badge only for positive counts. Taps on the entry reach the listener through a Butter
 * Knife @OnClick binding.
 */
package cn.alveria.module.message.widget.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alveria.R;
import cn.alveria.data.module.account.UserSession;
import cn.alveria.util.imageloader.ImageLoader;

public class MessageHeaderViewHolder extends com.aspsine.irecyclerview.IViewHolder {
    @BindView(R.id.shopAssistantCountView)
    TextView shopAssistantCountView;
    @BindView(R.id.shopAssistantView)
    LinearLayout shopAssistantView;
    @BindView(R.id.bgMarginView)
    View bgMarginView;

    public HeaderActionListener listener;

    ImageLoader imageLoader;
    UserSession userModel;

    public static MessageHeaderViewHolder create(ViewGroup parent, HeaderActionListener listener,
                                                 ImageLoader imageLoader, UserSession userModel) {
        return new MessageHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_center_list_header, parent, false), listener, imageLoader, userModel);
    }

    /**
     * Private, so instances come only from create, which inflates the header layout without
     * attaching it to the parent.
     */
    private MessageHeaderViewHolder(View itemView, HeaderActionListener listener, ImageLoader imageLoader, UserSession userModel) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.userModel = userModel;
        ButterKnife.bind(this, itemView);
        // Assigning listener after binding is fine because onClick reads the field only when a tap
        // happens. The field is public, so it can also be replaced later.
        this.listener = listener;
    }

    public void updateShopAssistantVisibility() {
        // Both views switch together, so the margin never shows without the entry.
        if (userModel.hasShopAssistant()) {
            shopAssistantView.setVisibility(View.VISIBLE);
            bgMarginView.setVisibility(View.VISIBLE);
        } else {
            shopAssistantView.setVisibility(View.GONE);
            bgMarginView.setVisibility(View.GONE);
        }
    }

    public void setShopAssistantCount(int count) {
        // For example, 3 shows "3", while 0 or a negative count hides the badge instead of showing
        // a zero.
        if (count > 0) {
            shopAssistantCountView.setVisibility(View.VISIBLE);
            shopAssistantCountView.setText(String.valueOf(count));
        } else {
            shopAssistantCountView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.shopAssistantView)
    public void onClick(View view) {
        // listener is not null-checked here, so a tap with a null listener throws
        // NullPointerException.
        listener.onAssistantClick();
    }

    public interface HeaderActionListener {
        void onAssistantClick();
    }
}
