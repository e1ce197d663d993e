/*
 * Header row of the message-center list, holding a shop-assistant entry with an unread counter.
 * create inflates the header layout, and the private constructor looks up its views and sets the
 * entry's click handler. getView shows or hides the entry based on the current account, and
 * setUnreadCount updates the counter. The holder never calls either method itself, so its owner
 * must call them.
 */
package cn.alveria.module.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.imageloader.ImageLoader;

public class MessageCenterHeaderViewHolder extends com.aspsine.irecyclerview.IViewHolder {

    public OnAssistantClickListener listener;
    ImageLoader imageLoader;
    AccountRepositoryImpl repository;


    public static MessageCenterHeaderViewHolder create(ViewGroup parent, OnAssistantClickListener listener, ImageLoader imageLoader, AccountRepositoryImpl repository) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.message_center_list_header, parent, false);
        return new MessageCenterHeaderViewHolder(itemView, listener, imageLoader, repository);
    }

    LinearLayout assistantLayout;
    TextView countView;
    View marginView;

    private MessageCenterHeaderViewHolder(View view, OnAssistantClickListener listener, ImageLoader imageLoader, AccountRepositoryImpl repository) {
        super(view);
        this.imageLoader = imageLoader;
        this.repository = repository;
        assistantLayout = (LinearLayout) view.findViewById(IdRes.shopAssistantView);
        countView = (TextView) view.findViewById(IdRes.shopAssistantCountView);
        marginView = view.findViewById(IdRes.bgMarginView);
        this.listener = listener;

        assistantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time rather than captured here, so assigning a new
                // value to the public listener later changes which listener receives the tap.
                MessageCenterHeaderViewHolder.this.listener.createViewProxy();
            }
        });
    }

    public void getView(){
        // The entry and its margin view are shown or hidden together, based on what the repository
        // provides at the moment of the call.
        if (repository.provide().hasShopAssistant()) {
            assistantLayout.setVisibility(View.VISIBLE);
            marginView.setVisibility(View.VISIBLE);
        } else {
            assistantLayout.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        }
    }

    public void setUnreadCount(int count) {
        // A count of zero or below hides the counter. For example, a count of 3 shows the text
        // "3".
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(count));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    public interface OnAssistantClickListener {
        void createViewProxy();
    }
}
