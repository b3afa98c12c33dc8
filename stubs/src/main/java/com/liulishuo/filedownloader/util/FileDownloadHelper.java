/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): holds the application context and names the connection factory type. */
package com.liulishuo.filedownloader.util;

import android.content.Context;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;

import java.io.IOException;

public class FileDownloadHelper {
    private static Context appContext;

    public static void holdContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public interface ConnectionCreator {
        FileDownloadConnection create(String url) throws IOException;
    }
}
