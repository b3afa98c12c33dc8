/*
 * Routes logged exceptions to a single static client set through setClient, so each new call
 * replaces the earlier client for every caller in the process.
 */
package com.velralio.payment.utils;

public class PaymentLogWriter {
    /**
     * Exceptions are dropped silently while no client is set.
     */
    public static LogWriterClient client;

    public interface LogWriterClient {
        void logException(String tag, String msg, Exception ex);
    }

    public static void setClient(LogWriterClient logWriterClient) {
        client = logWriterClient;
    }

    public static void logException2(String tag, String msg, Exception ex) {
        if (client != null) {
            client.logException(tag, msg, ex);
        }
    }

}
