/*
 * Receives the startup switch response, stores it on the owning ServiceConfigUtil and caches it.
 * It then requests updated data-interface configuration when data services are listed.
 */
package com.qualerel.android.module.switchservice;

import com.qualerel.android.module.switchservice.entity.resbody.GetStartupServicesResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ListUtils;

class StartupServicesCallback extends IRequestCallback {
    ServiceConfigUtil owner;

    @Override
    public void onSuccess(JsonResponse json, RequestInfo requestInfo) {
        // Assigned before the null check, so a null body clears any earlier configuration.
        owner.startupServices = (GetStartupServicesResBody) json.getPreParseResponseBody();
        if (owner.startupServices == null) {
            return;
        }
        // 自行缓存开关接口返回的数据
        owner.saveStartConfig();
        // 以开关列表判断更新其他数据型接口
        if (!ListUtils.isEmpty(owner.startupServices.dataServices)) {
            owner.fetchDataConfig(owner.getStartServiceNames());
        }
    }

}
