/*
 * Base for the SDK tests: each test starts with the SDK's statics reset by reflection, logging off
 * and a fresh FontServiceStub serving stubs/data, and ends by stopping whatever server the service
 * field then holds. The helpers wrap every asynchronous SDK call in a Recorder and pump the main
 * looper through await until an outcome line appears, failing after 30 seconds. serve, send, url
 * and pointDownloadAt let a test bring in a plain HTTP server and send one font's download there.
 */
package com.galvovex.foundersdk;

import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.galvovex.foundersdk.CloudCenter.CloudFontImpl;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterDownFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetVisableFonts;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontObject;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.DownCenter.DownloadDao;
import com.galvovex.foundersdk.config.AppConfig;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Prefs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fontservice.FontServiceStub;

/**
 * Starts the font service's stand-in on a free loopback port, points the SDK at it, and clears the
 * SDK's singletons, which keep their state across tests in one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestCase {

    /**
     * The pair the service accepts; tests change the key to get a refusal.
     */
    static final String APP_ID = "demo-app";
    static final String APP_KEY = "demo-key";

    HttpServer service;
    Context context;

    @Before
    public void startService() throws Exception {
        // Reset before the new server starts, so no instance built in an earlier test carries
        // over.
        clearSingletons();
        AppConfig.logEnabled = false;
        context = RuntimeEnvironment.getApplication();
        service = pointAtNewService();
    }

    /** Clears the SDK's singletons, as a new start of the app does. */
    static void clearSingletons() throws Exception {
        setStatic(FontCenter.class, "fontCenter", null);
        setStatic(FontCenter.class, "fontCenterImplement", null);
        setStatic(CloudFontImpl.class, "instance", null);
        ((Map) getStatic(CloudFontImpl.class, "downloadTasks")).clear();
        setStatic(DownloadDao.class, "instance", null);
        setStatic(Prefs.class, "preferences", null);
        setStatic(AppController.class, "instance", null);
    }

    /** Starts a stand-in that knows no tokens yet and points the SDK's requests at it. */
    static HttpServer pointAtNewService() throws Exception {
        // Port 0 lets the system choose a free port, so servers started in one test never clash.
        HttpServer server = FontServiceStub.start(0, Paths.get("stubs/data"));
        String base = url(server) + "mt.php/";
        Constants.startUrl = base + "Start/index";
        Constants.fontListUrl = base + "SdkFontlist/index.html";
        Constants.sdkLogUrl = base + "SdkLog/index";
        return server;
    }

    /** Starts a server other than the stand-in on a free loopback port, for answers that it never gives. */
    static HttpServer serve(HttpHandler handler) throws Exception {
        // Port 0 takes a free port; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        // A cached pool runs each exchange on its own thread, so a slow answer doesn't hold up a
        // concurrent request; without an executor all exchanges share the single server thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** Answers 200 with body, of the length given; a length of 0 sends it chunked, with none. */
    static void send(HttpExchange exchange, long length, byte[] body) throws IOException {
        // HttpServer treats length 0 as chunked transfer of any length; -1 would mean no body.
        exchange.sendResponseHeaders(200, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Has the listed font downloaded from url instead of the stand-in. */
    static void pointDownloadAt(int fontId, String url) throws Exception {
        // fontMap is private to CloudFontImpl, hence reflection; the map's get boxes fontId to an
        // Integer key.
        Field fontMap = CloudFontImpl.class.getDeclaredField("fontMap");
        fontMap.setAccessible(true);
        ((FontObject) ((Map) fontMap.get(CloudFontImpl.getInstance())).get(fontId)).setDownurl(url);
    }

    @After
    public void stopService() {
        // stop(0) doesn't wait for exchanges in progress.
        service.stop(0);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the main looper, where Volley and AsyncTask deliver, until done holds. */
    static void await(Callable<Boolean> done) throws Exception {
        // A real-time limit; fail throws AssertionError and ends the test.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Advances the looper clock 10 ms and runs what is due; the real sleep gives network
            // threads time to progress.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    FontCenter center() {
        return FontCenter.getInstance(context, APP_ID, APP_KEY);
    }

    /** Runs onInit and waits for its outcome. */
    Recorder init(FontCenter center) throws Exception {
        Recorder recorder = new Recorder();
        // The one-argument onInit uses the id and key given to getInstance, as the empty-id test
        // shows.
        center.onInit(recorder);
        recorder.awaitEnd();
        return recorder;
    }

    /** Signs in and lists the service's fonts. */
    ArrayList<FounderFont> initAndList() throws Exception {
        init(center());
        Recorder recorder = new Recorder();
        center().getFondList(context, recorder);
        recorder.awaitEnd();
        // Null when the listing failed.
        return recorder.fonts;
    }

    Recorder download(int fontId) throws Exception {
        Recorder recorder = new Recorder();
        center().downFont(context, fontId, recorder);
        recorder.awaitEnd();
        return recorder;
    }

    ArrayList<FounderFont> visibleFonts() {
        Recorder recorder = new Recorder();
        center().getVisiableFontList(recorder);
        // Read right after the call with no waiting, so callers rely on the list being delivered
        // during the call.
        return recorder.fonts;
    }

    JSONArray storedRecords() throws Exception {
        String stored = Prefs.getString(context, Constants.statisticsKey);
        // No stored value counts as an empty array, so tests can ask for length before any record
        // exists.
        return new JSONArray(stored == null ? "[]" : stored);
    }

    /** Takes every callback of the SDK's listeners as a line: "success …", "failed …", "progress …". */
    static class Recorder implements FontCenterInitListener, FontCenterGetFontListListener,
            FontCenterDownFontListener, FontCenterGetVisableFonts, FontCenterGetFontListener {
        /**
         * Callbacks may arrive on another thread than the test reads from, hence the synchronized
         * list and volatile fields.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        volatile ArrayList<FounderFont> fonts;
        volatile TextView view;
        volatile Typeface typeface;

        public void onSuccess() {
            events.add("success");
        }

        public void onSuccess(ArrayList fonts) {
            // fonts is set before the line is added, so once awaitEnd sees success the list is
            // already there.
            this.fonts = fonts;
            events.add("success");
        }

        public void onSuccess(int fontId) {
            events.add("success " + fontId);
        }

        public void onSuccess(TextView view, Typeface typeface) {
            this.view = view;
            this.typeface = typeface;
            events.add("success");
        }

        public void onFailed(int code, String msg) {
            events.add("failed " + code + " " + msg);
        }

        public void onFailed() {
            events.add("failed");
        }

        public void downloading(int fontId, int percent) {
            events.add("progress " + fontId + " " + percent);
        }

        String last() {
            // An empty string rather than an exception, so awaitEnd can poll before any callback.
            return events.isEmpty() ? "" : events.get(events.size() - 1);
        }

        void awaitEnd() throws Exception {
            // Progress lines don't end the wait; only a success or failed line does.
            await(() -> last().startsWith("success") || last().startsWith("failed"));
        }
    }
}
