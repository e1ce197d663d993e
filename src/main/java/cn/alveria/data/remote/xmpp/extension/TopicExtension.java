package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of a group image: &lt;x xmlns="dface:topic"&gt;&lt;item id="..." title="..."/&gt;...&lt;/x&gt;.
 */
public class TopicExtension implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "dface:topic";

    private final List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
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
    public CharSequence toXML() {
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns='" + NAMESPACE + "'>");
        for (Item item : items) {
            xml.append("<item id='").append(Extension.escapeXml(item.getId()))
                    .append("' title='").append(Extension.escapeXml(item.getTitle())).append("'/>");
        }
        return xml.append("</").append(ELEMENT).append(">").toString();
    }

    public static class Item {
        private final String id;
        private final String title;

        public Item(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
