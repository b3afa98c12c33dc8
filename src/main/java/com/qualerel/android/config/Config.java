/*
 * Holds app-wide settings; version is a public, non-final static string.
 */
package com.qualerel.android.config;

/**
 * 应用全局的一些配置放在这里
 */
public class Config {
	public static String version = "10.2.0";
}
