package cn.alveria.library.api.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * The shop a system notice comes from: &lt;x xmlns="dface.shop" SID="..." SNAME="..."/&gt;.
 */
public class XMPPShopExtension implements ExtensionElement {
    public static final String NAMESPACE = "dface.shop";
    public static final String ELEMENT = "x";

    private String sid;
    private String sname;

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
        xml.optAttribute("SID", sid);
        xml.optAttribute("SNAME", sname);
        xml.rightAngleBracket();
        xml.closeElement(ELEMENT);
        return xml;
    }

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    /**
     * The shop extension of the stanza, or null when it has none.
     */
    public static XMPPShopExtension getExtension(Stanza packet) {
        return (XMPPShopExtension) packet.getExtension(ELEMENT, NAMESPACE);
    }

    public static class Provider extends ExtensionElementProvider<XMPPShopExtension> {
        @Override
        public XMPPShopExtension parse(XmlPullParser parser, int initialDepth) {
            XMPPShopExtension ext = new XMPPShopExtension();
            ext.sid = parser.getAttributeValue("", "SID");
            ext.sname = parser.getAttributeValue("", "SNAME");
            return ext;
        }
    }
}
