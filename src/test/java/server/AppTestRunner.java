package server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Robolectric's runner for the app's tests: at each test's end, before Robolectric tears the test's
 * app down, it waits until nothing that app started is in flight (TestServer.settle), so that what
 * the app asked the stand-in server is answered and handled inside that test, not in the next one.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // TestServer as the test's sandbox loaded it, so that it drives that sandbox's main looper
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(TestServer.class.getName()).getMethod("settle").invoke(null);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
