/*
 * Drives the message center screen. On every resume it loads chat history on a new thread and maps
 * it into rows. It makes sure a comment row (type 4) and a feed row (type 5) are always present,
 * then hands the list to the view on the main thread. Row clicks, long clicks and deletes are
 * routed by row type to view navigation or to the repository that owns that kind of conversation.
 */
package cn.alveria.module.message.presenter;

import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.entity.chat.ChatHistory;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.message.model.MessageItem;
import cn.alveria.module.message.model.MessageItemMapper;
import cn.alveria.module.message.viewholder.ChatMessageViewHolder;
import cn.alveria.module.message.viewholder.MessageCenterHeaderViewHolder;
import cn.alveria.module.message.view.MessageView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenter extends LifecyclePresenter<MessageView>
        implements ChatMessageViewHolder.OnItemActionListener
        , MessageCenterHeaderViewHolder.OnAssistantClickListener {

    SingleChatRepository visitRepository;
    SingleChatRepository systemRepository;
    ChatHistoryRepository chatRepository;
    PrivateChatPresenter imPresenter;

    MessageItemMapper itemMapper;

    public MessageCenterPresenter(SingleChatRepository visitRepository,
                                  SingleChatRepository systemRepository,
                                  ChatHistoryRepository chatRepository,
                                  PrivateChatPresenter imPresenter) {
        this.visitRepository = visitRepository;
        this.systemRepository = systemRepository;
        this.chatRepository = chatRepository;
        this.imPresenter = imPresenter;
        // The mapper is created here rather than injected, and both the load and the placeholder
        // rows use it.
        itemMapper = new MessageItemMapper();
    }

    @Override
    protected void onInit() {
        super.onInit();

    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription is bound to ON_PAUSE, so it is dropped when the screen pauses, and the
        // history is loaded again on each resume.
        chatRepository.getHistory()
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object chats) {
                        // The raw Action1 receives Object, so the result is cast to a list of
                        // ChatHistory here.
                        handleHistory((List<ChatHistory>) chats);
                    }

                    public void handleHistory(List<ChatHistory> chats) {
                        List<MessageItem> items = new ArrayList<MessageItem>();
                        List<Integer> typeList = new ArrayList<>();
                        for (MessageItem item : itemMapper.toItems(chats)) {
                            items.add(item);
                        }
                        // With no history at all, the view gets just the two placeholder rows,
                        // comment first and then feed.
                        if (items.size() == 0) {
                            ChatHistory commentChatHistory = new ChatHistory("____MESSAGE_COMMENT_UUID");
                            ChatHistory feedChatHistory = new ChatHistory("____MESSAGE_FEED_UUID");
                            items.add(itemMapper.toItem(commentChatHistory));
                            items.add(itemMapper.toItem(feedChatHistory));
                            getView().setMessages(items);
                        } else {
                            // The type codes are collected once so the checks below can test
                            // whether the comment and feed rows are there.
                            for (int i = 0; i < items.size(); i++) {
                                typeList.add(items.get(i).getType());
                            }
                            if (typeList.contains(4) && typeList.contains(5)) {
                                // When both rows are already present, the chats are mapped a
                                // second time and sent to the view. This gives the same rows as
                                // items.
                                getView().setMessages(itemMapper.toItems(chats));
                            } else {
                                // Only the missing placeholder is added, at the end. Types [1, 4]
                                // become [1, 4, 5].
                                if (typeList.contains(4) && !(typeList.contains(5))) {
                                    ChatHistory feedChatHistory = new ChatHistory("____MESSAGE_FEED_UUID");
                                    items.add(itemMapper.toItem(feedChatHistory));
                                } else if (typeList.contains(5) && !(typeList.contains(4))) {
                                    ChatHistory commentChatHistory = new ChatHistory("____MESSAGE_COMMENT_UUID");
                                    items.add(itemMapper.toItem(commentChatHistory));
                                } else {
                                    ChatHistory commentChatHistory = new ChatHistory("____MESSAGE_COMMENT_UUID");
                                    ChatHistory feedChatHistory = new ChatHistory("____MESSAGE_FEED_UUID");
                                    items.add(itemMapper.toItem(commentChatHistory));
                                    items.add(itemMapper.toItem(feedChatHistory));
                                }
                                getView().setMessages(items);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the backing store for the row type, then removes the row from the view. Types 4 and 5
     * only leave the view, and type 6 marks the row's own uid read.
     */
    public void deleteItem(int position, MessageItem item) {
        // A normal chat has its messages deleted through the chat presenter under its own uid, and
        // is then marked read.
        if (item.type == 1) {
            imPresenter.deleteMessage(item.getUid());
            chatRepository.markRead(item.getUid());
        } else if (item.type == 2) {
            // Visit and system rows clear their own repository and mark their fixed reserved uid
            // read, not the row's uid.
            visitRepository.clearConversation();
            chatRepository.markRead("____MESSAGE_VISIT_UUID");
        } else if (item.type == 3) {
            systemRepository.clearConversation();
            chatRepository.markRead("____MESSAGE_SYSTEM_UUID");
        } else if (item.type == 6) {
            chatRepository.markRead(item.getUid());
        }
        // The row is removed from the view for every type, including codes that none of the
        // branches above handle.
        getView().removeMessage(position, item);
    }

    @Override
    public void onItemClick(int position, MessageItem item) {
        if (item.getType() == 1) {
            getView().openChat(item.getUid());
        } else if (item.getType() == 2) {
            getView().openVisitorList();
        } else if (item.getType() == 3) {
            getView().openSystemMessages();
        } else if (item.getType() == 4) {
            getView().openCommentMessages();
        } else if (item.getType() == 5) {
            getView().openFeeds();
        } else if (item.getType() == 6) {
            getView().openLianAssistant();
        }
    }

    @Override
    public void onItemLongClick(int position, MessageItem item) {
        // comment and feed entries cannot be deleted
        if (item.getType() != 4 && item.getType() != 5) {
            // Every type except 4 and 5 gets the delete dialog, including codes the presenter does
            // not otherwise recognize.
            getView().showDeleteDialog(position, item);
        }
    }

    @Override
    public void createViewProxy() {
        getView().openShopAssistant();
    }
}
