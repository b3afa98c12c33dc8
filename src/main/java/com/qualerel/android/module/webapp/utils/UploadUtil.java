/*
 * Uploads one local file as a multipart/form-data POST with a single "uploadedfile" part,
 * streaming it in 128 KB chunks. On success it returns the first entry of the response's data.imgs
 * array, URL-decoded. It returns null for a malformed URL, connection or I/O errors, a non-200
 * status, a nonzero response code or an empty imgs array.
 */
package com.qualerel.android.module.webapp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.DataOutputStream;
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

@NBSInstrumented
public class UploadUtil {
    /**
     * 图片文件上传
     */
    private static UploadUtil instance;

    private UploadUtil() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public interface uploadProcessListener {
    }

    /**
     * 上传文件的本地地址及接口地址
     */
    public String uploadFile(String filePath, String adress) {
        URL url = null;
        try {
            url = new URL(adress);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        HttpURLConnection conn = null;
        // The same boundary appears in Content-Type and in the body delimiters: "--******" opens
        // the part and "--******--" ends the body.
        String BOUNDARY = "******";
        try {
            //通过url来打开http连接
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Chunked mode sends the body without a known length, in 131072-byte chunks, so the
        // connection does not buffer the whole file first.
        conn.setChunkedStreamingMode(128 * 1024);// 128K
        //这里是如果想要上传文件到服务器的情况
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        try {
            //设置为post上传
            conn.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        }
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
        //开始上传
        DataOutputStream dos = null;
        InputStream inputStream = null;
        //返回结果
        String result = "";
        try {
            dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            // The filename is the text after the last "/", for example "/sdcard/a/b.jpg" gives
            // "b.jpg"; no per-part Content-Type is written.
            sb.append("--").append(BOUNDARY).append("\r\n");
            //这里对应后台接收文件流的名称及文件名
            sb.append("Content-Disposition: form-data; name=" +
                    "\"uploadedfile\"; filename=\"" + filePath.substring(filePath.lastIndexOf("/") + 1) + "\"\r\n");
            // This blank line separates the part headers from the file bytes.
            sb.append("\r\n");
            dos.writeBytes(sb.toString());
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);
                //以128K为单位，每次读取128K的内容想服务器传输
                int bufferSize = 128 * 1024;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                while ((len = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed file open or read returns null; the outer finally still closes the
                // output stream.
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The CRLF ends the file data before the closing boundary line.
            dos.writeBytes("\r\n");
            sb = new StringBuilder();
            sb.append("--").append(BOUNDARY).append("--").append("\r\n");
            dos.writeBytes(sb.toString());
            dos.flush();

            //读取返回结果
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();

                // Only the first line of the response body is parsed as JSON.
                JSONObject jsonObject = JSON.parseObject(new BufferedReader(new InputStreamReader(inputStream, "utf-8"))
                        .readLine());
                // A code of 0 means success. The first imgs entry is URL-decoded, and if decoding
                // fails the undecoded string is returned.
                if (jsonObject.getIntValue("code") == 0) {
                    JSONArray result_imgs = jsonObject.getJSONObject("data").getJSONArray("imgs");
                    if (result_imgs != null && result_imgs.size() > 0) {
                        result = (String) result_imgs.get(0);
                        try {
                            result = URLDecoder.decode(result, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                } else {
                    return null;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the status is not 200, or when the code is 0 but imgs is missing or empty.
        return null;
    }
}
