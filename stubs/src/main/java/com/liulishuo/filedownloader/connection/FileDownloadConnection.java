/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): one HTTP connection of a download. */
package com.liulishuo.filedownloader.connection;

import java.io.IOException;
import java.io.InputStream;

public interface FileDownloadConnection {
    void addHeader(String name, String value);

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String name);

    InputStream getInputStream() throws IOException;

    void ending();
}
