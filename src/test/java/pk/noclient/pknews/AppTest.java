/*
 * Base class for the app's Robolectric tests. Before each test, startServers opens both mock
 * servers with one shared dispatcher, which records every request in requests and answers it from
 * the routes table; stopServers closes them after the test. Tests call route() before starting a
 * screen with start(), then use idleUntil() or request() to run the paused main looper until the
 * app's network work has come back. The static initializer runs once per class load: it builds
 * CERT and points the JVM's default trust store at it, so HTTPS calls to HOSTS reach the mock
 * server.
 */
package pk.noclient.pknews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.CommonMethods;

/**
 * Test host: the app's server names point at 127.0.0.2 (src/test/resources/hosts), where two
 * MockWebServers (http on 80, https on 443 with a certificate the JVM trusts) answer from the
 * routes a test sets. Also starts screens and idles the paused main looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each name here becomes a subject alternative name of CERT, so an HTTPS host missing from
     * this list fails hostname verification.
     */
    static final String[] HOSTS = {"youtube.appvendor.example", "www.videoapi.example", "channels.example",
            "www.videoapi.newsapp.example", "youtube.newsapp.example", "www.googleapis.com", "img.youtube.com"};
    static final HeldCertificate CERT;

    static {
        HeldCertificate.Builder builder = new HeldCertificate.Builder();
        for (String host : HOSTS) builder.addSubjectAlternativeName(host);
        CERT = builder.build();
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            // Loading with a null stream creates an empty store, which KeyStore requires before
            // any entry can be added.
            trust.load(null, null);
            trust.setCertificateEntry("test-server", CERT.certificate());
            // Resolved against the working directory and rewritten on every class load.
            File file = new File("target/test-truststore.p12");
            try (FileOutputStream out = new FileOutputStream(file)) {
                trust.store(out, "changeit".toCharArray());
            }
            // The default SSL context reads these properties when it is first built, so they have
            // to be set here, before any test connects. The password must match the one used to
            // store the file.
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            // Any failure here fails class initialisation, so every test in the subclasses errors
            // out.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keys are either "host/path" or a bare path. The map is concurrent because server threads
     * read it while the test thread writes it.
     */
    private final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    /**
     * Server threads append to this list while tests iterate it. JUnit creates a new instance for
     * each test, so each test starts with an empty list.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private MockWebServer http;
    private MockWebServer https;
    protected Context app;

    @Before
    public void startServers() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                // The port is cut from the Host header before the lookup. For example,
                // "channels.example:443" with path /api/youtube/channels tries
                // "channels.example/api/youtube/channels" first, then the bare path.
                MockResponse response = routes.get(request.getHeader("Host").replaceAll(":.*", "") + path);
                if (response == null) response = routes.get(path);
                // A request with no route gets a 404 whose body is still valid JSON.
                return response != null ? response : new MockResponse().setResponseCode(404).setBody("{}");
            }
        };
        InetAddress address = InetAddress.getByName("127.0.0.2");
        http = new MockWebServer();
        http.setDispatcher(dispatcher);
        http.start(address, 80);
        https = new MockWebServer();
        https.setDispatcher(dispatcher);
        // The false argument means the server does not act as a tunnelling proxy.
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERT).build().sslSocketFactory(), false);
        // Restricting HTTPS to HTTP/1.1 keeps the Host header that the dispatcher reads.
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        https.start(address, 443);
    }

    @After
    public void stopServers() throws Exception {
        http.shutdown();
        https.shutdown();
    }

    /** Answers path (or "host/path") with status 200 and this JSON. */
    protected void route(String path, String json) {
        route(path, 200, json);
    }

    /**
     * A later call with the same key replaces the earlier response. Tests use this to change what
     * the next page returns.
     */
    protected void route(String path, int code, String json) {
        routes.put(path, new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Waits for the app's request whose path starts with pathPrefix. */
    protected RecordedRequest request(String pathPrefix) {
        // A one-element array is used because the lambda cannot assign a local. The first match in
        // arrival order wins, and idleUntil fails the test rather than return nothing.
        final RecordedRequest[] found = new RecordedRequest[1];
        idleUntil(() -> {
            for (RecordedRequest r : requests) {
                if (r.getRequestUrl().encodedPath().startsWith(pathPrefix)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Idles the main looper until condition holds, for at most ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the network runs on real threads, not on the
        // looper's simulated clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work queued so far, including callbacks that network threads
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The short sleep gives the server and client threads time to make progress
                // between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached in time");
    }

    protected void config(String json) {
        CommonMethods.updateConfig(app, json);
    }

    /** The YouTube app, which playback needs, installed as on a device. */
    protected void installYouTube() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        // Registers a package under that name with the shadow package manager, so lookups for it
        // succeed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, and the idle then runs the
        // work those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next started intent,
        // or null when none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The name shown in the drawer row at position. */
    protected static String rowName(Activity parent, int position) {
        ListView list = parent.findViewById(R.id.left_drawer);
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so any
        // position works.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    /** The first view of this type in the dialog's content, depth first: for views built in code, without ids. */
    protected static <T extends View> T find(Dialog dialog, Class<T> type) {
        return find(dialog.findViewById(android.R.id.content), type);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, checking each view before its children, and returns null when no
        // view of the type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
