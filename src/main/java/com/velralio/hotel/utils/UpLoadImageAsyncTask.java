package com.velralio.hotel.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the photos a user picked on the hotel photo page one by one (each with its type and
 * rooms in the request header), shows "n/total" in the progress view, and reports
 * {isSuccess, ReasonDes} when done. The page's trailing "add" entry (type ending in "-2") is skipped.
 */
public class UpLoadImageAsyncTask extends AsyncTask<JSONObject, Integer, JSONObject> {

    public interface UpLoadStateListener {
        void onUploadStart();

        void onUploadFinished(JSONObject response);
    }

    private final Activity activity;
    private final List<HotelUploadImageEntity> images = new ArrayList<HotelUploadImageEntity>();
    private final TextView progressView;
    private final UpLoadStateListener listener;
    private volatile boolean canceled;

    public UpLoadImageAsyncTask(Activity activity, List<HotelUploadImageEntity> imageEntities, TextView progressView,
                                UpLoadStateListener listener) {
        this.activity = activity;
        this.progressView = progressView;
        this.listener = listener;
        for (HotelUploadImageEntity entity : imageEntities) {
            if (entity != null && entity.getUrl() != null
                    && (entity.getTypeId() == null || !entity.getTypeId().endsWith("-2"))) {
                images.add(entity);
            }
        }
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onUploadStart();
        }
    }

    @Override
    protected JSONObject doInBackground(JSONObject... params) {
        JSONObject result = new JSONObject();
        result.put("isSuccess", false);
        String url = AppConstants.HOTEL_SERVER_URL + "hotelCommentImg";
        try {
            for (int i = 0; i < images.size(); i++) {
                if (canceled) {
                    result.put("ReasonDes", "上传已取消");
                    return result;
                }
                HotelUploadImageEntity image = images.get(i);
                JSONObject header = new JSONObject();
                if (params.length > 0 && params[0] != null) {
                    header.putAll(params[0]);
                }
                header.put("TypeId", image.getTypeId());
                header.put("TypeName", image.getTypeName());
                header.put("RoomIds", image.getRoomIds());
                String path = image.getUrl().startsWith("file://") ? image.getUrl().substring("file://".length()) : image.getUrl();
                if (!UploadUtil.getInstance().upload(path, url, header)) {
                    result.put("ReasonDes", "上传失败");
                    return result;
                }
                publishProgress(i + 1, images.size());
            }
        } catch (Exception e) {
            result.put("ReasonDes", "上传中的IO异常");
            return result;
        }
        result.put("isSuccess", true);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressView != null && !activity.isFinishing()) {
            progressView.setText(values[0] + "/" + values[1]);
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (!canceled && listener != null) {
            listener.onUploadFinished(result);
        }
    }
}
