package cn.alveria.library.model;

/**
 * Reply of init/init: the API host and the chat host the app talks to.
 */
public class InitModel {

    private String ip;
    private String xmpp;

    public String getIp() {
        return ip;
    }

    public String getXmpp() {
        return xmpp;
    }
}
