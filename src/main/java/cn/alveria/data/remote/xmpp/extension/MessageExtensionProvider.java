package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the "dface:message" extension: its type and time, and the data element parsed by type.
 */
public class MessageExtensionProvider extends ExtensionElementProvider<MessageExtension> {
    @Override
    public MessageExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        MessageExtension extension = new MessageExtension();
        extension.setType(parser.getAttributeValue("", "type"));
        String time = parser.getAttributeValue("", "time");
        if (time != null) {
            try {
                extension.setTime(Long.parseLong(time));
            } catch (NumberFormatException e) {
                extension.setTime(0);
            }
        }
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && "data".equals(parser.getName())) {
                extension.setData(Extension.parse(extension.getType(), parser));
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return extension;
    }
}
