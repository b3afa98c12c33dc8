/*
 * Abstract base for third-party account services, typed by T, with an overridable reset hook.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.android.module.account.AccountService

abstract class ThirdAccountService<T> : AccountService {

    companion object

    open fun reset() {
    }
}
