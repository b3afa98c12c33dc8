/*
 * Reads a stream to its end, optionally through an LZSS or GZIP decoding stream. The bytes are
 * decoded as UTF-8, passed through JSONHelper.processJsonString and returned in an UnzipData with
 * a status code. decompressToJson parses the content when the code is -1 and otherwise hands the
 * code to JSONHelper.createErrorResult. decompressByDesc picks the type by matching its text and
 * falls back to DEFAULT.
 */
package com.qualerel.android.module.webapp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.net.LZSSInputStream;
import com.qualerel.android.module.webapp.view.helper.JSONHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

/**
 * 支持<strong>GZIP</strong>和<strong>LZSS</strong>解压缩
 *
 */
public class UnzipTool {

    /**
     * desc is compared with caller text in decompressByDesc; DEFAULT's empty desc means the stream
     * is read undecoded.
     */
    public enum UnzipType {
        LZSS("lzss"), GZIP("gzip"), DEFAULT("");
        private String desc;

        private UnzipType(String desc) {
            setDesc(desc);
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**
     * code is -1 on success with content set; it is 0 on a read or encoding failure and 2 on a
     * JSONException, both with null content.
     */
    public static class UnzipData {
        public UnzipData(int code, String content) {
            this.code = code;
            this.content = content;
        }

        public int code;
        public String content;
    }

    public static UnzipData decompress(InputStream is, UnzipType type) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream inputStream = null;
        UnzipData unzipData = null;
        try {
            switch (type) {
                case LZSS:
                    inputStream = new LZSSInputStream(is);
                    break;
                case GZIP:
                    inputStream = new GZIPInputStream(is);
                    break;
                default:
                    inputStream = is;
            }
            // The whole payload is buffered in memory before decoding, in 1024-byte reads.
            byte[] b = new byte[1024];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                baos.write(b, 0, n);
            }

            String content = JSONHelper.processJsonString(new String(baos
                    .toByteArray(), "utf-8"));
            unzipData = new UnzipData(-1, content);
        } catch (UnsupportedEncodingException e) {
            LogWriter.logError("CompressUtil", "", e);
            unzipData = new UnzipData(0, null);
        } catch (IOException e) {
            LogWriter.logError("CompressUtil", "", e);
            unzipData = new UnzipData(0, null);
        } catch (JSONException e) {
            LogWriter.logError("CompressUtil", "", e);
            unzipData = new UnzipData(2, null);
        } finally {
            // For DEFAULT this closes the caller's own stream; closing a GZIPInputStream also
            // closes the stream it wraps.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogWriter.logError("CompressUtil", "", e);
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                LogWriter.logError("CompressUtil", "", e);
            }
        }
        return unzipData;

    }

    public static JSONObject decompressToJson(InputStream is, UnzipType type) {
        UnzipData unzipData = decompress(is, type);
        if (unzipData.code == -1) {
            JSONObject uJson = JSON.parseObject(unzipData.content);
            return uJson;
        } else {
            return JSONHelper.createErrorResult(unzipData.code);
        }

    }

    public static JSONObject decompressByDesc(InputStream is,
                                              String decompressType) {
        UnzipType cType = UnzipType.DEFAULT;
        // Matching is exact and case-sensitive. "gzip" selects GZIP, but "GZIP" or null falls
        // through to DEFAULT.
        for (UnzipType type : UnzipType.values()) {
            if (type.getDesc().equals(decompressType)) {
                cType = type;
                break;
            }
        }
        return decompressToJson(is, cType);
    }
}
