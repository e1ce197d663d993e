package cn.alveria.data.remote.xmpp.extension;

import cn.alveria.library.api.xmpp.XMPPShopExtension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * The shop a system notice comes from: &lt;x xmlns="dface.shop" SID="..." SNAME="..."/&gt;.
 */
public class ShopExtension implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "dface.shop";

    private final String shopId;
    private final String shopName;

    public ShopExtension(String shopId, String shopName) {
        this.shopId = shopId;
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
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
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.optAttribute("SID", shopId);
        xml.optAttribute("SNAME", shopName);
        return xml.closeEmptyElement();
    }

    /**
     * The shop extension of the stanza, or null when it has none. The chat client of generation B
     * (library.api.xmpp.XMPPChatImpl) registers its own provider for the element in the same process.
     */
    public static ShopExtension fromPacket(Stanza packet) {
        ExtensionElement extension = packet.getExtension(ELEMENT, NAMESPACE);
        if (extension instanceof XMPPShopExtension) {
            return new ShopExtension(((XMPPShopExtension) extension).getSid(), ((XMPPShopExtension) extension).getSname());
        }
        return (ShopExtension) extension;
    }

    public static class ShopExtensionProvider extends ExtensionElementProvider<ShopExtension> {
        @Override
        public ShopExtension parse(XmlPullParser parser, int initialDepth) {
            return new ShopExtension(parser.getAttributeValue("", "SID"), parser.getAttributeValue("", "SNAME"));
        }
    }
}
