package cn.alveria.module.message.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.message.model.MessageItem;
import cn.alveria.module.message.presenter.MessageCenterPresenter;
import cn.alveria.module.message.viewholder.MessageCenterHeaderViewHolder;
import cn.alveria.module.message.ui.adapter.MessageListAdapter;
import cn.alveria.widget.dialog.CenterOptionDialog;
import cn.alveria.widget.dialog.DialogFactory;

import com.aspsine.irecyclerview.IRecyclerView;

import rx.functions.Action1;

import java.util.List;

/**
 * The message-centre tab. Its repositories and IM presenter are injected by
 * MessageFragmentInjector before the view is created.
 */
public class MessageFragment extends ObserverBaseFragment implements MessageView {
    IRecyclerView recyclerView;

    MessageListAdapter messageAdapter;
    MessageCenterHeaderViewHolder headerAdapter;

    MessageCenterPresenter presenter;
    AccountRepositoryImpl dataRepository;
    SingleChatRepository chatRepository;
    SingleChatRepository friendRepository;
    SingleChatRepository visitorRepository;
    ChatHistoryRepository systemRepository;
    PrivateChatPresenter imPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(AppResources.LayoutRes.fragment_message, container, false);
        recyclerView = (IRecyclerView) view.findViewById(AppResources.IdRes.contentView);
        // The presenter is built here from the injected fields, so injection must finish before
        // onCreateView runs.
        presenter = new MessageCenterPresenter(friendRepository, visitorRepository, systemRepository,
                imPresenter);
        // The header needs the presenter, so it is created after it and added to the recycler
        // before the adapter is set.
        headerAdapter = MessageCenterHeaderViewHolder.create(recyclerView.getHeaderContainer(),
                presenter, getImageLoader(), dataRepository);
        recyclerView.addHeaderView(headerAdapter.itemView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is attached before the adapter takes the presenter as its listener, so
        // callbacks can reach this fragment.
        presenter.setView(this);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageListAdapter(getImageLoader());
        messageAdapter.setListener(presenter);
        recyclerView.setIAdapter(messageAdapter);
    }

    @Override
    protected void onReady() {
        super.onReady();
        // The unread count is observed only until pause, and the subscription is renewed each time
        // onReady runs.
        chatRepository
                .getUnreadCount()
                .compose(this.<Integer>bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(
                        new Action1<Integer>() {
                            @Override
                            public void call(Integer count) {
                                // No observeOn is applied, so this runs on whatever thread
                                // getUnreadCount emits on.
                                headerAdapter.setUnreadCount(count);
                            }
                        });
    }

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();
        messageAdapter.notifyDataSetChanged();
        // The returned view is ignored; the call is made only for the effect it has on the header.
        headerAdapter.getView();
    }

    @Override
    public void onLifecyclePause() {
        super.onLifecyclePause();
    }

    @Override
    public void openChat(String partnerId) {
        Router.getInstance()
                .createRequest("/chat")
                .withParam("USER_ID", partnerId)
                .go(getActivity());
    }

    @Override
    public void openVisitorList() {
        Router.getInstance().createRequest("/visitorMessage").go(getActivity());
    }

    @Override
    public void openSystemMessages() {
        Router.getInstance().createRequest("/systemMessage").go(getActivity());
    }

    @Override
    public void showDeleteDialog(final int position, final MessageItem item) {
        CenterOptionDialog dialog = DialogFactory.createOptionDialog(getActivity());
        // There is one option, so index 0 is delete and anything else does nothing.
        dialog.setOptions(new String[]{"删除"});
        dialog.setOnItemSelectedListener(
                new CenterOptionDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        switch (index) {
                            case 0:
                                // The list is refreshed straight after asking the presenter to
                                // delete, on the UI thread.
                                presenter.deleteItem(position, item);
                                if (messageAdapter != null) {
                                    getActivity()
                                            .runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            messageAdapter.notifyDataSetChanged();
                                                        }
                                                    });
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void removeMessage(final int position, final MessageItem item) {
        if (messageAdapter != null) {
            // Presenter callbacks can come from any thread, so adapter changes are posted to the
            // UI thread.
            getActivity()
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The item is removed first, then the same position is
                                    // refreshed, which now holds the next item.
                                    messageAdapter.removeItem(position);
                                    messageAdapter.notifyItemChanged(position);
                                }
                            });
        }
    }

    @Override
    public void openFeeds() {
        Router.getInstance().createRequest("/feeds").go(getActivity());
    }

    @Override
    public void openLianAssistant() {
        Router.getInstance().createRequest("/lianAssistant").go(getActivity());
    }

    @Override
    public void openCommentMessages() {
        Router.getInstance().createRequest("/commentMessage").go(getActivity());
    }

    @Override
    public void openShopAssistant() {
        Router.getInstance().createRequest("/shopAssistant").go(getActivity());
    }

    @Override
    public void setMessages(List<MessageItem> messages) {
        // This runs on the caller's thread, unlike removeMessage, which posts to the UI thread.
        messageAdapter.setItems(messages);
        messageAdapter.notifyDataSetChanged();
    }
}
