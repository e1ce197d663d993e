package cn.alveria.data.repository.chat.local;

/**
 * Counters of the current user kept by key (unread messages of a conversation, badges).
 */
public interface TallyStore {

    /** The counter under this key, 0 when it was never set. */
    int getTally(String key);

    void setTally(String key, int count);

    /** Adds delta to the counter and returns the new value. */
    int addTally(String key, int delta);
}
