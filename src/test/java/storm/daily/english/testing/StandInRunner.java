/*
 * Runs tests under Robolectric while one StandInServer serves the whole JVM; the first runner
 * built starts it and stores its base URL in the system property named by
 * Constants.SERVER_PROPERTY. The class loader config keeps the server package and org.sqlite out
 * of Robolectric's instrumented loading.
 */
package storm.daily.english.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import storm.daily.english.utils.Constants;
import stormserver.StandInServer;

/**
 * Robolectric with the stand-in server (stubs/server) started once per JVM, outside Robolectric's
 * sandbox, and the app's one setting (storm.server) pointing at it.
 */
public class StandInRunner extends RobolectricTestRunner {
    private static StandInServer server;

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Locking on the class lets runners built on parallel threads start only one server, and
        // the static field keeps it for every later test class.
        synchronized (StandInRunner.class) {
            if (server == null) {
                server = StandInServer.start(0);
                System.setProperty(Constants.SERVER_PROPERTY, server.getBaseUrl());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Packages that are not acquired load outside Robolectric's sandbox loader, so each
        // sandbox sees the same classes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stormserver")
                .doNotAcquirePackage("org.sqlite")
                .build();
    }
}
