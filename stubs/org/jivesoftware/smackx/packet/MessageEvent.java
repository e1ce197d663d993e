// Stand-in for org.jivesoftware.smackx.packet.MessageEvent (Smack 3.x; 4.1.9's smack-legacy xevent.packet.MessageEvent names getPacketID getStanzaId): a jabber:x:event message event (XEP-0022). Provider parses it, for ProviderManager.addExtensionProvider("x", "jabber:x:event", ...).
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * No setters exist, so only Provider fills an instance. Smack 3's class also has setters,
 * isComposing and isCancelled. Here a composing flag is parsed and written back by toXML but
 * cannot be read.
 */
public class MessageEvent implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "jabber:x:event";

    private boolean offline;
    private boolean delivered;
    private boolean displayed;
    private boolean composing;
    private String packetID;

    public String getPacketID() {
        return packetID;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">");
        if (offline) xml.append("<offline/>");
        if (delivered) xml.append("<delivered/>");
        if (displayed) xml.append("<displayed/>");
        if (composing) xml.append("<composing/>");
        if (packetID != null) xml.append("<id>").append(packetID).append("</id>");
        return xml.append("</" + ELEMENT + ">").toString();
    }

    public static class Provider extends ExtensionElementProvider<MessageEvent> {
        @Override
        public MessageEvent parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            MessageEvent event = new MessageEvent();
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("id".equals(name)) {
                        event.packetID = parser.nextText();
                    } else if ("offline".equals(name)) {
                        event.offline = true;
                    } else if ("delivered".equals(name)) {
                        event.delivered = true;
                    } else if ("displayed".equals(name)) {
                        event.displayed = true;
                    } else if ("composing".equals(name)) {
                        event.composing = true;
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    return event;
                }
            }
        }
    }
}
