/*
 * Holds one thumbnails string as the text body of an XMPP extension `<x>` in the dface.thumb2s
 * namespace. The nested Provider reads that text into a new instance, toXML writes it back, and
 * getExtension retrieves it from a received packet. It works the same way as the other text-bodied
 * dface extensions, with only the namespace differing.
 */
package cn.alveria.service.xmpp;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DfaceThumb2sExtension implements PacketExtension {
    public static final String NAMESPACE = "dface.thumb2s";
    public static final String ELEMENT = "x";
    
    private String thumbnails;
    
    public DfaceThumb2sExtension() {
    }
    
    /**
     * Used by the provider; the no-argument constructor leaves thumbnails null until
     * setThumbnails.
     */
    public DfaceThumb2sExtension(String thumbnails) {
        this.thumbnails = thumbnails;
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
        // thumbnails is inserted without escaping, and null becomes the text null.
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">" + thumbnails
                + "</" + ELEMENT + ">";
    }
    
    @Override
    public String toString() {
        return toXML();
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * Return the extended file element if found in the packet.
     * 
     * @param packet the packet
     * @return the extended file element
     */
    public static DfaceThumb2sExtension getExtension(Packet packet) {
        PacketExtension ext = packet.getExtension(ELEMENT, NAMESPACE);
        // Null when the packet has no dface.thumb2s extension.
        return (DfaceThumb2sExtension) ext;
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser)
                throws Exception {
            
            // Reads the whole text content and leaves the parser on the matching end tag.
            String thumbnails = parser.nextText();

            // An empty element gives an empty string, not null.
            return new DfaceThumb2sExtension(thumbnails);
        }

    }
}
