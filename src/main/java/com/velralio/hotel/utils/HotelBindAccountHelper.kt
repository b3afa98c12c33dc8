/*
 * Starts a weixin account bind through ThirdBindingService and turns the outcome into an
 * in-process broadcast. In bindWeiXin's callback, the result is logged and a wx_payscore_result
 * intent is sent through LocalBroadcastManager. The intent carries errCode 0 on success or -1 on
 * failure, so receivers elsewhere in the app react without holding a reference to this helper.
 */
package com.velralio.hotel.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.qualerel.android.module.account.service.third.ThirdAccountException
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.module.account.service.third.ThirdBindingService

class HotelBindAccountHelper {
    companion object {
        @JvmStatic
        fun bindWeiXin(activity: Activity, service: ThirdBindingService?) {
            // A null service makes the call a no-op, and nothing is logged or broadcast.
            service ?: return
            Log.i("HotelBindAccountHelper", "bind weixin")
            service.bindModule("") {
                // A kotlin.Result is either success or failure, so exactly one of this block and
                // the failure block below runs per callback.
                if (it.isSuccess) {
                    Log.i("HotelBindAccountHelper", "successful:${it.getOrNull()?.summary}")
                    val intent = Intent("wx_payscore_result")
                    intent.putExtra("errCode", 0)
                    intent.putExtra("openId", "")
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
                // On failure, shows the exception detail to the user and logs its code alongside
                // it.
                it.exceptionOrNull()?.let { r ->
                    val accountException = r as ThirdAccountException
                    Toast.makeText(activity, accountException.detail, 0).show()
                    Log.i(
                        "HotelBindAccountHelper",
                        "weixin bind failure code = ${accountException.code} detail = ${accountException.detail}"
                    )
                    // Uses the same action as the success path but with errCode -1, so one
                    // receiver handles both outcomes by reading that extra.
                    val intent = Intent("wx_payscore_result")
                    intent.putExtra("errCode", -1)
                    intent.putExtra("openId", "")
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
            }
        }
    }
}
