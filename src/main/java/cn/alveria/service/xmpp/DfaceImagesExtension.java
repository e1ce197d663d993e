/*
 * Carries string payloads for an XMPP packet extension `<x>` in the dface.images namespace, for
 * packets built locally and for packets Smack parses. Once the nested Provider is registered with
 * Smack for this element and namespace, it turns the element's text into an instance. getExtension
 * then fetches that instance from a received packet by the same element and namespace. A
 * thumbnails value can be held next to images, but only images reaches the XML.
 */
package cn.alveria.service.xmpp;

import android.util.Log;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DfaceImagesExtension implements PacketExtension {
    public static final String NAMESPACE = "dface.images";
    public static final String ELEMENT = "x";
    
    private String images;
    private String thumbnails;
    
    public DfaceImagesExtension(String images, String thumbnails) {
        this.images = images;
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
        // The images string goes in unchanged as the element body, so it must already be valid XML
        // text; a null images yields the body text null.
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">" + images
                + "</" + ELEMENT + ">";
    }
    
    @Override
    public String toString() {
        return toXML();
    }
    
    public void setImages(String images) {
        this.images = images;
    }
    
    public String getImages() {
        return images;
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
    public static DfaceImagesExtension getExtension(Packet packet) {
        // Smack's lookup returns null when the packet has no extension with this element and
        // namespace, and casting null passes, so callers must check for null.
        PacketExtension ext = packet.getExtension(ELEMENT, NAMESPACE);
        return (DfaceImagesExtension) ext;
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser)
                throws Exception {
            
            // The element text becomes images; the element carries no separate thumbnails value.
            String images = parser.nextText();
            String thumbnails = null;

            Log.e("DfaceImagesExtension", "images:" + images+","+thumbnails);
            // The parser is left at the closing tag by nextText, which is where Smack expects a
            // provider to stop.
            return new DfaceImagesExtension(images, thumbnails);
        }

    }
}
