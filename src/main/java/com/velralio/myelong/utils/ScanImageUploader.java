/*
 * Compresses an image file, encodes it as JPEG and POSTs the bytes to a configured URL on a worker
 * thread, then reports start, success or failure to a listener on the main thread. Builder
 * collects the url, image path and listener, and its start() builds a fresh uploader and calls
 * upload(). upload() queues message 258, then compresses through CompressUtils, and the worker
 * runs postImage, whose outcome returns through the handler as 257 with the parsed JSON or 259 for
 * an error. handleMessage maps these codes to the listener. The succeeded flag, shared by the
 * worker and the handler, stops onSuccess once an error has been seen.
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
import com.zxy.tiny.callback.BitmapCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class ScanImageUploader implements Handler.Callback {
    /**
     * Used only in the Content-Type header that postImage sets.
     */
    private String boundary = "---------------------------7db1c523809b2";

    private String url;
    private String imagePath;
    private OnUploadListener listener;

    private Handler handler;

    private ExecutorService executor;
    /**
     * Starts true and is set false by the worker when the response is null or has IsError;
     * handleMessage ignores 257 while it is false.
     */
    private boolean succeeded;

    private ScanImageUploader(Builder builder) {
        // Bound to the main looper with this object as callback, so every listener call runs on
        // the main thread whichever thread sent the message.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.executor = Executors.newFixedThreadPool(3);

        this.url = builder.url;
        this.imagePath = builder.imagePath;
        this.listener = builder.listener;
        this.succeeded = true;
    }

    private void upload() {
        // A blank path (null, whitespace, or the text "null" per StringUtils.isBlank) returns with
        // no callback at all, not even onStart.
        if (StringUtils.isBlank(this.imagePath)) {
            return;
        }

        // Queued before compression starts, so onStart reaches the listener ahead of any result
        // message.
        handler.sendMessage(handler.obtainMessage(258));
        CompressUtils.compressFile(this.imagePath, new BitmapCallback() {

            @Override
            public void callback(boolean isSuccess, final Bitmap bitmap, Throwable t) {
                // A compression failure sends 259 with no Throwable and no Bundle.
                if (!isSuccess) {
                    handler.sendMessage(handler.obtainMessage(259));
                    return;
                }

                // With a null bitmap or a pool already shut down, no further message is sent.
                if (bitmap != null && !executor.isShutdown()) {
                    executor.execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                final JSONObject jObject = postImage(bitmap);
                                // A null result is not reported again here, since the exception
                                // and out-of-memory paths inside postImage have already posted 259
                                // themselves.
                                if (jObject == null || jObject.getBooleanValue("IsError")) {
                                    succeeded = false;
                                    executor.shutdown();
                                    executor.shutdownNow();

                                    Message msg = handler.obtainMessage(259);

                                    if (jObject != null) {
                                        Bundle data = new Bundle();
                                        data.putString("ErrorMessage", jObject.getString("ErrorMessage"));
                                        msg.setData(data);
                                    }

                                    // Drops any still-queued success message so that the error is
                                    // what the listener sees.
                                    handler.removeMessages(257);
                                    if (jObject != null) {
                                        handler.sendMessage(msg);
                                    }

                                } else {
                                    handler.sendMessage(handler.obtainMessage(257, jObject));
                                }
                            } catch (Exception e) {
                                // Exceptions escaping postImage or the message building arrive at
                                // onError as the Throwable.
                                handler.sendMessage(handler.obtainMessage(259, e));
                            } finally {
                                bitmap.recycle();
                                // The pool is shut down after one upload, so an instance serves a
                                // single image; Builder.start() creates a new one each time.
                                executor.shutdown();

                            }
                        }
                    });
                }
            }
        });

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Encodes at JPEG quality 100 into memory; on OutOfMemoryError it posts 259 and returns null,
     * which postImage turns into a null result.
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] imageBytes = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imageBytes = baos.toByteArray();
        } catch (OutOfMemoryError e) {
            handler.sendMessage(handler.obtainMessage(259, e));
        }

        return imageBytes;
    }

    /**
     * Returns the parsed JSON on HTTP 200, an object with only IsError=true for any other status,
     * or null on encoding failure or exception.
     */
    private JSONObject postImage(Bitmap tmpBitmap) {
        long t_start = System.currentTimeMillis();
        JSONObject tmpResult = null;
        if (tmpBitmap == null) {
            if(tmpBitmap != null){
                tmpBitmap.recycle();
                tmpBitmap = null;
            }
            System.gc();
            return tmpResult;
        }

        HttpURLConnection conn = null;
        try {
            byte[] imageBytes = compressBitmap(tmpBitmap);
            if (imageBytes == null) {
                return null;
            }

            URL url = new URL(this.url);
            conn = (HttpURLConnection)NBSInstrumentation.openConnection( url.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("user-agent",
                "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            conn.setRequestProperty("Content-Type", "multipart/form-data;"
                + "boundary=" + this.boundary);


            // The request body is the JPEG bytes as they are, written through a buffered stream
            // and closed before the status is read.
            DataOutputStream out0 = new DataOutputStream(conn.getOutputStream());
            BufferedOutputStream out = new BufferedOutputStream( out0);
            out.write(imageBytes);

            out.flush();
            out.close();

            // Blocks until the server replies.
            int responseCode = conn.getResponseCode();
            long millis = System.currentTimeMillis() - t_start;
            long use_seconds = millis / 1000;

            // For example a 500 reply yields {"IsError":true} with no ErrorMessage, so upload
            // sends 259 whose ErrorMessage string is null.
            if (responseCode == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len=inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                inputStream.close();
                String base_str = new String(baos.toByteArray(), StandardCharsets.UTF_8);
                String json_base = MyElongUtils.removeControlChars(base_str);
                tmpResult = JSON.parseObject(json_base);

                return tmpResult;

            } else {
                JSONObject err = new JSONObject();
                err.put("IsError", true);
                return err;
            }

        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(259, e));
            return null;
        } finally {
            // Runs on every return path, recycling the bitmap, closing the connection and
            // requesting garbage collection.
            if (tmpBitmap != null) {
                tmpBitmap.recycle();
                tmpBitmap = null;

            }
            if (conn != null) {
                conn.disconnect();
            }
            System.gc();
        }

    }

    /**
     * onStart answers 258, onSuccess 257 and onError 259, each called on the main thread.
     */
    public interface OnUploadListener {
        /*
         * upload success
         */
        void onSuccess(JSONObject jsonObject);

        /*
         * upload fail
         */
        void onError(Throwable e, String ErrorMessage);

        /*
         * startUpload
         */
        void onStart();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Without a listener every message is dropped.
        if (this.listener == null)
            return false;

        if (!executor.isShutdown() && executor.isTerminated()) {
            executor.shutdown();
        }
        switch (msg.what) {
            case 257:
                if (succeeded)
                    this.listener.onSuccess((JSONObject) msg.obj);
                break;
            case 258:
                this.listener.onStart();
                break;
            case 259:
                // ErrorMessage is present only when the worker attached a Bundle from an IsError
                // response; compression failures and exceptions carry none.
                String _ErrorMessage = msg.getData() != null ? msg.getData().getString("ErrorMessage") : "";
                this.listener.onError((Throwable) msg.obj, _ErrorMessage);
                break;
        }
        return false;
    }

    /**
     * url defaults to ""; build() is private, so start() is the only way to run an upload.
     */
    public static class Builder {
        private String url;
        private String imagePath;
        private OnUploadListener listener;


        Builder() {
            this.url = "";
        }

        private ScanImageUploader build() {
            return new ScanImageUploader(this);
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setListener(OnUploadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }


        public void start() {
            build().upload();
        }
    }
}
