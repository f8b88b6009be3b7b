// Stands in for the app's backend server (REST API, static zips, domain config, media) on 127.0.0.1.
package stubs.server;

import static stubs.server.Store.m;
import static stubs.server.Store.now;

import com.elrovan.bridge.N0;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend on 127.0.0.1: domain config, the REST API under /api/v1/, static zips, images and media,
 * all from the seed data in stubs/server/data and the state built by earlier calls. Signatures and sealed
 * zips use the shared algorithm in com.elrovan.bridge.N0.
 */
public final class StubServer {
    private static final Set<String> UNSIGNED = Set.of("auth/guest", "ad/config", "ad/config/public", "ad/log", "config/features",
            "security/cdn-auth-config");
    private static final Pattern SIG = Pattern.compile("bK_(\\d{1,12})\\.[A-Za-z0-9_-]+");
    private static final long SKEW_SECS = 300;

    record Reply(int status, String type, byte[] body) {}

    private final Store st = new Store();
    private final Api api = new Api(st);
    private final Statics statics = new Statics(st);
    private final HttpServer server;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server = https;
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        st.base = "https://127.0.0.1:" + port();
    }

    /**
     * The app accepts only https origins: a self-signed certificate for 127.0.0.1, made once per JVM with
     * keytool, which this JVM's default trust store (javax.net.ssl.trustStore) is pointed at.
     */
    private static synchronized SSLContext tls() throws IOException {
        try {
            char[] pass = "elrovan-stub".toCharArray();
            File ks = new File(System.getProperty("java.io.tmpdir"), "elrovan-stub-tls.p12");
            if (!ks.exists()) {
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                        "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650", "-dname", "CN=127.0.0.1",
                        "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", ks.getPath(),
                        "-storepass", new String(pass), "-keypass", new String(pass)).inheritIO().start();
                if (p.waitFor() != 0) throw new IOException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(ks)) { store.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            // Builds the JDK's TLS tables now, while its own providers answer (Robolectric later puts Conscrypt first).
            ctx.createSSLEngine();
            System.setProperty("javax.net.ssl.trustStore", ks.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    /** What the service desk does by hand: answers the feedback thread [ticketId] (a test's own call). */
    public void deskReply(long ticketId, String text) { synchronized (st) { api.deskReply(ticketId, text); } }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = 0;
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        System.out.println("listening https://127.0.0.1:" + start(port).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply r;
            synchronized (st) {
                try {
                    r = route(ex, ex.getRequestMethod(), ex.getRequestURI().getRawPath(), body);
                } catch (Api.Halt h) {
                    r = json(h.status, h.body);
                } catch (RuntimeException e) {
                    r = json(500, m("code", 500, "message", String.valueOf(e), "data", null));
                }
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
            if (!head) ex.getResponseBody().write(r.body);
        }
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() { return json(404, m("code", 404, "message", "not found", "data", null)); }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (!part.isEmpty()) q.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private Reply route(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        if (path.startsWith("/api/v1/")) {
            String rel = path.substring(8);
            JsonElement json;
            try {
                json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                throw new Api.Halt(400, 400, "malformed JSON", null);
            }
            if (rel.equals("sign/challenge") && method.equals("POST")) return json(200, challenge(ex.getRequestHeaders(), json));
            if (!UNSIGNED.contains(rel)) checkSignature(ex, method, body);
            Map<String, Object> env = api.handle(method, rel, query(ex.getRequestURI().getRawQuery()), json, ex.getRequestHeaders());
            return env == null ? notFound() : json(200, env);
        }
        if (!method.equals("GET") && !method.equals("HEAD")) return notFound();
        switch (path) {
            case "/static/config/domain.json" -> {
                return json(200, m("config_scope", "package_v1", "package_name", "com.example.app", "static_domain", st.base,
                        "api_domain", st.base, "image_domain", st.base, "video_domain", st.base, "backup_domains", List.of(),
                        "version", st.site.features.get("static_version").getAsInt(), "update_time", now() / 1000));
            }
            case "/static/config/frame.png" -> { return new Reply(200, "image/png", Statics.frame()); }
            case "/static/config/koharu.bin" -> { return new Reply(200, "application/octet-stream", N0.engineBlob()); }
            default -> { }
        }
        if (path.startsWith("/legal/")) {
            byte[] page = statics.legalPage(path.substring(7));
            return page == null ? notFound() : new Reply(200, "text/html; charset=utf-8", page);
        }
        if (path.startsWith("/static/") && path.endsWith(".zip")) {
            checkSignature(ex, method, body);
            byte[] zip = statics.zip(path);
            return zip == null ? notFound() : new Reply(200, "application/zip", N0.seal(zip));
        }
        JsonElement dl = st.site.app_version.get("download_url");
        if (!dl.isJsonNull() && path.equals(dl.getAsString())) return new Reply(200, "application/vnd.android.package-archive", updatePackage());
        byte[] img = Statics.image(path);
        if (img != null) return new Reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
        byte[] wav = statics.media(path);
        return wav == null ? notFound() : new Reply(200, "audio/wav", wav);
    }

    /** The update at app_version.download_url: an archive naming the version it carries. */
    private byte[] updatePackage() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.json"));
            zip.write(Store.GSON.toJson(st.site.app_version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static Api.Halt reject(String reason) { return new Api.Halt(506, 506, "signature rejected", m("reason", reason)); }

    /** Checks X-Hiyori as N0.generateSignature makes it, over the wire URL (plus the nonce query when nonce headers come). */
    private void checkSignature(HttpExchange ex, String method, byte[] body) {
        Headers h = ex.getRequestHeaders();
        String sig = h.getFirst("X-Hiyori"), dev = h.getFirst("X-Device-ID");
        if (sig == null || dev == null || dev.isBlank()) throw reject("signature_missing");
        Matcher mt = SIG.matcher(sig);
        if (!mt.matches() || !"BK".equals(h.getFirst("X-Koharu"))) throw reject("signature_invalid");
        long ts = Long.parseLong(mt.group(1));
        if (Math.abs(now() / 1000 - ts) > SKEW_SECS) throw reject("signature_expired");
        String raw = ex.getRequestURI().getRawQuery();
        String url = "https://" + h.getFirst("Host") + ex.getRequestURI().getRawPath() + (raw == null ? "" : "?" + raw);
        String nonceId = h.getFirst("X-Hiyori-Nonce-ID");
        Store.Nonce n = null;
        long seq = -1;
        if (nonceId != null) {
            n = st.nonces.get(nonceId);
            String nonce = h.getFirst("X-Hiyori-Nonce");
            try { seq = Long.parseLong(String.valueOf(h.getFirst("X-Hiyori-Seq"))); } catch (NumberFormatException e) { throw reject("nonce_invalid"); }
            if (n == null || !n.nonce.equals(nonce) || !n.device.equals(dev) || n.expiresAt < now() / 1000 || seq < 0 || seq >= n.maxSeq)
                throw reject("nonce_invalid");
            if (n.used.contains(seq)) throw reject("nonce_replayed");
            url += (raw == null ? "?" : "&") + "__hiyori_nonce_id=" + nonceId + "&__hiyori_nonce=" + nonce + "&__hiyori_seq=" + seq;
        }
        byte[] expected = N0.sign(ts, url, method, body, dev).getBytes(StandardCharsets.UTF_8);
        if (!MessageDigest.isEqual(sig.getBytes(StandardCharsets.UTF_8), expected)) throw reject("signature_invalid");
        if (n != null) n.used.add(seq);
    }

    /** POST /api/v1/sign/challenge {device_id, package_name}: a nonce good for 5 minutes and 32 sequence numbers. */
    private Object challenge(Headers h, JsonElement json) {
        JsonElement d = json != null && json.isJsonObject() ? json.getAsJsonObject().get("device_id") : null;
        String dev = d != null && d.isJsonPrimitive() ? d.getAsString() : h.getFirst("X-Device-ID");
        if (dev == null || dev.isBlank()) throw new Api.Halt(400, 400, "device_id required", null);
        long nowSec = now() / 1000;
        st.nonces.values().removeIf(x -> x.expiresAt < nowSec);
        Store.Nonce n = new Store.Nonce();
        n.nonce = Api.hex(16);
        n.device = dev;
        n.expiresAt = nowSec + 300;
        n.maxSeq = 32;
        String id = "n_" + Api.hex(8);
        st.nonces.put(id, n);
        return m("code", 0, "message", "success", "data", m("nonce_id", id, "nonce", n.nonce, "expires_at", n.expiresAt, "max_seq", n.maxSeq));
    }
}
