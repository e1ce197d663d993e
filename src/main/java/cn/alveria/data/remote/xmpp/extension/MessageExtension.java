/*
 * Builds the app's message extension for Smack: ELEMENT and NAMESPACE name it, the setters fill
 * type, time and the data child, and toXML writes them into one string. Set the fields before
 * toXML runs, since it reads them at that moment.
 */
package cn.alveria.data.remote.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * The body of an app message: &lt;x xmlns="dface:message" type="..." time="..."&gt;&lt;data .../&gt;&lt;/x&gt;;
 * type names the kind of the data element (Extension.parse).
 */
public class MessageExtension implements ExtensionElement {
    public static final String ELEMENT = "x";
    public static final String NAMESPACE = "dface:message";

    private String type;
    private long time;
    private Extension.ChatExtension data;

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML() {
        // type goes through Extension.escapeXml, time is a long and needs no escaping, and the
        // data child writes its own XML through toXml. With data null the element closes empty:
        // type "text" and time 5 give <x xmlns='dface:message' type='text' time='5'></x>.
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "' type='" + Extension.escapeXml(type) + "' time='" + time + "'>"
                + (data != null ? data.toXml() : "") + "</" + ELEMENT + ">";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Extension.ChatExtension getData() {
        return data;
    }

    public void setData(Extension.ChatExtension data) {
        this.data = data;
    }
}
