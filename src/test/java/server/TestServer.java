package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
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
            // the test's first use of the server: the requests of the app's start land first
            settledFor = RuntimeEnvironment.getApplication();
            settle();
        }
        return server;
    }

    /**
     * Runs the main looper until nothing that the test's app started is in flight: no message is due
     * on the main looper and no thread of the app runs (a thread that sends a request runs until it
     * has read the answer and handed it to the main looper). A thread just handed work takes a moment
     * to start running, so that has to hold for a tenth of a second on end. Fails after 30 s.
     */
    public static void settle() {
        ClassLoader app = Thread.currentThread().getContextClassLoader();
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 100) {
            String running = running(app);
            if (!shadowOf(Looper.getMainLooper()).isIdle() || running != null) {
                quietSince = System.currentTimeMillis();
            }
            if (quietSince - start > 30000) {
                throw new AssertionError("still in flight after 30 s: " + running);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A thread of the app (one that the sandbox's code started) that runs now, by name and stack, or null. */
    private static String running(ClassLoader app) {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int n = root.enumerate(threads);
        for (int i = 0; i < n; i++) {
            Thread t = threads[i];
            if (t != Thread.currentThread() && t.getContextClassLoader() == app && t.getState() == Thread.State.RUNNABLE) {
                return t.getName() + " " + Arrays.toString(t.getStackTrace());
            }
        }
        return null;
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
