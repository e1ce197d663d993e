package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * The shop of a group notice: &lt;x xmlns="dface:notice" shop_id="..."/&gt;.
 */
public class NoticeExtension implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "dface:notice";

    private final String shopId;

    public NoticeExtension(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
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
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "' shop_id='" + Extension.escapeXml(shopId) + "'/>";
    }
}
