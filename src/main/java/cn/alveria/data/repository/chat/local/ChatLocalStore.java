package cn.alveria.data.repository.chat.local;

/**
 * The local message store under the name the chat repositories' factories use.
 */
public interface ChatLocalStore extends ChatMessageStore {
}
