package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the "dface:topic" extension: one item per topic.
 */
public class TopicExtensionProvider extends ExtensionElementProvider<TopicExtension> {
    @Override
    public TopicExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        TopicExtension extension = new TopicExtension();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                extension.getItems().add(new TopicExtension.Item(parser.getAttributeValue("", "id"),
                        parser.getAttributeValue("", "title")));
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return extension;
    }
}
