/*
 * Decompresses a stream with LZSS, GZIP or no decoding into a UTF-8 string, checks it with
 * JSONHelper.validateJsonString and wraps the outcome in UnzipData with a status code.
 * decompressToJson turns that result into a parsed JSONObject or an error object, and
 * decompressByName first maps a text key to an UnzipType by its description.
 */
package com.velralio.utils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.net.LZSSInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

/**
 * decompress by {@link LZSSInputStream} or {@link GZIPInputStream} etc.
 */
public class UnzipTool {

    /**
     * decompress
     * @param stream
     * @param unzipType
     * @return 解压结果
     */
    public static UnzipData decompress(InputStream stream, UnzipType unzipType) {
        ByteArrayOutputStream buffStream = new ByteArrayOutputStream();
        InputStream in =  null;
        try {
            // DEFAULT reads the caller's stream directly, so the finally block then closes the
            // caller's stream itself.
            switch (unzipType){
                case LZSS:
                    in = new LZSSInputStream(stream);
                    break;
                case GZIP:
                    in = new GZIPInputStream(stream);
                    break;
                default:
                    in = stream;
                    break;
            }

            byte[] block = new byte[1024];
            int len = 0;
            // Copies in 1024-byte blocks until read returns -1, so the whole decoded payload is
            // held in memory before conversion.
            while ((len = in.read(block)) != -1)
                buffStream.write(block, 0, len);

            String uncompressed = new String(buffStream.toByteArray(), "utf-8");
            uncompressed = JSONHelper.validateJsonString(uncompressed);
            // -1 marks success; an encoding or I/O failure falls through to code 0 after the
            // finally block, and a JSONException from validation returns code 2.
            return new UnzipData(-1, uncompressed);

        } catch (UnsupportedEncodingException e) {
            LogWriter.logException("CompressUtil", "", e);
        } catch (IOException e) {
            LogWriter.logException("CompressUtil", "", e);
        } catch (JSONException e) {
            LogWriter.logException("CompressUtil", "", e);
            return new UnzipData(2, null);
        } finally {
            // in stays null only if a decoder constructor threw, e.g. GZIPInputStream on a missing
            // gzip header, which then ends as code 0.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogWriter.logException("CompressUtil", "", e);
                }
            }
            try {
                buffStream.close();
            } catch (IOException e) {
                LogWriter.logException("CompressUtil", "", e);
            }
        }

        return new UnzipData(0, null);
    }

    /**
     * 解压返回对象
     */
    public static class UnzipData {
        public int code;//0:失败  2:非法数据   -1:默认值,代表成功
        public String content;

        public UnzipData(int code, String content) {
            this.code = code;
            this.content = content;
        }
    }

    /**
     * support types
     */
    public enum UnzipType {
        LZSS("lzss"),
        GZIP("gzip"),
        DEFAULT("");

        private String desc;

        UnzipType(String inputDesc) {
            desc = inputDesc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    public static JSONObject decompressToJson(InputStream stream, UnzipType unzipType) {
    	UnzipData decompress = decompress(stream, unzipType);
    	// Any code other than -1 becomes JSONHelper's error object for that code, so callers get a
    	// JSONObject either way.
    	if (decompress.code != -1) {
			return JSONHelper.obtainErrorObject(decompress.code);
		} else {
			return JSONObject.parseObject(decompress.content);
		}
    }
    /**
     * 将压缩类型的key与类型匹配 默认DEFAULT
     * @param stream
     * @param unzipTypeKey lzss or gzip
     * @return
     */
    public static JSONObject decompressByName(InputStream stream, String unzipTypeKey) {
        UnzipType type = UnzipType.DEFAULT;
        for (UnzipType unzipType : UnzipType.values()) {
            // Matching is exact and case-sensitive on getDesc; an unknown or null key ends as
            // DEFAULT, and because DEFAULT's description is "", an empty key matches it too.
            if (unzipType.getDesc().equals(unzipTypeKey)) {
                type = unzipType;
                break;
            }
        }
        return decompressToJson(stream, type);
    }

}
