/*
 * A single-method callback contract that delivers a share result as three strings.
 */
package com.dp.android.elong.wxapi;

public interface HongBaoShareListener {
    void onShareResult(String showFlag, String content, String certificate);
}
