/*
 * Represents an XMPP extension `<x>` in the dface.shop namespace whose data sits in two
 * attributes, SID and SNAME, with no element body. The nested Provider reads both attributes into
 * a fresh instance, and toXML writes them back through Smack's XmlStringBuilder. getExtension
 * returns the instance attached to a received packet by element and namespace.
 */
package cn.alveria.service.xmpp;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class DfaceShopExtension implements PacketExtension {
    public static final String NAMESPACE = "dface.shop";
    public static final String ELEMENT = "x";
    
    /**
     * Either field may stay null: the provider stores null for a missing attribute, and toXML then
     * leaves that attribute out.
     */
    private String sid;
    private String sname;
    
    public DfaceShopExtension() {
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
        // Building it with this opens the tag with the element name and xmlns taken from
        // getElementName and getNamespace, e.g. `<x xmlns='dface.shop'`.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // optAttribute writes an attribute only for a non-null value, so with sid "12" and sname
        // null the result is `<x xmlns='dface.shop' SID='12'></x>`.
        xml.optAttribute("SID", sid);
        xml.optAttribute("SNAME", sname);
        xml.rightAngleBracket();
        xml.closeElement(ELEMENT);
        return xml.toString();
    }
    
    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
    
    public String getSid() {
        return sid;
    }
    
    public String getSname() {
        return sname;
    }
    
    @Override
    public String toString() {
        return toXML();
    }

    /**
     * Return the extended file element if found in the packet.
     * 
     * @param packet the packet
     * @return the extended file element
     */
    public static DfaceShopExtension getExtension(Packet packet) {
        PacketExtension ext = packet.getExtension(ELEMENT, NAMESPACE);
        // Null when the packet lacks a dface.shop extension.
        return (DfaceShopExtension) ext;
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser)
                throws Exception {
            DfaceShopExtension ext = new DfaceShopExtension();
            // The empty namespace string selects the unqualified attribute; XmlPullParser returns
            // null when it is absent.
            ext.setSid(parser.getAttributeValue("", "SID"));
            ext.setSname(parser.getAttributeValue("", "SNAME"));

            return ext;
        }

    }
}
