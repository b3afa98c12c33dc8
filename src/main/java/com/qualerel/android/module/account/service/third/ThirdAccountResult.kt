/*
 * Result of a third-party account operation, which exposes only a text summary.
 */
package com.qualerel.android.module.account.service.third

interface ThirdAccountResult {
    val summary: String
}
