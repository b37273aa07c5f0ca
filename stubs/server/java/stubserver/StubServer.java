/*
 * Stand-in for the app's web back end (not the real service): a small HTTPS server on 127.0.0.1 that
 * answers the paths the app calls from the JSON files under stubs/server/data. Its certificate is
 * self-signed and made at start; the JVM trusts it through javax.net.ssl.trustStore.
 * Each class in stubserver.handlers answers the paths its paths() names ("/folder/*": every path under
 * the folder that no handler names); /static/<file> serves
 * stubs/server/data/static/<file>, from the byte a "Range: bytes=N-" header names.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The key store of the first server in this JVM: servers started later (another class loader) reuse it. */
    private static final String KEYSTORE_PROPERTY = "stubserver.keystore";
    private static final String PASSWORD = "stubserver";
    private static final Map<String, Handler> ROUTES = new TreeMap<>();
    private static final List<String> REQUESTS = new ArrayList<>();
    private static HttpsServer server;

    private StubServer() {
    }

    /**
     * Starts the server, trusted by the JVM's default TLS setup, and returns its host,
     * "127.0.0.1:PORT". Later calls return the running server's host.
     */
    public static synchronized String start() throws Exception {
        if (server != null) {
            return Data.host;
        }
        loadHandlers();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(makeTls()));
        https.createContext("/", StubServer::dispatch);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        server = https;
        Data.host = "127.0.0.1:" + https.getAddress().getPort();
        return Data.host;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops what writes have kept: the next request reads the data files again. */
    public static void reset() {
        Data.reset();
    }

    /** The requests served since the last call, "METHOD /path?query -> status", oldest first. */
    public static List<String> takeRequests() {
        synchronized (REQUESTS) {
            List<String> taken = new ArrayList<>(REQUESTS);
            REQUESTS.clear();
            return taken;
        }
    }

    /** Runs the server alone until killed; prints its host. */
    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /**
     * A self-signed certificate for 127.0.0.1, made with keytool once per JVM; a copy of it becomes
     * the JVM's trust store.
     */
    private static SSLContext makeTls() throws Exception {
        String keyFile = System.getProperty(KEYSTORE_PROPERTY);
        if (keyFile == null) {
            keyFile = makeCertificate();
            System.setProperty(KEYSTORE_PROPERTY, keyFile);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keyFile))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the providers, and the JDK's TLS classes, set up
        // once per JVM on first use, fail on its EC parameters: they are set up here without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
        return tls;
    }

    private static String makeCertificate() throws Exception {
        Path dir = Files.createTempDirectory("stubserver");
        Path keyFile = dir.resolve("server.p12");
        Path trustFile = dir.resolve("trust.p12");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyFile.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyFile)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stubserver", keys.getCertificate("server"));
        try (OutputStream out = Files.newOutputStream(trustFile)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        for (Path file : new Path[] {dir, keyFile, trustFile}) {
            file.toFile().deleteOnExit();
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return keyFile.toString();
    }

    /** Registers every class in stubserver.handlers (compiled into a class directory). */
    private static void loadHandlers() throws Exception {
        ClassLoader loader = StubServer.class.getClassLoader();
        URL dir = loader.getResource("stubserver/handlers");
        if (dir == null) {
            throw new IOException("stubserver/handlers not on the class path");
        }
        File[] files = new File(dir.toURI()).listFiles((d, name) -> name.endsWith(".class") && !name.contains("$"));
        for (File file : files) {
            String name = "stubserver.handlers." + file.getName().replace(".class", "");
            Handler handler = (Handler) Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
            for (String path : handler.paths()) {
                ROUTES.put(path, handler);
            }
        }
    }

    /** The handler that names the path, or else the one that names a folder above it as "/folder/*". */
    private static Handler route(String path) {
        Handler handler = ROUTES.get(path);
        for (int slash = path.lastIndexOf('/'); handler == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            handler = ROUTES.get(path.substring(0, slash + 1) + "*");
        }
        return handler;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = Request.read(exchange);
            Handler handler = route(request.path);
            if (handler != null) {
                synchronized (StubServer.class) {
                    response = handler.handle(request);
                }
            } else if (request.path.startsWith("/static/") && !request.path.contains("..")) {
                String range = request.header("Range");
                long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.replaceAll("\\D", "")) : 0;
                response = Response.fileFrom(Data.dir().resolve(request.path.substring(1)), from);
            } else {
                response = Response.status(404, "no stand-in for " + request.path);
            }
        } catch (Exception e) {
            response = Response.status(500, e.toString());
        }
        synchronized (REQUESTS) {
            REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + response.status);
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }
}
