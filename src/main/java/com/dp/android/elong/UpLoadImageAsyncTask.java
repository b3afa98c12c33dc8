/*
 * Uploads the image paths held in the shared Bimp lists to one of two server endpoints, chosen by
 * pageName, and reports one success flag. The callback gets onStart before the background work and
 * onResult with that flag afterwards. Uploads run in list order and stop at the first failure.
 */
package com.dp.android.elong;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.velralio.utils.Bimp;
import com.velralio.utils.UploadUtil;

public class UpLoadImageAsyncTask extends AsyncTask<JSONObject, Void, Boolean> {

    private String pageName;
    private UpLoadImageAsynTaskCallBack callback;

    @Override
    protected Boolean doInBackground(JSONObject... params) {
        boolean isSuccess = false;
        String requsetUrl = "";
        String filePath = "";
        int count = 0;
        // On the complaint page, fileIdList is emptied first and cdrr supplies the paths.
        // isAlreadyUpload is indexed like cdrr and lets a rerun skip images that were already
        // sent.
        if ("CustomerServiceComplaintFillinActivity".equals(pageName)) {
            Bimp.fileIdList.clear();
            count = Bimp.cdrr.size();
            requsetUrl = AppConstants.COMPLAINT_SERVER_URL + "uploadComplaintPic";

        } else {
            //酒店点评
            count = Bimp.drr.size();
            filePath = Bimp.drr.get(0);
            requsetUrl = AppConstants.HOTEL_SERVER_URL + "hotelCommentImg";
        }

        try {
            UploadUtil uploadUtil = UploadUtil.getInstance();
            int i = 0;
            // The body runs once before count is checked. Example: count 3 and the second upload
            // fails, so i becomes 2, the loop ends, false is returned and the third image is never
            // tried.
            do {
                if ("CustomerServiceComplaintFillinActivity".equals(pageName)) {
                    filePath = Bimp.cdrr.get(i);
                    if (!Bimp.isAlreadyUpload.get(i)) {
                        isSuccess = uploadUtil.uploadForActivity(filePath, requsetUrl, params[0], "CustomerServiceComplaintFillinActivity");
                        Bimp.isAlreadyUpload.set(i, isSuccess);
                    } else {
                        isSuccess = true;
                    }
                } else {
                    filePath = Bimp.drr.get(i);
                    isSuccess = uploadUtil.upload(filePath, requsetUrl, params[0]);
                }
                i++;
            } while (isSuccess && i < count);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        callback.onResult(result);
        super.onPostExecute(result);
    }

    public interface UpLoadImageAsynTaskCallBack {
        public void onStart();

        public void onResult(boolean result);
    }
}
