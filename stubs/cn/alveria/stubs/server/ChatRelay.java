package cn.alveria.stubs.server;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingManager;

import java.util.Objects;

/**
 * Stand-in server side of the app's chat delivery: what the server receives over HTTP for a chat
 * (a photo, a voice message, a shared link, a room message) it hands to the chat server named by
 * the setting "alveria.xmpp" (host or host:port, service chat.example, TLS), with a client of its
 * own that logs in as the sender the way the app does (the user's sid, an empty password; resource
 * "server", no presence, so the sender's own sessions keep their messages). Room messages go to
 * the room service c.chat.example. With the setting unset nothing is sent.
 */
public class ChatRelay {
    public static final String DOMAIN = "chat.example";

    /** A one-to-one message of type chat; data is the inner XML of the dface:message extension, or null. */
    public static void chat(String from, String to, String id, String body, String type, String data) {
        XMPPTCPConnection connection = connect(from);
        if (connection == null) {
            return;
        }
        try {
            Message message = new Message(to + "@" + DOMAIN, Message.Type.chat);
            message.setStanzaId(id);
            message.setBody(body);
            if (data != null) {
                message.addExtension(new Data(type, data));
            }
            connection.sendStanza(message);
            PingManager.getInstanceFor(connection).pingMyServer(); // a round trip: the server has the message before the client leaves
        } catch (Exception e) {
            System.err.println("chat relay: " + e);
        } finally {
            connection.disconnect();
        }
    }

    /** A message to the room of the shop, from the sender as occupant (nickname "server-" + its sid). */
    public static void room(String from, String room, String id, String body, String type, String data) {
        XMPPTCPConnection connection = connect(from);
        if (connection == null) {
            return;
        }
        try {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(room + "@c." + DOMAIN);
            muc.join("server-" + from);
            Message message = muc.createMessage();
            message.setStanzaId(id);
            message.setBody(body);
            if (data != null) {
                message.addExtension(new Data(type, data));
            }
            muc.sendMessage(message);
            Message copy; // the room's copy (its history comes first on joining): the occupants have theirs
            do {
                copy = muc.nextMessage(connection.getPacketReplyTimeout());
            } while (copy != null && !Objects.equals(copy.getStanzaId(), message.getStanzaId()));
            muc.leave();
        } catch (Exception e) {
            System.err.println("room relay: " + e);
        } finally {
            connection.disconnect();
        }
    }

    private static XMPPTCPConnection connect(String user) {
        String server = System.getProperty("alveria.xmpp");
        if (server == null || server.isEmpty()) {
            return null;
        }
        int colon = server.lastIndexOf(':');
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost(colon < 0 ? server : server.substring(0, colon))
                .setPort(colon < 0 ? 5222 : Integer.parseInt(server.substring(colon + 1)))
                .setServiceName(DOMAIN).setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setSendPresence(false).build());
        connection.setPacketReplyTimeout(30000);
        try {
            connection.connect();
            connection.login(user, "", "server");
            return connection;
        } catch (Exception e) {
            System.err.println("chat relay: " + e);
            connection.disconnect();
            return null;
        }
    }

    static String attr(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** &lt;x xmlns='dface:message' type='T' time='SECONDS'&gt;data&lt;/x&gt;, as the app's MessageExtensionProvider reads it. */
    private static class Data implements ExtensionElement {
        private final String type;
        private final String data;

        Data(String type, String data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String getElementName() {
            return "x";
        }

        @Override
        public String getNamespace() {
            return "dface:message";
        }

        @Override
        public CharSequence toXML() {
            return "<x xmlns='dface:message' type='" + type + "' time='" + System.currentTimeMillis() / 1000 + "'>" + data + "</x>";
        }
    }
}
