package com.qualerel.batchloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LoaderInfo {
    private String url;
    private String directory;
    private String fileName;
    private int threadCount = 1;
    private final Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return new File(directory, fileName).getPath();
    }

    public int getThreadCount() {
        return threadCount;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final LoaderInfo info = new LoaderInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder dir(String dir) {
            info.directory = dir;
            return this;
        }

        public Builder fileName(String fileName) {
            info.fileName = fileName;
            return this;
        }

        public Builder threadNum(int threadNum) {
            info.threadCount = threadNum;
            return this;
        }

        public LoaderInfo build() {
            return info;
        }
    }
}
