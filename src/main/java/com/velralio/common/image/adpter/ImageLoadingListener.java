package com.velralio.common.image.adpter;

import com.velralio.common.image.interfaces.ImageLoadingCallBack;

public abstract class ImageLoadingListener implements ImageLoadingCallBack {

    public abstract void onLoadingFailed(String imageUri);

    public abstract void onLoadingComplete(String imageUri);

    @Override
    public void onLoadingStart(String url) {
    }

    @Override
    public void onLoadingError(String url) {
        onLoadingFailed(url);
    }

    @Override
    public void onLoadingSuccess(Object target) {
        if (target instanceof String) {
            onLoadingComplete((String) target);
        }
    }
}
