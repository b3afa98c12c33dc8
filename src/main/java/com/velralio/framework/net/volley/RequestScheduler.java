package com.velralio.framework.net.volley;

import com.velralio.framework.net.okhttp.ELongOkHttp;

/**
 * Lets requests go out: ELongOkHttp holds every request below the immediate queue level until it
 * is released (privacy consent, PrivacyInitializer; plugin platform start, Mantis.initMantis);
 * then it sends the held ones and every later one.
 */
public class RequestScheduler {

    private static final RequestScheduler instance = new RequestScheduler();

    public static RequestScheduler getInstance() {
        return instance;
    }

    public void applyAesSession() {
        ELongOkHttp.getInstance().resumeRetries();
    }
}
