/*
 * Static, stateless helpers for camera capture. They pick a preview size, turn an ID-card quality
 * failure into a user prompt, encode a Bitmap as JPEG and read bundled model files into memory.
 * Preview ordering is delegated to PreviewSizeComparator. Both model loaders share one chunked
 * read loop over a raw resource located through ResourceUtil.
 */
package com.melrafen.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class ImageUtils {

    public static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, int w, int h) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Sorts the camera's own list in place so the size closest to the w:h aspect ratio comes
        // first; an empty list makes get(0) throw.
        Collections.sort(sizes, new PreviewSizeComparator(w,h));
        return sizes.get(0);
    }
    public static String getQualityFailedMessage(IDCardQualityResult.IDCardFailedType qualityFailedType,IDCardAttr.IDCardSide idCardSide){
        String message = null;
        // Each listed failure type maps to a fixed prompt; any other type leaves the result null.
        switch (qualityFailedType){
            case QUALITY_FAILED_TYPE_NOIDCARD:message = "未检测到身份证";
                break;
            case QUALITY_FAILED_TYPE_BLUR:message = "模糊";
                break;
            case QUALITY_FAILED_TYPE_BRIGHTNESSTOOHIGH:message = "太亮";
                break;
            case QUALITY_FAILED_TYPE_BRIGHTNESSTOOLOW:message = "太暗";
                break;
            case QUALITY_FAILED_TYPE_OUTSIDETHEROI:message = "请将身份证摆到提示框内";
                break;
            case QUALITY_FAILED_TYPE_SIZETOOLARGE:message = "请离远些拍摄";
                break;
            case QUALITY_FAILED_TYPE_SIZETOOSMALL:message = "请靠近些拍摄";
                break;
            case QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT:message = "请调整拍摄位置，以去除光斑";
                break;
            case QUALITY_FAILED_TYPE_TILT:message = "请将身份证摆正";
                break;
            // When idCardSide is IDCARD_SIDE_BACK the prompt asks the user to turn to the back,
            // otherwise to the front.
            case QUALITY_FAILED_TYPE_WRONGSIDE:message = idCardSide== IDCardAttr.IDCardSide.IDCARD_SIDE_BACK?"请翻到反面":"请翻到正面";
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * 关闭流
     *
     * @param s 输出流
     */
    public static void closeQuietly(OutputStream s) {
        try {
            // Null streams are ignored and a failing close is swallowed, so this method never
            // throws.
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            // Do nothing
        }
    }
    /**
     * 将 Bitmap 转化成 jpg 编码的字节数组
     *
     * @param bitmap 输入的 Bitmap 位图
     * @return jpg 编码的字节数组
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        byte[] result = null;
        // Null or recycled bitmaps give null, not an empty array.
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // all encoded bytes.
            ImageUtils.closeQuietly(stream);
            result = stream.toByteArray();
        }
        return result;
    }

    /**
     * 读取活体模型数据
     *
     * @param context android 上下文
     * @return 已读取的模型数据
     */
    public static byte[] loadLivenessModel(Context context) {
        ByteArrayOutputStream dataSource = new ByteArrayOutputStream();
        byte[] tmpBuffer = new byte[1024];
        int iReadSize;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(ResourceUtil.getRawId(context, "melrafen_model_liveness"));
            // read returns -1 only at end of stream; each pass writes just iReadSize bytes, so a
            // short final chunk adds no stale bytes from tmpBuffer.
            while ((iReadSize = is.read(tmpBuffer)) != -1) {
                dataSource.write(tmpBuffer, 0, iReadSize);
            }
            dataSource.close();
        } catch (IOException e) {
            // A read error is only logged; the method then returns whatever was read so far,
            // possibly an empty array.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataSource.toByteArray();
    }
    /**
     * 读取身份证识别模型数据
     *
     * @param context android 上下文
     * @return 已读取的模型数据
     */
    public static byte[] loadIdCardModel(Context context) {
        // Same 1024-byte read loop as loadLivenessModel, over the melrafen_model_idcard raw
        // resource, with the same partial result on IOException.
        ByteArrayOutputStream dataSource = new ByteArrayOutputStream();
        byte[] tmpBuffer = new byte[1024];
        int iReadSize;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(ResourceUtil.getRawId(context, "melrafen_model_idcard"));
            while ((iReadSize = is.read(tmpBuffer)) != -1) {
                dataSource.write(tmpBuffer, 0, iReadSize);
            }
            dataSource.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataSource.toByteArray();
    }

}
