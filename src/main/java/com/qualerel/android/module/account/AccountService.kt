/*
 * Marker interface with no members, implemented by account services such as ThirdAccountService.
 */
package com.qualerel.android.module.account

interface AccountService
