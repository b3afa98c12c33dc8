package com.qualerel.widget.filter;

/**
 * 切换器的接口<br>
 */
public interface ISwitcher
{
}
