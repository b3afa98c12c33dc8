/*
 * Turns the minimum-version list response into a map from each entry's RNPCProjectID to its RNPFID
 * and hands it to RNConfig.replaceExtras.
 */
package com.qualerel.rn.update.component;

import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.entity.obj.VersionObject;
import com.qualerel.rn.update.entity.resBody.RNMinVersionResBody;

import java.util.HashMap;
import java.util.Map;

class MinVersionCallBack extends IRequestCallback
{

    @Override
    public void onSuccess(JsonResponse result, RequestInfo requestInfo)
    {
        RNMinVersionResBody body = result.getPreParseResponseBody();
        // A null parsed body leaves RNConfig's extras as they were.
        if (body != null)
        {
            Map<String, String> extraData = new HashMap<>();
            for (VersionObject version : body.versionList)
            {
                // If a project ID appears twice, the later entry's value overwrites the earlier
                // one.
                extraData.put(version.RNPCProjectID, version.RNPFID);
            }
            RNConfig.getInstance().replaceExtras(extraData);
        }
    }
}
