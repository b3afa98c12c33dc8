package com.velralio.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs {@link AppStartRun} (the replacement server, then the app under Robolectric from its
 * Application and launcher to the home tabs, printing the screen and saving a screenshot).
 */
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
