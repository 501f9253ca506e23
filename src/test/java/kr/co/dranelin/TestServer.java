package kr.co.dranelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The server stand-in on the address the build gives the app (dranelin.server), started once.
 */
public class TestServer {
    public static final String DEVICE_ID = "device-1";
    private static ApiServer server;

    /**
     * Gives the server this data and the device its id.
     */
    public static synchronized ApiServer load(String dataJson) throws Exception {
        // Set on every load so the app always reads this id, even after Robolectric resets
        // settings between tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Started once, on the port of the dranelin.server property; later loads only swap the
        // data, until down() stops it.
        if (server == null) {
            server = new ApiServer(URI.create(System.getProperty("dranelin.server")).getPort(), dataJson);
        } else {
            server.load(dataJson);
        }
        return server;
    }

    /**
     * Stops the server, so that calls fail as with no network; the next load starts it again.
     */
    public static synchronized void down() {
        server.stop();
        server = null;
    }

    /**
     * What the server answers to a GET of this path, as the app would ask it.
     */
    public static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty("dranelin.server") + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the main looper until the condition holds: Retrofit answers arrive through it.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every main-looper task that is due; answers posted from network threads may
            // come later, hence the loop and the sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
