/*
 * Binding service whose bindModule takes a module name and a callback receiving
 * Result<ThirdAccountResult>.
 */
package com.qualerel.android.module.account.service.third

import kotlin.Result

class ThirdBindingService : ThirdAccountService<String>() {
    fun bindModule(moduleName: String, callback: (Result<ThirdAccountResult>) -> Unit) {

    }
}
