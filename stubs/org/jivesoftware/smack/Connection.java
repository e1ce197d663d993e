// Stand-in for org.jivesoftware.smack.Connection (Smack 3.x; Smack 4.1.9 is served and has XMPPConnection instead, and Smack 3 jars would clash with it): a Smack 3-style handle on a 4.1 connection.
package org.jivesoftware.smack;

public class Connection {
    private final XMPPConnection connection;

    public Connection(XMPPConnection connection) {
        this.connection = connection;
    }

    /** The Smack 4.1 connection (for MultiUserChatManager.getInstanceFor and the like). */
    public XMPPConnection getXMPPConnection() {
        return connection;
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public boolean isAuthenticated() {
        return connection.isAuthenticated();
    }
}
