// Stand-in for org.jivesoftware.smackx.packet.DelayInformation (Smack 3.x; 4.1.9's smackx.delay.packet.DelayInformation is the urn:xmpp:delay element): the legacy <x xmlns="jabber:x:delay" stamp="CCYYMMDDThh:mm:ss"/> (XEP-0091, UTC). Provider parses it, for ProviderManager.addExtensionProvider("x", "jabber:x:delay", ...).
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps only the stamp. Smack 3's class also carries the from attribute and a reason text, which
 * this Provider skips when parsing and toXML never writes.
 */
public class DelayInformation implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "jabber:x:delay";

    private final Date stamp;

    public DelayInformation(Date stamp) {
        this.stamp = stamp;
    }

    public Date getStamp() {
        return stamp;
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
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" stamp=\"" + format().format(stamp) + "\"/>";
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static class Provider extends ExtensionElementProvider<DelayInformation> {
        @Override
        public DelayInformation parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            String stamp = parser.getAttributeValue("", "stamp");
            Date date;
            try {
                date = stamp == null ? new Date() : format().parse(stamp);
            } catch (ParseException e) {
                throw new XmlPullParserException("bad jabber:x:delay stamp " + stamp);
            }
            while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
                parser.next();
            }
            return new DelayInformation(date);
        }
    }
}
