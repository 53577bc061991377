package com.baidu.image;

import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.dnsproxy.DnsCache;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.PersistenceManager;
import com.baidu.image.framework.operation.ThreadPoolManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The app's server for tests: a server on 127.0.0.1 that the app is pointed at, answering each path
 * with the JSON given for it (a path with no answer gets 503) and keeping what was sent to it.
 */
public class LocalServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server and points the app's server address setting at it. */
    public static LocalServer start() throws IOException {
        LocalServer localServer = new LocalServer();
        pointAt("http://127.0.0.1:" + localServer.server.getAddress().getPort() + "/");
        return localServer;
    }

    /** Readies what the app shares between tests for a new server, and points the app at url. */
    public static void pointAt(String url) {
        wakeEventBuses();
        enableClicks();
        finishResumePasses();
        freshPersistencePools();
        freshDnsCache();
        BaiduImageApplication.getInstance().getUrlReplacer().setServerUrl(url);
    }

    /**
     * The DNS proxy's cache keeps the file of the first app it was made for, which an earlier test's
     * server may have filled; the proxy then asks for those names alone, or for none. Each test's app
     * starts without one, and the proxy asks for its group's names.
     */
    private static void freshDnsCache() {
        DnsCache.getInstance(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(DnsCache.class, "cacheFile",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "dns-proxy.srl"));
    }

    /**
     * Each app start resumes the operations saved in storage five seconds later, and an operation
     * saves itself as soon as it is made, so a test's own upload could be resumed a second time
     * while it runs. Interrupting the waiting resume pass lets it run now, before the test's work.
     */
    private static void finishResumePasses() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("com.baidu.image.framework.operation.ResumeThread")) {
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Saved operations run one at a time on a pool that outlives each test's app; one still waiting
     * to retry a request of an earlier test would hold back this test's own. Each test gets new pools.
     */
    private static void freshPersistencePools() {
        try {
            Field pools = PersistenceManager.class.getDeclaredField("threadPools");
            pools.setAccessible(true);
            // The old pools finish what they hold and let their idle threads go.
            for (Field pool : ThreadPoolManager.class.getDeclaredFields()) {
                pool.setAccessible(true);
                Object executor = pool.get(pools.get(null));
                if (executor instanceof ExecutorService) {
                    ((ExecutorService) executor).shutdown();
                }
            }
            pools.set(null, new ThreadPoolManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's event buses outlive each test's app. When an earlier test ended while a bus had an
     * answer waiting for the main thread, Robolectric dropped that message and the bus, still
     * marked busy, sent no answer to the main thread again. A new message to its poster runs it.
     */
    public static void wakeEventBuses() {
        EventBus[] buses = {FrameworkManager.getInstance().getSettings().getUiBus(),
                FrameworkManager.getInstance().getSettings().getNetworkBus(),
                AppManager.getInstance().getCacheManager().getUiBus(),
                AppManager.getInstance().getCacheManager().getNetworkBus()};
        try {
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            for (EventBus bus : buses) {
                Handler handler = (Handler) poster.get(bus);
                handler.sendMessage(handler.obtainMessage());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife drops clicks until the frame after the last one, which it marks in a static that
     * outlives each test's app; a click on a view that never drew again left it closed.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static LocalServer viewImageServer;

    /**
     * The older app's server: its host setting (system property viewimage.image.host) is read once,
     * when its first class loads, so one server answers it for the whole run; each test class that
     * asks for it gets it without the answers and requests of the classes before.
     */
    public static synchronized LocalServer forViewImage() throws IOException {
        if (viewImageServer == null) {
            viewImageServer = new LocalServer();
            System.setProperty("viewimage.image.host", "http://127.0.0.1:" + viewImageServer.server.getAddress().getPort());
        }
        viewImageServer.answers.clear();
        viewImageServer.requests.clear();
        return viewImageServer;
    }

    /** Answers requests to path (e.g. "/app/hot", or with its query "/wise/navigation?req=star") with json from now on. */
    public LocalServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** Each request to path as its decoded query and form, in order. */
    public List<String> requests(String path) {
        List<String> sent = new ArrayList<String>();
        synchronized (requests) {
            for (String[] request : requests) {
                if (request[0].equals(path)) {
                    try {
                        sent.add(URLDecoder.decode(request[1], "UTF-8"));
                    } catch (IllegalArgumentException e) {
                        // a multipart body with binary parts (a JPEG) is kept as it came
                        sent.add(request[1]);
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        return sent;
    }

    /** The query and form parameters of each request to path, in order. */
    public List<Map<String, String>> params(String path) {
        List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
        synchronized (requests) {
            for (String[] request : requests) {
                if (request[0].equals(path)) {
                    sent.add(parse(request[1]));
                }
            }
        }
        return sent;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return params;
    }

    /**
     * Runs the main looper until condition is met, for at most a minute: operations left running by
     * earlier tests in the same JVM (a retry waits 30 s) can hold the app's shared pools for a while.
     */
    public static void idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.met()) {
            throw new AssertionError("not met in time");
        }
    }

    public interface Condition {
        boolean met();
    }

    public void stop() {
        server.stop(0);
        BaiduImageApplication.getInstance().getUrlReplacer().setServerUrl(null);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        InputStream body = exchange.getRequestBody();
        byte[] buf = new byte[1024];
        for (int n; (n = body.read(buf)) > 0; ) {
            in.write(buf, 0, n);
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(new String[] {path, (query == null ? "" : query + "&") + in.toString("UTF-8")});
        String answer = query != null && answers.containsKey(path + "?" + query) ? answers.get(path + "?" + query) : answers.get(path);
        byte[] reply = (answer == null ? "" : answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // Not 404: the app retries a 404 every 30 s, up to 1000 times, on a pool the later tests share.
        exchange.sendResponseHeaders(answer == null ? 503 : 200, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** Whether the app showed a toast with text (its toasts carry the text in their own view). */
    public static boolean toastShown(String text) {
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView content = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_content);
            if (content != null && text.contentEquals(content.getText())) {
                return true;
            }
        }
        return false;
    }
}
