package cn.alveria.library.api.xmpp;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the "dface:notice" extension of group notices.
 */
public class GchatNoticeExtensionProvider extends ExtensionElementProvider<GchatNoticeExtensionElement> {
    @Override
    public GchatNoticeExtensionElement parse(XmlPullParser parser, int initialDepth) {
        return new GchatNoticeExtensionElement(parser.getAttributeValue("", "shop_id"));
    }
}
