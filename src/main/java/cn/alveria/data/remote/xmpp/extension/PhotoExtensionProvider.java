package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the "dface:photo" extension of group images.
 */
public class PhotoExtensionProvider extends ExtensionElementProvider<PhotoExtension> {
    @Override
    public PhotoExtension parse(XmlPullParser parser, int initialDepth) {
        return new PhotoExtension(parser.getAttributeValue("", "thumb"));
    }
}
