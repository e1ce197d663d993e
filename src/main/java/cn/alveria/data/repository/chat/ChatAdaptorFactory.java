package cn.alveria.data.repository.chat;

/**
 * The adaptor factory that the message dispatcher binding names; no caller reads any member of it.
 */
public class ChatAdaptorFactory {
}
