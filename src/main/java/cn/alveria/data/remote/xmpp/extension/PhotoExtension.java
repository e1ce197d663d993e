package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * The thumbnail of a group image: &lt;x xmlns="dface:photo" thumb="..."/&gt;.
 */
public class PhotoExtension implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "dface:photo";

    private final String thumb;

    public PhotoExtension(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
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
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "' thumb='" + Extension.escapeXml(thumb) + "'/>";
    }
}
