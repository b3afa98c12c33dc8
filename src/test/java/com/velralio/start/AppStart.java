package com.velralio.start;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * The README's start command: runs {@link AppStartRun} (the replacement server, then the app under Robolectric from its
 * Application and launcher to the home tabs, printing the screen and saving a screenshot).
 * <p>
 * exec:java's class loader takes javax.xml from the android jar on the class path before the JDK's (whose XML parser the
 * tests' JVM uses; the android one needs a native part that is absent here), so the run goes through a loader over the
 * same class path that asks the JDK first, as the tests' JVM does.
 */
public class AppStart {
    public static void main(String[] args) throws Exception {
        URL[] classPath = ((URLClassLoader) AppStart.class.getClassLoader()).getURLs();
        ClassLoader loader = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        Object result = loader.loadClass("org.junit.runner.JUnitCore").getMethod("runClasses", Class[].class)
                .invoke(null, (Object) new Class<?>[] {loader.loadClass(AppStartRun.class.getName())});
        for (Object failure : (List<?>) result.getClass().getMethod("getFailures").invoke(result)) {
            System.out.println("START FAILED: " + failure.getClass().getMethod("getTrace").invoke(failure));
        }
        System.exit((Boolean) result.getClass().getMethod("wasSuccessful").invoke(result) ? 0 : 1);
    }
}
