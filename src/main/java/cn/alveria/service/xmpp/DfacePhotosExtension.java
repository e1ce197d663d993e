/*
 * Carries one photos string as the text of an XMPP extension element `<x>` in the dface.photos
 * namespace. The nested Provider builds an instance from a parsed element's text, toXML writes the
 * same text back out, and getExtension retrieves the parsed instance from a received packet. The
 * element name x is shared with the other dface extensions, so only the namespace tells them
 * apart.
 */
package cn.alveria.service.xmpp;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DfacePhotosExtension implements PacketExtension {
    public static final String NAMESPACE = "dface.photos";
    public static final String ELEMENT = "x";
    
    private String photos;
    
    /**
     * Leaves photos null until setPhotos is called; toXML would then emit the literal text null as
     * the body.
     */
    public DfacePhotosExtension() {
    }
    
    public DfacePhotosExtension(String photos) {
        this.photos = photos;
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
        // The body is concatenated as-is, so photos must already be XML-safe text.
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">" + photos
                + "</" + ELEMENT + ">";
    }
    
    @Override
    public String toString() {
        return toXML();
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    /**
     * Return the extended file element if found in the packet.
     * 
     * @param packet the packet
     * @return the extended file element
     */
    public static DfacePhotosExtension getExtension(Packet packet) {
        PacketExtension ext = packet.getExtension(ELEMENT, NAMESPACE);
        // Yields null when no dface.photos extension is present; the cast assumes this namespace's
        // provider built the extension.
        return (DfacePhotosExtension) ext;
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser)
                throws Exception {
            
            // The whole text of the element becomes the photos value.
            String photos = parser.nextText();

            // nextText has consumed the text and stopped on the end tag, as Smack requires before
            // the provider returns.
            return new DfacePhotosExtension(photos);
        }

    }
}
