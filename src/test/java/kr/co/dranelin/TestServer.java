package kr.co.dranelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The server stand-in on the address the build gives the app (dranelin.server), started once.
 */
public class TestServer {
    private static ApiServer server;

    public static synchronized ApiServer load(String dataJson) throws Exception {
        if (server == null) {
            server = new ApiServer(URI.create(System.getProperty("dranelin.server")).getPort(), dataJson);
        } else {
            server.load(dataJson);
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: Retrofit answers arrive through it.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
