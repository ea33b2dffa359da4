package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;

/**
 * Starts the stand-in server once for the whole test run, before any test (and any test's
 * Application) starts, on the port of the setting server.url (surefire's listener).
 */
public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (!StubServer.running()) {
            new StubServer(StubServer.settingPort(), new File("stubs/server/data"));
        }
    }
}
