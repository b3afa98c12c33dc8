/*
 * Wraps an IWriter so each write is queued and performed later on a background thread; the caller
 * gets back only whether the task was queued.
 */
package com.qualerel.cache.op.process;

import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WriteQueue implements IWriter {
    /**
     * One static single-thread pool is shared by every instance, so all queued writes run one at a
     * time in submission order.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(1);
    private final IWriter writer;

    public WriteQueue(IWriter writer) {
        this.writer = writer;
    }

    @Override
    public boolean writeString(final String path, final String str) {
        // Without a wrapped writer nothing is queued and false is returned.
        if (writer == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writer.writeString(path, str);
            }
        });
        // True only means the task was queued. The wrapped writer's result is discarded, and
        // arrays or objects passed in are written as they are when the task runs, not as they were
        // at call time.
        return true;
    }

    @Override
    public boolean writeBytes(final String path, final byte[] data) {
        if (writer == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writer.writeBytes(path, data);
            }
        });
        return true;
    }

    @Override
    public boolean write(final String path, final Object data, final Type type) {
        if (writer == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writer.write(path, data, type);
            }
        });
        return true;
    }
}
