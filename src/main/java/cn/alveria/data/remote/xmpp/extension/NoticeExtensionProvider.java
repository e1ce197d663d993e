package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the "dface:notice" extension of group notices.
 */
public class NoticeExtensionProvider extends ExtensionElementProvider<NoticeExtension> {
    @Override
    public NoticeExtension parse(XmlPullParser parser, int initialDepth) {
        return new NoticeExtension(parser.getAttributeValue("", "shop_id"));
    }
}
