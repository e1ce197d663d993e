package cn.alveria.library.api.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * The shop of a group notice: &lt;x xmlns="dface:notice" shop_id="..."/&gt;.
 */
public class GchatNoticeExtensionElement implements ExtensionElement {
    public static final String NAMESPACE = "dface:notice";
    public static final String ELEMENT = "x";

    private final String shopId;

    public GchatNoticeExtensionElement(String shopId) {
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
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" shop_id=\"" + shopId + "\"/>";
    }
}
