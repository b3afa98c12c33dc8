package com.dp.android.elong;

/**
 * 文本自动填充不允许输入的字符过滤器
 */
public interface TextFillFilter {
}
