/*
 * Response callback that logs the reply and, when its JSON has IsError set to false, raises the
 * shared messageRequestSucceeded flag in AppConstants.
 */
package com.velralio.activity.others;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.response.BaseResponse;

class TabHomeActivity$17 extends ElongReponseCallBack
{
  @Override
  public void onError(String message)
  {
    LogUtil.logInfo("message error " + message);
  }

  @Override
  public void onSuccess(BaseResponse responseData)
  {
    LogUtil.logInfo("message" + responseData.getRespContent());
    JSONObject object = (JSONObject)JSON.parse(responseData.getRespContent());
    if (object != null)
    {
      Boolean isError = object.getBoolean("IsError");
      // A missing IsError leaves the flag unchanged, and nothing here sets it back to false.
      if ((isError != null) && (!isError.booleanValue()))
        AppConstants.messageRequestSucceeded = true;
    }
  }
}
