/*
 * Uploads a local image to a server over HTTP in two separate ways. The upload and
 * uploadForActivity methods check the path and pass through uploadFile, which checks that the file
 * exists, to doUpload. doUpload scales the image down with decodeSampledBitmap, encodes it as JPEG
 * with bitmapToBytes, adds an MD5 checksum to the caller's JSON header, and posts a length prefix,
 * the header and the JPEG bytes as one raw body. The single shared instance holds activityName
 * from the entry method until the reply is parsed, and that value picks which reply field decides
 * success. uploadImage works on its own: it streams the file unchanged as one multipart form part
 * and returns the first image URL in the JSON reply, or null.
 */
package com.velralio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.myelong.utils.MD5;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONException;

/**
 * <p>
 * Title: UploadUtil
 * </p>
 * <p>
 * Description: 上传图片工具类 </br>
 * </p>
 */

@NBSInstrumented
public class UploadUtil {
    /**
     * Used only in the Content-Type header that doUpload sends.
     */
    private String boundary = "---------------------------7db1c523809b2";
    /**
     * Prefix from the last doUpload that got this far: the character count of the JSON header,
     * padded to at least three digits.
     */
    private String headerLength;// 请求头数据长度
    private String activityName;
    /**
     * Created on first use in getInstance; every caller shares this one object, and with it
     * activityName and success.
     */
    private static UploadUtil instance = null;

    private UploadUtil() {

    }

    public static UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    /**
     * Result of the last doUpload: reset to false when it starts, and set only from the JSON of a
     * 200 reply.
     */
    private boolean success = false;

    /**
     * 上传图片
     *
     * @param file
     * @param UploadUrl
     * @param header
     * @return 请求成功返回true，请求失败返回false
     */

    private boolean uploadFile(File file, String UploadUrl, JSONObject header)
            throws Exception, JSONException {

        // A null or missing file raises an exception instead of returning false, so callers must
        // handle both outcomes.
        if (file == null || !file.exists()) {
            throw new Exception("文件不存在");
        }

        Debug.info("UploadUtil", "请求的URL=" + UploadUrl);
        Debug.info("UploadUtil", "请求的fileName=" + file.getName());

        return doUpload(file, UploadUrl, header);
    }

    /**
     * 上传图片
     *
     * @param filePath
     * @param UploadUrl
     * @return 请求成功返回true，请求失败返回false
     */

    public boolean upload(String filePath, String UploadUrl, JSONObject header)
            throws Exception, JSONException {
        if (filePath == null) {
            throw new Exception("文件不存在");
        }
        // Clearing the tag makes doUpload read the Success flag of the reply.
        this.activityName = null;
        return uploadFile(new File(filePath), UploadUrl, header);
    }

    /**
     * 上传图片
     *
     * @param filePath
     * @param UploadUrl
     * @return 请求成功返回true，请求失败返回false
     */

    public boolean uploadForActivity(String filePath, String UploadUrl, JSONObject header, String activityName)
            throws Exception, JSONException {
        if (filePath == null) {
            throw new Exception("文件不存在");
        }
        // This is set on the shared instance, and upload() clears it, so later upload()
        // calls parse the response in the default format.
        this.activityName = activityName;
        return uploadFile(new File(filePath), UploadUrl, header);
    }

    /**
     * Returns false without any network call when the image can't be decoded or encoded, the
     * parsed flag for a 200 reply, and false for any other status. A malformed URL or any I/O
     * error, including one while decoding the file, becomes a generic Exception after its stack
     * trace is printed.
     */
    private boolean doUpload(File file, String UploadUrl, JSONObject header)
            throws Exception, JSONException {
        long start = System.currentTimeMillis();
        Bitmap bm = null;
        byte[] image_data;
        URL url;
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        success = false;
        int res;
        try {
            bm = decodeSampledBitmap(file.getPath());
            if (bm == null)
                return false;
            image_data = bitmapToBytes(bm);
            if (image_data == null)
                return false;
            // The checksum covers the encoded JPEG bytes, not the file on disk, and it is put into
            // the caller's own header object, so this call changes that object.
            header.put("checkSum", MD5.md5(image_data));
            String head = header.toString();
            // Example: a 57-character header gives "057". Counts above 999 print with more than
            // three digits.
            headerLength = String.format("%03d", head.length());
            // The body is the prefix, then the JSON text, then the raw JPEG bytes, with no
            // separator between them.
            String info = headerLength + head;

            byte[] infos = null;
            if (info != null) {
                infos = info.getBytes();
            }

            url = new URL(UploadUrl);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url
                    .openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            ds = new DataOutputStream(conn.getOutputStream());

            BufferedOutputStream outStream = new BufferedOutputStream(ds);
            // 上传请求头数据和文件内容
            outStream.write(infos);

            outStream.write(image_data);
            outStream.flush();
            // Closing the streams ends the request body, and the response code is read only after
            // that.
            outStream.close();
            ds.close();
            // The bitmap is freed before waiting for the reply; the finally block then skips it
            // because isRecycled is true.
            bm.recycle();
            System.gc();

            res = conn.getResponseCode();

            long end = System.currentTimeMillis();
            long l = (end - start) / 1000;

            Debug.error("UploadUtil", "response code:" + res);
            // Only a 200 status reads the body; any other code returns false without reading it.
            if (res == 200) {
                Debug.error("UploadUtil", "request success");

                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    result.write(buffer, 0, length);
                }
                inputStream.close();

                // The whole reply is buffered and decoded as UTF-8 before it goes through
                // JSONHelper.validateJsonString and then fastjson.
                String serverDecodeJSON = new String(result.toByteArray(), "utf-8");

                String NewusetJSON = JSONHelper.validateJsonString(serverDecodeJSON);
                JSONObject header_result = JSON.parseObject(NewusetJSON);
                // Only this activity's responses use IsError and fileId. The returned fileId is
                // appended to Bimp.fileIdList. All other callers read the Success flag.
                if ("CustomerServiceComplaintFillinActivity".equals(activityName)) {
                    // getBoolean returns a Boolean object, so a reply without IsError throws a
                    // NullPointerException here, and the catch blocks below do not turn it into
                    // the upload exception.
                    success = !header_result.getBoolean("IsError");
                    if (success) {
                        String imgTagId = header_result.getString("fileId");
                        Bimp.fileIdList.add(imgTagId);
                    }
                } else {
                    // Same rule as above: a reply without Success throws a NullPointerException
                    // when the value is unboxed.
                    success = header_result.getBoolean("Success");
                }
                Debug.error("UploadUtil", "result : " + NewusetJSON);
                return success;
            } else {
                Debug.error("UploadUtil", "request error");
                return false;
            }

        } catch (MalformedURLException e) {

            e.printStackTrace();
            // Both catch blocks replace the specific cause with the same message; the cause
            // appears only in the printed stack trace.
            throw new Exception("上传失败");

        } catch (IOException e) {

            e.printStackTrace();

            throw new Exception("上传失败");

        } finally {
            // Runs on every exit, including the early false returns, and releases the stream, the
            // connection and the bitmap if they were created.
            if (ds != null) {
                try {
                    ds.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }

    }

    /**
     * Returns null for a bad URL, a connection or file-read failure, a non-200 status, a code
     * other than 0, or an empty imgs array. Otherwise it returns the first entry, URL-decoded.
     */
    public String uploadImage(String picPath, String url) {
        String imgurl = null;
        URL urlsend;
        try {
            urlsend = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return null;
        }
        HttpURLConnection con;
        try {
            con = (HttpURLConnection) NBSInstrumentation.openConnection(urlsend.openConnection());
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        // Chunked mode with 128 KB chunks sends the body without knowing its length first; it has
        // to be set before the output stream is opened.
        con.setChunkedStreamingMode(128 * 1024);// 128K
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        try {
            con.setRequestMethod("POST");
        } catch (ProtocolException e1) {
            e1.printStackTrace();
            return null;
        }
        con.setRequestProperty("Connection", "Keep-Alive");
        con.setRequestProperty("Charset", "UTF-8");
        // 设置边界
        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "******");

        DataOutputStream ds = null;
        InputStream inputStream = null;
        try {
            ds = new DataOutputStream(con.getOutputStream());
            // The body holds a single part named uploadedfile. Its filename is the text after the
            // last "/"; for a path with no slash, lastIndexOf gives -1 and the whole path is used.
            ds.writeBytes("--" + "******" + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"uploadedfile\"; filename=\""
                    + picPath.substring(picPath.lastIndexOf("/") + 1) + "\"\r\n");
            ds.writeBytes("\r\n");
            FileInputStream fStream = null;
            try {
                fStream = new FileInputStream(picPath);
                int bufferSize = 128 * 1024;
                byte[] buffer = new byte[bufferSize];
                int length = -1;
                while ((length = fStream.read(buffer)) != -1) {
                    // 写入缓存
                    ds.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 文件读取失败时不再发送请求
                return null;
            } finally {
                if (fStream != null) {
                    try {
                        fStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // These lines end the file's part and close the multipart body.
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + "******" + "--" + "\r\n");
            ds.flush();

            if (con.getResponseCode() == 200) {

                inputStream = con.getInputStream();
                InputStreamReader isr = new InputStreamReader(inputStream, "utf-8");
                BufferedReader br = new BufferedReader(isr); // 网络字符输入流
                // Only the first line of the reply is parsed, so the JSON must arrive on a single
                // line.
                String line = br.readLine(); // 一次读入一行
                JSONObject jsonObj = JSON.parseObject(line);
                int code = jsonObj.getIntValue("code");
                if (code == 0) {
                    JSONArray urls = jsonObj.getJSONObject("data")
                            .getJSONArray("imgs");
                    if (urls != null && urls.size() > 0) {
                        // Only the first URL is kept even if imgs holds more; if decoding fails,
                        // imgurl keeps the raw encoded string.
                        imgurl = (String) urls.get(0);
                        try {
                            imgurl = URLDecoder.decode(imgurl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ds != null) {
                    ds.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgurl;

    }

    /**
     * 图片转成byte[]
     *
     * @param bitmap 待转图片
     * @return 转换后的byte[]
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytefile = null;
        try {
            // Quality 100 gives the best and largest JPEG. An OutOfMemoryError while compressing
            // or copying returns null, which doUpload treats as failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            bytefile = out.toByteArray();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bytefile;

    }

    // 通过inSampleSize进行图片的采样
    public Bitmap decodeSampledBitmap(String pathName) throws IOException {

        // sampleSize is a power-of-two exponent: it grows until both dimensions shifted right by
        // it are at most 2048. For example, 5000x3000 stops at 2 (1250x750), giving inSampleSize
        // 4, while images already within 2048 get 1.
        int sampleSize = 0;
        File f = new File(pathName);
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
        // 只解析图片边沿，获取宽高
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first pass reads only the width and height into opts, which is why the file is
        // opened again below.
        NBSBitmapFactoryInstrumentation.decodeStream(bis, null, opts);
        bis.close();

        // 计算压缩比例，如：512*768,分辨率的图，如果想压缩成256*256,那么 sampleSize = （int）Math.pow(2.0d, 1);
        while (opts.outWidth >> sampleSize > 2048
                || opts.outHeight >> sampleSize > 2048) {
            sampleSize++;
        }
        bis = new BufferedInputStream(new FileInputStream(f));

        // 真正的加载图片
        opts.inSampleSize = (int) Math.pow(2.0d, sampleSize);
        // The reused opts keeps the size fields, but inJustDecodeBounds must be cleared or no
        // pixels are returned. A failed decode returns null.
        opts.inJustDecodeBounds = false;
        Bitmap bm = NBSBitmapFactoryInstrumentation.decodeStream(bis, null,
                opts);
        bis.close();
        return bm;
    }

    public interface uploadProcessListener {
    }
}
