package com.android.te.proxy.impl.entity;

/**
 * 项目唯一标识
 */
public class ProjectTag {
}
