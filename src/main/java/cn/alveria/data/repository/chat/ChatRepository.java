package cn.alveria.data.repository.chat;

/**
 * The one-to-one conversations with their unread counts, as the recent chat list reads them.
 */
public interface ChatRepository extends ChatMessageStore {
}
