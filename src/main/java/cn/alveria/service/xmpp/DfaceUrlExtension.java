/*
 * Wraps one URL string as the text body of an XMPP extension `<x>` in the dface.url namespace. The
 * nested Provider parses the text into an instance, toXML serializes it, and getExtension
 * retrieves it from a received packet. The class has no constructor with arguments, so url is
 * filled either by setUrl or directly by the provider.
 */
package cn.alveria.service.xmpp;

import android.util.Log;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DfaceUrlExtension implements PacketExtension {
    public static final String NAMESPACE = "dface.url";
    public static final String ELEMENT = "x";
    
    /**
     * Null until set; toXML then writes the text null as the body.
     */
    private String url;
    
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
        // url is concatenated unchanged into the element body.
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">" + url
                + "</" + ELEMENT + ">";
    }
    
    @Override
    public String toString() {
        return toXML();
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getUrl() {
        return url;
    }

    /**
     * Return the extended file element if found in the packet.
     * 
     * @param packet the packet
     * @return the extended file element
     */
    public static DfaceUrlExtension getExtension(Packet packet) {
        PacketExtension ext = packet.getExtension(ELEMENT, NAMESPACE);
        // Null when no dface.url extension is attached to the packet.
        return (DfaceUrlExtension) ext;
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser)
                throws Exception {
            
            // Consumes the element's text and positions the parser on its end tag.
            String url = parser.nextText();

            Log.e("DfaceUrlExtension", "URL:" + url);
            DfaceUrlExtension ext = new DfaceUrlExtension();
            // The nested class can assign the private field directly, which does the same as
            // setUrl.
            ext.url = url;
            return ext;
        }

    }
}
