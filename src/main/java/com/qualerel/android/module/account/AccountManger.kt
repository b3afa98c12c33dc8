/*
 * Activity extension taking a service name and a type T, returning null for every call.
 */
package com.qualerel.android.module.account

import android.app.Activity

inline fun <reified T : AccountService> Activity.getAccountService(name: String): T? {
    return null
}
