/*
 * Exception for third-party account failures, carrying a numeric code, a sub code and a text
 * detail. The companion holds named error codes. The constructor sets all three fields, and code
 * and subCode can be changed only inside this class.
 */
package com.qualerel.android.module.account.service.third

class ThirdAccountException : Exception {
    var code: Int = 0
        private set
    var subCode: Int = 0
        private set
    val detail: String?

    companion object {

        /**错误码，无权限*/
        const val ERROR_CODE_ACCESS = 0

        /**错误码，进行中*/
        const val ERROR_CODE_PROCESS = 0

        /**错误码，取消*/
        const val ERROR_CODE_CANCEL = 0

        /**错误码，请求无法匹配*/
        const val ERROR_CODE_MATCHED = 0

        /**未知错误*/
        const val ERROR_CODE_UNKNOWN = 0
    }

    /**
     * Stores the code, sub code and detail given.
     */
    constructor(code: Int, subCode: Int, detail: String) : super() {
        this.code = code
        this.subCode = subCode
        this.detail = detail
    }
}
