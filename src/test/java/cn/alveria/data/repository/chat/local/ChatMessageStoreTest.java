/*
 * Drives ChatMessageStoreImpl on a real SQLite database that DatabaseProviderImpl opens for
 * account u1. The test saves two messages of one room, queries them by status, updates one
 * message's status, lists the room ids and deletes one message by packet id. The room id contains
 * a double quote, and every call passes it where a table name goes.
 */
package cn.alveria.data.repository.chat.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.alveria.data.base.storage.db.DatabaseProviderImpl;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.chat.util.MessageQuery;
import cn.alveria.domain.account.Account;

import com.google.gson.Gson;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Messages of a room are stored in the user's database and found again by status; a room id with
 * a quote stays a table name.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageStoreTest {

    /**
     * The text is "hi " plus the packet id, so an assertion can tell which row came back: "a"
     * gives "hi a".
     */
    private static XMPPChatMessage text(String packetId, XMPPChatMessage.MessageStatus status, long ts) {
        XMPPChatMessage.XMPPChatTextMessage message = new XMPPChatMessage.XMPPChatTextMessage();
        message.packetId = packetId;
        message.text = "hi " + packetId;
        message.status = status;
        message.ts = ts;
        return message;
    }

    @Test
    public void queriesByStatusUpdatesAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider's account stream emits u1 once.
        ChatMessageStoreImpl store = new ChatMessageStoreImpl(
                new DatabaseProviderImpl(app, Observable.just(new Account("u1", "t"))).getDatabase("chat_room_msg.db"),
                new ChatMessageJsonMapper(new Gson()));
        // The double quote inside the room id has to survive being used as a table name.
        String room = "room\"1";
        store.saveMessages(room, Arrays.asList(
                text("a", XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING, 1),
                text("b", XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED, 2)));

        MessageQuery delivering = new MessageQuery.Builder().setTable(room)
                .setStatuses(XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING).build();
        // Of the two saved messages, only "a" is DELIVERING.
        List<XMPPChatMessage> found = store.queryMessages(delivering);
        assertEquals(1, found.size());
        assertEquals("hi a", found.get(0).text);

        found.get(0).status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
        // After this, "a" is DELIVER_FAILED, so the delivering query that follows finds nothing.
        store.updateMessages(room, found);
        assertEquals(0, store.queryMessages(delivering).size());
        // The room appears once in the list, although it holds two messages.
        assertEquals(Arrays.asList(room), store.getChatIds());

        store.deleteMessage(room, "b");
        assertNull(store.getMessage(room, "b"));
        // A query with no status filter counts every remaining message of the room: "b" is gone,
        // so only "a" is left.
        assertEquals(1, store.queryMessages(new MessageQuery.Builder().setTable(room).build()).size());
    }
}
