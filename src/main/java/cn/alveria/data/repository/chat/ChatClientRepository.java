package cn.alveria.data.repository.chat;

/**
 * The conversation store that the one-to-one message handler writes incoming messages to.
 */
public interface ChatClientRepository extends ChatMessageStore {
}
