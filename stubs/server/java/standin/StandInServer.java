/* Stand-in for the app's backend hosts: one in-memory HTTPS server per test JVM, written from the app's calls. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443 for every name in stubs/server/hosts, TLS on Conscrypt. Robolectric loads this class
 * once per sandbox, so the one server and what tests read of its state live in System.getProperties()
 * as plain JDK objects (see smsOutbox(), data(), reset()).
 */
public class StandInServer {
    private static final String SERVER = "standin.server";
    private static final String OUTBOX = "standin.smsOutbox";
    private static final String DATA = "standin.data";
    private static final String RESET = "standin.reset";
    private static final String REQUESTS = "standin.requests";
    private static final String LOGIN = "standin.login";
    private static final String STATE = "standin.state";

    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(SERVER) != null) return;
            try {
                FileChannel ch = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), "standin-https-443.lock"), "rw").getChannel();
                FileLock lock = ch.tryLock();
                if (lock == null) {
                    System.err.println("standin: another JVM holds :443, waiting");
                    lock = ch.lock();
                }
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = StandInServer.class.getResourceAsStream("/standin.p12")) {
                    ks.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
                kmf.init(ks, "changeit".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
                ssl.init(kmf.getKeyManagers(), null, null);

                final State state = new State();
                final Router router = new Router(state);
                AccountRoutes.register(router, state);
                ProfileRoutes.register(router, state);
                HomeRoutes.register(router, state);
                ShopRoutes.register(router, state);
                OrderRoutes.register(router, state);
                FuboRoutes.register(router, state);
                MessageRoutes.register(router, state);
                SearchRoutes.register(router, state);
                HealthRoutes.register(router, state);
                LiveRoutes.register(router, state);
                WalletRoutes.register(router, state);

                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", (HttpExchange ex) -> router.handle(ex));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-https");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                System.getProperties().put(OUTBOX, state.smsOutbox);
                System.getProperties().put(DATA, state.data);
                System.getProperties().put(RESET, (Runnable) state::reset);
                System.getProperties().put(REQUESTS, state.requests);
                System.getProperties().put(LOGIN, (java.util.function.IntFunction<String>) state::newToken);
                System.getProperties().put(STATE, state);
                System.getProperties().put("standin.lock", lock);
                System.getProperties().put(SERVER, server);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** Mobile -> the last SMS code the stand-in sent to it (and not yet used to log in). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> smsOutbox() {
        ensureStarted();
        return (Map<String, String>) System.getProperties().get(OUTBOX);
    }

    /** The live data, as read from seed.json and changed by requests: "users" -> list of maps, and so on. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> data() {
        ensureStarted();
        return (Map<String, Object>) System.getProperties().get(DATA);
    }

    /** Back to the seed: data, SMS outbox and tokens. */
    public static void reset() {
        ensureStarted();
        ((Runnable) System.getProperties().get(RESET)).run();
    }

    /** What the server received, in order since the last reset: "METHOD host path?{query params}" then, after a newline, {body params}. */
    @SuppressWarnings("unchecked")
    public static java.util.List<String> requests() {
        ensureStarted();
        return (java.util.List<String>) System.getProperties().get(REQUESTS);
    }

    /** A token for the user with this id, as a login would give (for tests that start logged in). */
    @SuppressWarnings("unchecked")
    public static String tokenFor(int userId) {
        ensureStarted();
        return ((java.util.function.IntFunction<String>) System.getProperties().get(LOGIN)).apply(userId);
    }

    /** Runs the action while the stand-in holds its answers back (a request waits until the action ends), as a slower network would. */
    public static void holdingAnswers(Runnable action) {
        ensureStarted();
        synchronized (System.getProperties().get(STATE)) {
            action.run();
        }
    }
}
