/*
 * Resolves one cache file path from storage type, optional preset sub-directory, key and file
 * name, and reads, writes or deletes that file through a chain of decorators. The constructor
 * picks a JSON or object-stream base cache, optionally wraps reader, writer and deleter in memory
 * layers, and optionally queues writes. The undecorated base is also kept for asyncReader and
 * asyncWriter. Setters return this for chaining and must run before save, read or delete, because
 * each of those calls getFilePath afresh.
 */
package com.qualerel.cache;

import android.content.Context;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.IWriter;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.cache.op.async.AsyncWriter;
import com.qualerel.cache.op.memory.MemoryDeleter;
import com.qualerel.cache.op.memory.MemoryReader;
import com.qualerel.cache.op.memory.MemoryWriter;
import com.qualerel.cache.op.process.BaseCache;
import com.qualerel.cache.op.process.JsonCache;
import com.qualerel.cache.op.process.ObjectCache;
import com.qualerel.cache.op.process.TimeoutReader;
import com.qualerel.cache.op.process.WriteQueue;
import com.qualerel.cache.path.IPathGetter;
import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.path.SdCardPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;
import com.qualerel.cache.wrapper.CacheNameFactory;
import com.qualerel.cache.wrapper.CachePathFactory;

import java.io.File;
import java.lang.reflect.Type;

public class CacheHandler {

    //缓存名工厂类
    private final static CacheNameFactory nameFactory = new CacheNameFactory();
    //缓存路径工厂类：1 内部存储，2 Sd卡，其他自动选择
    private final static CachePathFactory pathFactory = new CachePathFactory() {
        @Override
        public IPathGetter getGetter(int type) {
            // Type 1 always gives internal storage. Type 2 gives the SD card getter, or null when
            // the card is unavailable, which makes getFilePath return null. Any other value,
            // including the default 3, prefers the SD card and falls back to internal storage.
            IPathGetter getter;
            switch (type) {
                case 1:
                    getter = new InnerPathGetter();
                    break;
                case 2:
                    if (CachePathFactory.isSdCardAvailable()) {
                        getter = new SdCardPathGetter();
                    } else {
                        return null;
                    }
                    break;
                default:
                    getter = CachePathFactory.isSdCardAvailable() ? new SdCardPathGetter() : new InnerPathGetter();
                    break;
            }
            return getter;
        }
    };

    private final Context context;
    //缓存读接口
    private IReader reader;
    //缓存写接口
    private IWriter writer;
    //删除接口
    private IDeleter deleter;

    //缓存目录（位于子目录下）
    private String key;
    //子目录
    private String subDir;

    //文件名
    private String fileName;
    //有效期
    private long expireTime = -1;
    //存储路径类型
    private int pathType = 3;
    /**
     * The undecorated base, which asyncReader and asyncWriter use directly, so they skip the
     * memory layers and the write queue.
     */
    private final BaseCache cache;

    //缓存写入格式
    public enum Format {
        OBJ_STREAM,
        OBJ_JSON
    }

    //构造缓存处理器实例
    CacheHandler(Context context, boolean writeAsync, boolean useMemory, Format format) {
        this.context = context.getApplicationContext();
        BaseCache start;
        switch (format) {
            case OBJ_STREAM:
                start = new ObjectCache();
                break;
            case OBJ_JSON:
            default:
                start = new JsonCache();
                break;
        }

        IReader reader = start;
        IWriter writer = start;
        IDeleter deleter = start;
        // All three memory decorators wrap the same base instance.
        if (useMemory) {
            reader = new MemoryReader(start);
            writer = new MemoryWriter(start);
            deleter = new MemoryDeleter(start);
        }
        // Applied after the memory step, so with both flags the queue wraps the memory writer
        // rather than the base.
        if (writeAsync) {
            writer = new WriteQueue(writer);
        }

        this.cache = start;
        this.reader = reader;
        this.writer = writer;
        this.deleter = deleter;
    }

    //设置缓存的有效时间
    public CacheHandler setExpireTime(long ms) {
        this.expireTime = ms;
        return this;
    }

    //设置缓存的文件名
    public CacheHandler setName(String name) {
        // Keeps the current key and replaces only the file name; setKey does the reverse.
        return setKeyAndName(key, name);
    }

    //设置缓存的主键和文件名
    public CacheHandler setKeyAndName(String key, String name) {
        this.key = key;
        this.fileName = name;
        return this;
    }

    //设置缓存的主键（缓存目录）
    public CacheHandler setKey(String key) {
        return setKeyAndName(key, fileName);
    }

    //存放到预置目录
    public CacheHandler setPresetForever() {
        subDir = "preset_forever";
        return this;
    }

    //使用内部存储
    public CacheHandler setInnerPath() {
        pathType = 1;
        return this;
    }

    //使用Sd卡
    public CacheHandler setSdCardPath() {
        pathType = 2;
        return this;
    }

    IDeleter getDeleter() {
        return deleter;
    }

    IReader getReader() {
        // A new TimeoutReader is built on each call, so an expiry set after construction still
        // applies to the next read.
        return new TimeoutReader(reader, expireTime);
    }

    IWriter getWriter() {
        return writer;
    }

    //获取缓存文件的路径
    public String getFilePath() {
        IPathGetter pathGetter = pathFactory.getGetter(pathType);
        File file = resolveDir(pathGetter);
        if (file == null) {
            return null;
        }
        // If a plain file sits where the directory should be, it is deleted so the directory can
        // exist there.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        // The result is root/subDir/key/name, with a null subDir or key turned into an empty
        // segment. For example, internal storage with setPresetForever and key "home" gives the
        // internal root, then preset_forever, then home, then the name built from fileName and
        // expireTime.
        return buildPath(file,
                key,
                nameFactory.buildName(fileName, expireTime));
    }

    public File getCacheFile() {
        return BaseCache.toFile(getFilePath());
    }

    private File resolveDir(IPathGetter pathGetter) {
        if (pathGetter == null) {
            return null;
        }
        return new File(pathGetter.resolveFile(context), subDir == null ? "" : subDir);
    }

    public AsyncReader asyncReader() {
        IReader t = new TimeoutReader(cache, expireTime);
        return new AsyncReader(t, getFilePath());
    }

    public AsyncWriter asyncWriter() {
        return new AsyncWriter(cache, getFilePath());
    }

    //保存到本地
    public boolean save(Object instance) {
        // Uses the runtime class as the type; null returns false without touching the writer.
        return instance != null && save(instance, instance.getClass());
    }

    //保存到本地
    public boolean save(Object instance, Type type) {
        return instance != null && getWriter().write(getFilePath(), instance, type);
    }

    //从本地读取缓存
    public <T> T read(Type type) {
        return getReader().read(getFilePath(), type);
    }

    //从本地读取缓存，返回文本
    public String read() {
        return getReader().readString(getFilePath());
    }

    //以文本形式保存到本地
    public boolean exists(String content) {
        // Writes content as text through writeString at the resolved path; null content returns
        // false without writing.
        return content != null && getWriter().writeString(getFilePath(), content);
    }

    //删除缓存
    public boolean delete() {
        return deleteWith(null);
    }

    //有条件地删除缓存
    public boolean deleteWith(IDeleteStrategy strategy) {
        // A null strategy means IDeleteStrategy.ALL.
        return getDeleter().delete2(getFilePath(), strategy != null ? strategy : IDeleteStrategy.ALL);
    }

    public static String buildPath(File dir, String second, String name) {
        return new File(new File(dir, second == null ? "" : second), name).getAbsolutePath();
    }

    //长期保存
    public CacheHandler setForever() {
        // Uses -2, distinct from the default -1; the value feeds both the file-name factory and
        // the TimeoutReader.
        setExpireTime(-2L);
        return this;
    }
}
