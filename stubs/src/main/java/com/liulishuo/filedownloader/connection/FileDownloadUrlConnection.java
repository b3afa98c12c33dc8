/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): a download connection over HttpURLConnection, with its timeouts configured. */
package com.liulishuo.filedownloader.connection;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUrlConnection implements FileDownloadConnection {
    protected final HttpURLConnection mConnection;

    public FileDownloadUrlConnection(String originUrl, Configuration configuration) throws IOException {
        mConnection = (HttpURLConnection) new URL(originUrl).openConnection();
        if (configuration != null) {
            if (configuration.readTimeout != null) {
                mConnection.setReadTimeout(configuration.readTimeout);
            }
            if (configuration.connectTimeout != null) {
                mConnection.setConnectTimeout(configuration.connectTimeout);
            }
        }
    }

    @Override
    public void addHeader(String name, String value) {
        mConnection.addRequestProperty(name, value);
    }

    @Override
    public void execute() throws IOException {
        mConnection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return mConnection.getResponseCode();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return mConnection.getHeaderField(name);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return mConnection.getInputStream();
    }

    @Override
    public void ending() {
        mConnection.disconnect();
    }

    public static class Configuration {
        private Integer connectTimeout;
        private Integer readTimeout;

        public Configuration connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Configuration readTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }
    }

    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private final Configuration mConfiguration;

        public Creator() {
            this(null);
        }

        public Creator(Configuration configuration) {
            this.mConfiguration = configuration;
        }

        @Override
        public FileDownloadConnection create(String originUrl) throws IOException {
            return new FileDownloadUrlConnection(originUrl, mConfiguration);
        }
    }
}
