package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The stand-in server for tests: the one StubServerListener started for the test run on the port
 * of the setting server.url (so it is up before any test's Application starts), or, run without
 * that listener, one started here; and a wait that drives the main looper the way a device's would.
 */
public final class TestServer {
    private static StubServer server;
    private static Object settledFor;

    public static synchronized StubServer get() {
        if (server == null && StubServer.running()) {
            server = StubServer.attach();
        }
        if (server == null) {
            try {
                server = new StubServer(StubServer.settingPort(), new File("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (settledFor != RuntimeEnvironment.getApplication()) {
            settledFor = RuntimeEnvironment.getApplication();
            settle();
        }
        return server;
    }

    /**
     * Lets the answers that a former test's screens still had on the way arrive and run, before this
     * test's screens start: runs the main looper until no request has come for a quarter second.
     */
    private static void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int seen = -1;
        while (System.currentTimeMillis() - quietSince < 250 && System.currentTimeMillis() - start < 3000) {
            int count = server.calls().size();
            if (count != seen) {
                seen = count;
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the request to path and returns it. */
    public static StubServer.Call await(final String path) {
        final StubServer.Call[] found = new StubServer.Call[1];
        until(() -> {
            for (StubServer.Call c : get().calls()) {
                if (c.path.equals(path)) {
                    found[0] = c;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
