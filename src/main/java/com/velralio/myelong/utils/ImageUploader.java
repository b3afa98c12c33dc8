/*
 * Compresses a batch of image files, uploads each resulting bitmap as its own POST request on a
 * three-thread pool, and reports progress to a listener on the main thread. A Builder collects the
 * URL, the parameter object, the paths and the listener, and execute() builds an instance and
 * starts upload() at once. Worker threads do not call the listener themselves. They post message
 * 258 for start, 257 for each parsed reply and 259 for errors to a main-looper Handler, and
 * handleMessage turns these into listener calls. The params object is shared by all tasks, and the
 * uploadOk flag, once cleared, suppresses later success callbacks.
 */
package com.velralio.myelong.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zxy.tiny.callback.BitmapBatchCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class ImageUploader implements Handler.Callback {


    private String url;
    /**
     * Shared by every upload task; uploadBitmap writes each image's checksum into it, so it is
     * read and written under its own lock.
     */
    private JSONObject params;
    private List<String> imagePaths;
    private OnUploadListener listener;

    private Handler handler;
    private ExecutorService executor;

    /**
     * Cleared by the first failed upload; from then on handleMessage drops every 257 success
     * message.
     */
    private boolean uploadOk;

    /**
     * Sent as the boundary parameter of the Content-Type header in uploadBitmap.
     */
    private String boundary = "---------------------------7db1c523809b2";

    private ImageUploader(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.imagePaths = builder.imagePaths;
        this.listener = builder.listener;
        // Bound to the main looper with this as callback, so messages posted from pool threads are
        // handled on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        executor = Executors.newFixedThreadPool(3);
        uploadOk = true;
    }

    private void upload() {
        // With no paths nothing happens, not even onStart.
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(258));

        // All files are compressed in one batch; each returned bitmap then becomes one pool task.
        CompressUtils.compressFiles(imagePaths, new BitmapBatchCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap[] bitmaps, Throwable e) {
                if (isSuccess) {
                    for (final Bitmap image : bitmaps) {
                        // Once a failed task has shut the pool down, the remaining bitmaps are not
                        // submitted.
                        if (!executor.isShutdown()) {
                            executor.execute(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = uploadBitmap(image);
                                        // A reply counts as success only when it parsed and its
                                        // IsError flag is false; fastjson's getBooleanValue reads
                                        // a missing flag as false.
                                        if (jsonObject != null && !jsonObject.getBooleanValue("IsError")) {
                                            handler.sendMessage(handler.obtainMessage(257, jsonObject));
                                        } else {
                                            // Marks the whole batch failed and stops the pool:
                                            // shutdown refuses new tasks, and shutdownNow also
                                            // drops queued ones and interrupts running ones.
                                            uploadOk = false;
                                            executor.shutdown();
                                            executor.shutdownNow();
                                            Message message = handler.obtainMessage(259);
                                            if (jsonObject != null) {
                                                Bundle errorBundle = new Bundle();
                                                errorBundle.putString("ErrorMessage", jsonObject.getString("ErrorMessage"));
                                                message.setData(errorBundle);
                                            }
                                            // Discards success messages still queued, so onSuccess
                                            // is not delivered after the failure.
                                            handler.removeMessages(257);
                                            // A null reply for a real bitmap is not reported here,
                                            // because compressToBytes and uploadBitmap's catch
                                            // block post their own 259 with the throwable before
                                            // returning null; a null bitmap in the batch gets this
                                            // generic error.
                                            if (jsonObject != null || image == null) {
                                                handler.sendMessage(message);
                                            }
                                        }
                                    } catch (IOException e) {
                                        handler.sendMessage(handler.obtainMessage(259, e));
                                    } finally {
                                        if (image != null) {
                                            image.recycle();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Called after every task has been submitted: queued uploads still run, but
                    // the pool takes no more work and its threads end after the batch.
                    executor.shutdown();

                } else {
                    // A failed batch compression gives a single 259 with no throwable and no error
                    // text.
                    handler.sendMessage(handler.obtainMessage(259));
                }
            }
        });
    }

    /**
     * 图片压缩
     */
    private byte[] compressToBytes(Bitmap bitmap) {
        // Encodes as JPEG at quality 100 in memory; an OutOfMemoryError is posted as a 259
        // carrying the error, and the null result makes uploadBitmap give up on this image.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes;
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
        } catch (OutOfMemoryError e) {
            handler.sendMessage(handler.obtainMessage(259, e));
            bytes = null;
        }
        return bytes;
    }

    /**
     * Request body: the length of the params JSON text as a zero-padded decimal count of its
     * characters, then that text, then the raw JPEG bytes. For example, a 45-character text gets
     * the prefix "045"; %03d only pads, so text of 1000 or more characters gives a longer prefix.
     * A 200 reply is parsed as JSON, any other status yields {"IsError":true}, and an exception
     * yields null after a 259 is posted.
     */
    private JSONObject uploadBitmap(Bitmap bitmap) throws IOException {
        long startTime = System.currentTimeMillis();
        HttpURLConnection urlConnection = null;
        try {
            if (bitmap == null) {
                return null;
            }
            byte[] bytes = compressToBytes(bitmap);
            if (bytes == null) {
                return null;
            }
            // Hex MD5 of the exact JPEG bytes that are sent.
            String md5 = MD5.md5(bytes);
            String headerString;
            // Up to three uploads share params, so the put and the toString run together under the
            // lock; this way each request carries its own checksum.
            synchronized (params) {
                params.put("checkSum", md5);
                headerString = params.toString();
            }
            String paramLen = String.format("%03d", new Object[]{Integer.valueOf(headerString.length())});
            headerString = paramLen + headerString;// 3位字节，标识params的长度，剩余标识params
            byte[] headerBytes = null;
            if (!StringUtils.isBlank(headerString)) {
                headerBytes = headerString.getBytes();
            }

            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection((new URL(url)).openConnection());
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Charset", "utf-8");
            urlConnection.setRequestProperty("connection", "keep-alive");
            urlConnection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            BufferedOutputStream bos = new BufferedOutputStream(os);
            bos.write(headerBytes);
            bos.write(bytes);
            bos.flush();
            bos.close();

            int resultCode = urlConnection.getResponseCode();
            long endTime = System.currentTimeMillis();
            long useTime = (endTime - startTime) / 1000;
            // The whole reply is read into memory, decoded as UTF-8, stripped of control
            // characters and parsed as one JSON object.
            if (resultCode == 200) {
                InputStream input = urlConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    while ((len = input.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                } finally {
                    input.close();
                    urlConnection.disconnect();
                }
                String result = new String(baos.toByteArray(), StandardCharsets.UTF_8);

                result = MyElongUtils.removeControlChars(result);

                return JSON.parseObject(result);
            } else {
                urlConnection.disconnect();
                // A synthetic error with no ErrorMessage, so the caller sends a 259 whose error
                // text is null.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("IsError", true);
                return jsonObject;
            }

        } catch (Exception e) {
            // Any exception, I/O included, is reported here with the exception itself, and null is
            // returned.
            handler.sendMessage(handler.obtainMessage(259, e));
            return null;
        } finally {
            // Runs on every path, including the early null returns: it closes the connection and
            // frees the bitmap's pixels.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            System.gc();
        }
    }

    /**
     * Runs on the main thread. Without a listener every message is ignored. It returns false in
     * every case, so the plain Handler's own handleMessage, which does nothing, also runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (listener == null) {
            return false;
        }
        if (!executor.isShutdown() && executor.isTerminated()) {
            executor.shutdown();
        }
        switch (msg.what) {
            case 258: {
                listener.onStart();
                break;
            }
            case 257: {
                // Each successful image gives one onSuccess, so a batch of n images can give up to
                // n calls.
                if (uploadOk) {
                    listener.onSuccess((JSONObject) msg.obj);
                }
                break;
            }
            case 259: {
                // obj holds the throwable when the poster supplied one, otherwise null; the bundle
                // text is set only for replies that carried ErrorMessage.
                String message = "";
                if (msg.getData() != null) {
                    message = msg.getData().getString("ErrorMessage");
                }
                listener.onError((Throwable) msg.obj, message);
                break;
            }
        }
        return false;
    }


    /**
     * All three callbacks are made on the main thread, through handleMessage.
     */
    public interface OnUploadListener {
        void onStart();

        void onSuccess(JSONObject jsonObject);

        void onError(Throwable t, String message);
    }


    public static class Builder {
        /**
         * An unset URL stays empty, and unset params stay null.
         */
        private String url = "";
        private JSONObject params = null;
        private List<String> imagePaths;
        private OnUploadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder setImagePaths(List<String> imagePaths) {
            this.imagePaths = imagePaths;
            return this;
        }

        public Builder setListener(OnUploadListener listener) {
            this.listener = listener;
            return this;
        }

        Builder() {
        }

        /**
         * Private, so the only way to get an instance is execute(), which starts the upload
         * straight away.
         */
        private ImageUploader build() {
            return new ImageUploader(this);
        }

        public void execute() {
            build().upload();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

}
