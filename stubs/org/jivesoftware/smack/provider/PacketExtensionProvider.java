// Stand-in for org.jivesoftware.smack.provider.PacketExtensionProvider (Smack 3.x interface; Smack 4.1.9 registers ExtensionElementProvider subclasses instead).
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.PacketExtension;
import org.xmlpull.v1.XmlPullParser;

public interface PacketExtensionProvider {
    PacketExtension parseExtension(XmlPullParser parser) throws Exception;
}
