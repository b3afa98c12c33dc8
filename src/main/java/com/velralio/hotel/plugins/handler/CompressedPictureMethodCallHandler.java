/*
 * Answers the "compressPicture" channel call. It decodes a down-sampled bitmap from the given file
 * path and replies with the bitmap's encoded bytes. On failure it replies with an error whose
 * details carry an IsError flag and a message naming the file.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.velralio.utils.UploadUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CompressedPictureMethodCallHandler extends HotelMethodCallHandler {

    public CompressedPictureMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity) {
        super(channel, registrar, activity);
    }

    public boolean handle(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        String method = call.method;
        int index = -1;
        // index stays -1 unless both tests pass, so any other method returns false and the plugin
        // moves on to the next handler.
        if (method.hashCode() == -821700804 && method.equals("compressPicture")) {
            index = 0;
        }
        if (index != 0) {
            return false;
        }
        if (call.hasArgument("path")) {
            String defFilePath = (String) call.argument("path");
            Bitmap bitmap;
            try {
                bitmap = UploadUtil.getInstance().decodeSampledBitmap(defFilePath);
            } catch (Exception e) {
                e.printStackTrace();
                // A decode exception and a null bitmap get the same reply: code "0", an empty
                // message and the JSON details.
                result.error("0", "", buildErrorJson("文件" + defFilePath + "压缩读取失败"));
                return true;
            }
            if (bitmap == null) {
                result.error("0", "", buildErrorJson("文件" + defFilePath + "压缩读取失败"));
                return true;
            }

            byte[] imageBytes = UploadUtil.getInstance().bitmapToBytes(bitmap);
            // Recycled before the bytes check, so the bitmap's pixels are released on both the
            // success and the failure path.
            bitmap.recycle();
            if (imageBytes == null) {
                result.error("0", "", buildErrorJson("文件" + defFilePath + "压缩读取失败"));
                return true;
            }
            result.success(imageBytes);
        }
        return true;
    }

    private JSONObject buildErrorJson(String errMsg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("IsError", true);
        jsonObject.put("ReasonDes", errMsg);
        return jsonObject;
    }
}
