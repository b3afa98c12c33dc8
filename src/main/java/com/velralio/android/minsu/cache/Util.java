package com.velralio.android.minsu.cache;

import java.io.Closeable;

final class Util {
    static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
