package cn.alveria.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.apache.commons.codec.binary.Base64;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.StanzaLoggingFilter;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.AuthorizationResponses;
import org.apache.vysper.xmpp.authorization.SASLMechanism;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.failure.DeliveryException;
import org.apache.vysper.xmpp.delivery.failure.RemoteServerNotFoundException;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Conference;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.model.Room;
import org.apache.vysper.xmpp.protocol.QueuedStanzaProcessor;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.state.resourcebinding.ResourceRegistry;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Starts an XMPP server (Apache Vysper) on a free loopback port and points the app's chat client
 * at it (setting "alveria.xmpp" = "127.0.0.1:PORT"); afterwards it stops and the settings are
 * restored.
 * <pre>
 *   &#64;ClassRule public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");
 * </pre>
 * The domain is the service the app names (chat.example). Every user of the seed file gets an
 * account: the app logs in with the user's sid (the user id of the login reply) and an empty
 * password, so the accounts have empty passwords ({@link #jid(String)} gives the JID). The app
 * requires TLS: the server holds a certificate for chat.example that keytool makes for the run,
 * and the JVM's trust store is that key store while the rule runs. A test class with this rule
 * runs with {@code @ConscryptMode(ConscryptMode.Mode.OFF)}, so that the app's client uses the JDK's
 * TLS and trust store too. The rooms that the app joins (SHOPID@c.chat.example, and the older scene
 * chat's SHOPID@conference.chat.example) are served by the server's room services (Vysper's XEP-0045
 * module on c.chat.example and a second one on conference.chat.example).
 */
public class XmppServerRule extends ExternalResource {
    public static final String DOMAIN = "chat.example";
    private static final String STORE_PASSWORD = "xmpptest";
    private static final String[] SETTINGS = {"alveria.xmpp", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final String seed;
    private final Map<String, String> savedSettings = new HashMap<>();
    private XMPPServer server;
    private final Conference rooms = new Conference("rooms");
    private File dir;
    private int port;
    private int replyTimeout;
    private int savedReplyTimeout;

    public XmppServerRule(String seed) {
        this.seed = seed;
    }

    /**
     * Smack waits 5 s for each reply of a connection (the app's is made as the application starts):
     * too short on a loaded machine. The rule sets Smack's default to this before the class's tests start,
     * and back afterwards (the apps of earlier tests keep their clients, which would wait as long).
     */
    public XmppServerRule replyTimeout(int millis) {
        replyTimeout = millis;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("xmpp").toFile();
        File keyStore = new File(dir, "chat.example.jks");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", DOMAIN, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + DOMAIN,
                "-ext", "SAN=dns:" + DOMAIN, "-storetype", "JKS", "-keystore", keyStore.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }

        MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
        AccountManagement accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            for (JsonElement user : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("users")) {
                accounts.addUser(EntityImpl.parse(jid(user.getAsJsonObject().get("id").getAsString())), "");
            }
        }

        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        server = new XMPPServer(DOMAIN);
        useMechanism(server, new PlainWithEmptyPassword());
        server.setStorageProviderRegistry(storage);
        server.setTLSCertificateInfo(keyStore, STORE_PASSWORD);
        server.addEndpoint(new LoopbackEndpoint(port));
        server.start();
        // The server's TLS from the JDK's provider: with Robolectric's Conscrypt provider in the JVM
        // (tests before this one may have installed it) MINA's SslFilter never answers starttls.
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers(keyStore), null, null);
        ((DefaultServerRuntimeContext) server.getServerRuntimeContext()).setTlsContextFactory(() -> tls12(tls));
        // Stanzas on one thread, in the order they came: Vysper hands each to a pool of 10, and a session
        // marks its stream's opening as written only after the write, so a reply on another thread could
        // go out as a second opening (<?xml ...?><proceed> unclosed) and the client waited for ever (loaded runs)
        Field pool = QueuedStanzaProcessor.class.getDeclaredField("executor");
        pool.setAccessible(true);
        ThreadPoolExecutor stanzas = (ThreadPoolExecutor) pool.get(server.getServerRuntimeContext().getStanzaProcessor());
        stanzas.setCorePoolSize(1);
        stanzas.setMaximumPoolSize(1);
        server.addModule(new MUCModule("c", rooms));
        server.addModule(new MUCModule("conference", new Conference("scene rooms"))); // the older scene chat's rooms (service.RoomMessageQueue)
        // Nothing leaves for another server: the sender gets remote-server-not-found instead of a
        // DNS look-up and a connection out.
        ((StanzaRelayBroker) server.getServerRuntimeContext().getStanzaRelay()).setExternalRelay((to, stanza, failure) -> {
            if (failure != null) {
                failure.process(stanza, Collections.<DeliveryException>singletonList(new RemoteServerNotFoundException()));
            }
        });

        for (String name : SETTINGS) {
            savedSettings.put(name, System.getProperty(name));
        }
        System.setProperty("alveria.xmpp", "127.0.0.1:" + port);
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        savedReplyTimeout = SmackConfiguration.getDefaultPacketReplyTimeout();
        if (replyTimeout > 0) {
            SmackConfiguration.setDefaultPacketReplyTimeout(replyTimeout);
        }
    }

    @Override
    protected void after() {
        Thread stop = new Thread(server::stop, "xmpp-stop"); // MINA 2.0.2 can hang closing a TLS session
        stop.setDaemon(true);
        stop.start();
        try {
            stop.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SmackConfiguration.setDefaultPacketReplyTimeout(savedReplyTimeout);
        for (String name : SETTINGS) {
            if (savedSettings.get(name) == null) {
                System.clearProperty(name);
            } else {
                System.setProperty(name, savedSettings.get(name));
            }
        }
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    public static String jid(String userId) {
        return userId + "@" + DOMAIN;
    }

    public int port() {
        return port;
    }

    /** A chat client of the user's own (as another user's app), connected and logged in; the caller disconnects it. */
    public XMPPTCPConnection login(String userId) throws Exception {
        XMPPTCPConnection client = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(port).setServiceName(DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        client.connect();
        client.login(userId, "");
        return client;
    }

    /** Whether the user has a session that sent available presence (and so gets chat messages). */
    public boolean isAvailable(String userId) {
        ResourceRegistry resources = server.getServerRuntimeContext().getResourceRegistry();
        EntityImpl user = EntityImpl.parseUnchecked(jid(userId));
        return !resources.getBoundResources(user, true).isEmpty() && !resources.getAvailableResources(user).isEmpty();
    }

    /** Whether the room ROOM@c.chat.example has an occupant with this nickname. */
    public boolean isInRoom(String room, String nick) {
        Room found = rooms.findRoom(EntityImpl.parseUnchecked(room + "@c." + DOMAIN));
        return found != null && found.isInRoom(nick);
    }

    /**
     * The context's engines speak TLS 1.2 at most. In TLS 1.3 the client's Finished and its new stream
     * opening can come in one read, and MINA 2.0.2's SslFilter ends the handshake there and leaves the
     * opening unread: the client waited for the features until it gave up (loaded runs).
     */
    private static SSLContext tls12(final SSLContext tls) {
        return new SSLContext(new SSLContextSpi() {
            @Override
            protected void engineInit(KeyManager[] keys, TrustManager[] trust, SecureRandom random) {
            }

            @Override
            protected SSLSocketFactory engineGetSocketFactory() {
                return tls.getSocketFactory();
            }

            @Override
            protected SSLServerSocketFactory engineGetServerSocketFactory() {
                return tls.getServerSocketFactory();
            }

            @Override
            protected SSLEngine engineCreateSSLEngine() {
                return upTo12(tls.createSSLEngine());
            }

            @Override
            protected SSLEngine engineCreateSSLEngine(String host, int port) {
                return upTo12(tls.createSSLEngine(host, port));
            }

            @Override
            protected SSLSessionContext engineGetServerSessionContext() {
                return tls.getServerSessionContext();
            }

            @Override
            protected SSLSessionContext engineGetClientSessionContext() {
                return tls.getClientSessionContext();
            }

            private SSLEngine upTo12(SSLEngine engine) {
                engine.setEnabledProtocols(new String[] {"TLSv1.2"});
                return engine;
            }
        }, tls.getProvider(), tls.getProtocol()) {
        };
    }

    private static KeyManager[] keyManagers(File keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, STORE_PASSWORD.toCharArray());
        return factory.getKeyManagers();
    }

    /** Vysper 0.7 lets a server add SASL mechanisms but not replace its own PLAIN. */
    @SuppressWarnings("unchecked")
    private static void useMechanism(XMPPServer server, SASLMechanism plain) throws Exception {
        Field field = XMPPServer.class.getDeclaredField("saslMechanisms");
        field.setAccessible(true);
        List<SASLMechanism> mechanisms = (List<SASLMechanism>) field.get(server);
        mechanisms.clear();
        mechanisms.add(plain);
    }

    /**
     * SASL PLAIN (RFC 4616: authzid NUL authcid NUL passwd). Vysper's own PLAIN drops a trailing empty
     * field, so it turns away the app's login, whose password is empty.
     */
    private static class PlainWithEmptyPassword implements SASLMechanism {
        private final AuthorizationResponses responses = new AuthorizationResponses();

        @Override
        public String getName() {
            return "PLAIN";
        }

        @Override
        public Stanza started(SessionContext session, SessionStateHolder state, Stanza auth) {
            if (auth.getInnerTexts() == null || auth.getInnerTexts().isEmpty()) {
                return responses.getFailureMalformedRequest();
            }
            String[] parts = new String(Base64.decodeBase64(auth.getInnerTexts().get(0).getText()
                    .getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8).split("\u0000", -1);
            if (parts.length != 3 || parts[1].isEmpty()) {
                return responses.getFailureMalformedRequest();
            }
            String user = parts[1].contains("@") ? parts[1] : parts[1] + "@" + session.getServerJID().getDomain();
            if (!session.getServerRuntimeContext().getUserAuthorization().verifyCredentials(user, parts[2], null)) {
                return responses.getFailureNotAuthorized();
            }
            session.setInitiatingEntity(EntityImpl.parseUnchecked(user));
            state.setState(SessionState.AUTHENTICATED);
            return responses.getSuccess();
        }
    }

    /**
     * Vysper's codec, one stanza at a time in the JVM: its encoder and decoder share one static UTF-8
     * CharsetEncoder and CharsetDecoder (CharsetUtil) between all sessions and servers, and stanzas are
     * written from several delivery threads at once (a burst of chat messages to one user came out
     * garbled, and the client lost its connection and the messages).
     */
    private static class OneAtATimeCodec implements ProtocolCodecFactory {
        private static final Object CHARSETS = new Object();
        private final XMPPProtocolCodecFactory codec = new XMPPProtocolCodecFactory();

        @Override
        public ProtocolEncoder getEncoder(IoSession session) throws Exception {
            final ProtocolEncoder encoder = codec.getEncoder(session);
            return new ProtocolEncoder() {
                @Override
                public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
                    synchronized (CHARSETS) {
                        encoder.encode(session, message, out);
                    }
                }

                @Override
                public void dispose(IoSession session) throws Exception {
                    encoder.dispose(session);
                }
            };
        }

        @Override
        public ProtocolDecoder getDecoder(IoSession session) throws Exception {
            final ProtocolDecoder decoder = codec.getDecoder(session);
            return new ProtocolDecoder() {
                @Override
                public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
                    synchronized (CHARSETS) {
                        decoder.decode(session, in, out);
                    }
                }

                @Override
                public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
                    decoder.finishDecode(session, out);
                }

                @Override
                public void dispose(IoSession session) throws Exception {
                    decoder.dispose(session);
                }
            };
        }
    }

    /** Vysper's TCPEndpoint on the loopback address only (TCPEndpoint binds every address). */
    private static class LoopbackEndpoint implements Endpoint {
        private final int port;
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        LoopbackEndpoint(int port) {
            this.port = port;
        }

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws java.io.IOException {
            // one I/O thread: Vysper's decoder shares one static UTF-8 CharsetDecoder between sessions,
            // and two sessions decoding at once broke each other's streams
            acceptor = new NioSocketAcceptor(1);
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new OneAtATimeCodec()));
            chain.addLast("loggingFilter", new StanzaLoggingFilter());
            acceptor.setFilterChainBuilder(chain);
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }
}
