/*
 * Stand-in for the Solleria auction server (test and start-command use only; not the real service).
 *
 * One HTTPS server on 127.0.0.1:443 for every placeholder host of the app (www.auction.example, api.market.example, ...),
 * routing by path only. Its state lives in memory, seeded from stubs/server/seed.json; Api computes every answer.
 * The app reaches it through settings only: -Djdk.net.hosts.file=stubs/server/hosts and
 * -Djavax.net.ssl.trustStore=target/server.jks (the keystore made by keytool, see stubs/server/README.md).
 *
 * Use from tests:  AuctionServer server = AuctionServer.start();  ...  server.makePaid("test@mail.example");  server.stop();
 * System properties: solleria.stub.keystore (default target/server.jks, password "solleria"),
 *                    solleria.stub.seed (default stubs/server/seed.json), solleria.stub.log=true (one line per request).
 */
package com.solleria.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.lang.management.ManagementFactory;
import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AuctionServer {
    /** The operations of the running server, registered JVM-wide (JMX) so that every class loader of the JVM reaches it. */
    public interface ControlMBean {
        void stop();

        void reset();

        void makePaid(String mailAddress);

        void setMaintenance(String message);

        void setSocketPort(int port);

        int bidCount(int itemId);

        String itemField(int itemId, String name);
    }

    private static final String NAME = "com.solleria.stub.server:type=AuctionServer";
    private static final Pattern ITEM_IMAGE = Pattern.compile("item(\\d+)_(\\d+)\\.png");
    private static final Pattern USER_IMAGE = Pattern.compile("user(\\d+)\\.png");

    private final ControlMBean control;

    private AuctionServer(ControlMBean control) {
        this.control = control;
    }

    /** Starts the server on 127.0.0.1:443, or returns a handle on the one already running in this JVM. */
    public static AuctionServer start() {
        MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
        synchronized (jmx) {
            try {
                ObjectName name = new ObjectName(NAME);
                if (!jmx.isRegistered(name)) {
                    Core core = new Core();
                    core.open();
                    jmx.registerMBean(new StandardMBean(core, ControlMBean.class), name);
                }
                return new AuctionServer(JMX.newMBeanProxy(jmx, name, ControlMBean.class));
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in auction server cannot start on 127.0.0.1:443: " + e, e);
            }
        }
    }

    /** Stops the server of this JVM and drops its state; start() afterwards begins again from the seed. */
    public void stop() {
        control.stop();
    }

    /** Drops every change (sessions, new users, watches, paid users, ...) and reloads the seed. */
    public void reset() {
        control.reset();
    }

    /** Makes the user with this mail address a paid member. Tests only: nothing else can make a user paid. */
    public void makePaid(String mailAddress) {
        control.makePaid(mailAddress);
    }

    /** Puts the server under maintenance with this notice (every answer says so), or back in service with null. */
    public void setMaintenance(String message) {
        control.setMaintenance(message);
    }

    /** Points the real-time items' socketPort at this port (tests: one nothing listens on), or back at RealtimeSocket with 0. */
    public void setSocketPort(int port) {
        control.setSocketPort(port);
    }

    /** The number of bids the item holds (tests read what a job placed). */
    public int bidCount(int itemId) {
        return control.bidCount(itemId);
    }

    /** A field the item was listed with, under the form's name (tests read what a listing sent), or null. */
    public String itemField(int itemId, String name) {
        return control.itemField(itemId, name);
    }

    public static void main(String[] args) throws InterruptedException {
        AuctionServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in auction server on https://127.0.0.1:443/ (stop it with Ctrl-C or kill)");
        Thread.sleep(Long.MAX_VALUE);
    }

    /** The server itself: HTTPS listener, state and endpoints. */
    private static final class Core implements ControlMBean {
        private HttpsServer server;
        private ExecutorService pool;
        private State state;
        private Api api;
        private byte[] png;
        private RealtimeSocket socket;

        void open() throws Exception {
            reset();
            png = blankPng(200, 200);
            char[] password = System.getProperty("solleria.stub.keystore.password", "solleria").toCharArray();
            File keystore = new File(System.getProperty("solleria.stub.keystore", "target/server.jks"));
            KeyStore ks = KeyStore.getInstance(keystore, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = tlsContext();
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-auction-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", this::exchange);
            server.start();
            socket = new RealtimeSocket(this, () -> state);
        }

        /**
         * Conscrypt when it is on the class path (Robolectric puts it there and installs it as the first provider; the JDK's
         * own TLS then fails on its first handshake), else the JVM's default TLS.
         */
        private static SSLContext tlsContext() throws Exception {
            try {
                Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
                return SSLContext.getInstance("TLS", conscrypt);
            } catch (ReflectiveOperationException | LinkageError e) {
                return SSLContext.getInstance("TLS");
            }
        }

        @Override
        public void stop() {
            server.stop(0);
            pool.shutdownNow();
            socket.stop();
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(NAME));
            } catch (Exception ignored) {
                // already gone
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized void reset() {
            try {
                String seed = System.getProperty("solleria.stub.seed", "stubs/server/seed.json");
                state = new State((Map<String, Object>) Json.parse(Files.readString(Paths.get(seed), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the seed of the stand-in auction server: " + e, e);
            }
            api = new Api(state);
        }

        @Override
        public synchronized void makePaid(String mail) {
            State.User u = state.userByMail(mail);
            if (u == null) throw new IllegalArgumentException("No user with the mail address " + mail);
            u.paid = true;
        }

        @Override
        public synchronized void setMaintenance(String message) {
            state.maintenance = message;
        }

        @Override
        public synchronized void setSocketPort(int port) {
            state.socketPort = port;
        }

        @Override
        public synchronized int bidCount(int itemId) {
            return state.items.get(itemId).bids;
        }

        @Override
        public synchronized String itemField(int itemId, String name) {
            Object value = state.items.get(itemId).fields.get(name);
            return value == null ? null : value.toString();
        }

        // ---- HTTP ----

        private void exchange(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                if (path.startsWith("/img/")) {
                    boolean known;
                    byte[] uploaded;
                    synchronized (this) {
                        known = imageExists(path.substring(5));
                        uploaded = state.uploads.get(path.substring(5));
                    }
                    send(ex, known ? 200 : 404, "image/png", known ? (uploaded != null ? uploaded : png) : new byte[0]);
                    return;
                }
                Api.Call c = new Api.Call();
                c.path = path;
                parseForm(ex.getRequestURI().getRawQuery(), c.p);
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), c.p);
                String token = cookie(ex.getRequestHeaders().get("Cookie"));
                Map<String, Object> answer;
                String page = null;
                synchronized (this) {
                    c.session = token == null ? null : state.sessions.get(token);
                    c.user = c.session == null ? null : state.users.get(c.session.userId);
                    answer = api.handle(c);
                    if (answer == null && !path.contains("ServiceApi/")) page = api.page(c);
                }
                if (page != null) { // a site page for the app's web views
                    send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                int status = 200;
                if (answer == null) {
                    status = 404;
                    answer = new LinkedHashMap<>();
                    answer.put("resultCode", 0);
                    answer.put("error_list", List.of(Map.of("error_code", "NotFound", "error_field", "",
                            "error_message", "No such API: " + path)));
                }
                for (String sc : c.setCookies) ex.getResponseHeaders().add("Set-Cookie", sc);
                String json = Json.write(answer);
                if (Boolean.getBoolean("solleria.stub.log")) {
                    System.err.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                            + path + " " + c.p + " -> " + status + " " + json);
                }
                send(ex, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                String json = Json.write(Map.of("resultCode", 0, "error_list",
                        List.of(Map.of("error_code", "ErrServer", "error_field", "", "error_message", String.valueOf(e)))));
                send(ex, 500, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        }

        private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }

        /** Form bodies as the Api classes build them (some values are not URL-encoded, so undecodable text is kept as is). */
        @SuppressWarnings("unchecked")
        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isBlank()) return;
            if (text.trim().startsWith("{")) {
                ((Map<String, Object>) Json.parse(text.trim())).forEach((k, v) -> into.put(k, String.valueOf(v)));
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private static String cookie(List<String> headers) {
            if (headers == null) return null;
            for (String h : headers) {
                for (String part : h.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("A=") && p.length() > 2) return p.substring(2);
                }
            }
            return null;
        }

        private boolean imageExists(String name) {
            Matcher m = ITEM_IMAGE.matcher(name);
            if (m.matches()) {
                State.Item it = state.items.get(Integer.parseInt(m.group(1)));
                int n = Integer.parseInt(m.group(2));
                return it != null && n >= 1 && n <= it.images;
            }
            m = USER_IMAGE.matcher(name);
            return m.matches() && state.users.containsKey(Integer.parseInt(m.group(1)));
        }

        /** A blank light-grey RGB PNG, written by hand (no AWT). */
        private static byte[] blankPng(int w, int h) throws IOException {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                java.util.Arrays.fill(row, (byte) 0xEE);
                row[0] = 0; // filter: none
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            CRC32 crc = new CRC32();
            crc.update(type.getBytes(StandardCharsets.US_ASCII));
            crc.update(data);
            out.write(ByteBuffer.allocate(4).putInt(data.length).array());
            out.write(type.getBytes(StandardCharsets.US_ASCII));
            out.write(data);
            out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
