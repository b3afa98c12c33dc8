/*
 * Turns failures from networking code into negative error codes: toErrorCode sorts a Throwable by
 * type, and mapErrorCode translates a library's own integer codes into the same set of values.
 * toErrorCode hands unexpected IOExceptions and RuntimeExceptions to reportException, which drops
 * IOExceptions caused by connection-reset or timeout errors before passing the rest to
 * WalleExceptionReporter.
 */
package com.qualerel.walleapm.exception;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 分析异常，转错误码
 */
public class ExceptionHandler {

    public static int toErrorCode(Throwable exception) {
        int errorCode = -1;
        // The order of checks matters: every type tested before the plain IOException branch is
        // itself an IOException, so moving that branch up would turn them all into -1101 or -1111.
        // A null argument, a non-IO checked exception or an Error matches nothing and returns -1
        // without being reported.
        if (exception instanceof ClientProtocolException) {
            errorCode = -1011;

        } else if (exception instanceof UnknownHostException) {
            errorCode = -1006;

        } else if (exception instanceof NoRouteToHostException
                || exception instanceof PortUnreachableException) {
            errorCode = -1003;

        } else if (exception instanceof SocketTimeoutException
                || exception instanceof ConnectTimeoutException) {
            errorCode = -1001;

        } else if (exception instanceof ConnectException) {
            errorCode = -1004;

        } else if (exception instanceof MalformedURLException) {
            errorCode = -1000;

        } else if (exception instanceof SSLException) {
            errorCode = -1200;

        } else if (exception instanceof FileNotFoundException) {
            errorCode = -1100;

        } else if (exception instanceof EOFException) {
            errorCode = -1021;

        } else if (exception instanceof IOException) {
            // The messages "Canceled" or "Socket closed", in any letter case, give -1111 and are
            // not reported; any other IOException is reported and gives -1101.
            if ("Canceled".equalsIgnoreCase(exception.getMessage())
                    || "Socket closed".equalsIgnoreCase(exception.getMessage())) {
                errorCode = -1111;
            } else {
                reportException(exception, "IOException");
                errorCode = -1101;
            }
        } else if (exception instanceof RuntimeException) {
            reportException(exception, "RuntimeException");
            errorCode = -1102;
        }
        return errorCode;
    }

    public static void reportException(Throwable exception, String type) {
        // Only the direct cause is checked: an IOException whose cause message contains the
        // recvfrom ECONNRESET or ETIMEDOUT text returns without reporting.
        if (exception instanceof IOException) {
            Throwable cause = exception.getCause();
            if (cause != null) {
                if (cause.getMessage() != null && cause.getMessage().contains("recvfrom failed: ECONNRESET")) {
                    return;
                } else if (cause.getMessage() != null && cause.getMessage().contains("recvfrom failed: ETIMEDOUT")) {
                    return;
                }
            }
        }
        WalleExceptionReporter.report(type, exception);
    }

    /**
     * 将网络库的异常码转换为统一错误码
     */
    public static int mapErrorCode(int exceptionCode) {
        int errorCode;
        // Example: -7 and -8 both give -1001, and -3, -4 and -5 all give -1011; -2 gives -1006,
        // the same code toErrorCode gives an UnknownHostException. Any value not listed, including
        // -1, 0 and positives, gives -1.
        switch (exceptionCode) {
            case -16:
                errorCode = -1026;
                break;
            case -15:
                errorCode = -1102;
                break;
            case -14:
                errorCode = -1100;
                break;
            case -13:
                errorCode = -1021;
                break;
            case -12:
                errorCode = -1000;
                break;
            case -11:
                errorCode = -1200;
                break;
            case -10:
                errorCode = -1027;
                break;
            case -9:
                errorCode = -1025;
                break;
            case -8:
            case -7:
                errorCode = -1001;
                break;
            case -6:
                errorCode = -1004;
                break;
            case -5:
            case -4:
            case -3:
                errorCode = -1011;
                break;
            case -2:
                errorCode = -1006;
                break;
            default:
                errorCode = -1;
                break;
        }
        return errorCode;
    }
}
