/*
 * Loads the skin APK stored at files/download/homeskin.apk into a separate Resources object, so
 * the app can read the skin's resources at runtime. getInstance keeps one shared instance along
 * with the Context from the first call. loadSkin must run before getResources returns anything but
 * null, and before getPackageInfo does, unless an earlier loadSkin call already set it.
 */
package com.velralio.cloud.homeskin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 插件皮肤管理
 */
public class PluginSkinManager {

	public static PluginSkinManager getInstance(Context c) {
		if (instance == null) {
			synchronized (PluginSkinManager.class) {
				if (instance == null) {
					instance = new PluginSkinManager();
					// The context is stored only when the instance is first created; contexts
					// passed on later calls are ignored.
					context = c;
				}
			}
		}
		return instance;
	}

	private Resources resources;
	private PackageInfo packageInfo;
	private static PluginSkinManager instance;
	private static Context context;

	private PluginSkinManager() {
	}

	public Resources getResources() {
		return resources;
	}

	/**
	 * Reads the archive's package info, builds an AssetManager pointed at the skin through
	 * reflection, then wraps it with the host's display metrics and configuration. If a reflective
	 * step throws, the trace is printed and the method returns, leaving resources as it was.
	 */
	public void loadSkin() {
		AssetManager assetManager = null;
		try {
			// This is the same path that SkinManager.updateSkin downloads to.
			String skinPath = context.getFilesDir().getAbsolutePath()
					+ "/download/homeskin.apk";
			DexClassLoader classLoader = new DexClassLoader(skinPath, context
					.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
					null, context.getClassLoader());
			// This returns null when the file is missing or cannot be parsed as a package.
			packageInfo = context.getPackageManager().getPackageArchiveInfo(
					skinPath, PackageManager.GET_ACTIVITIES);
			assetManager = AssetManager.class.newInstance();
			// 参数1：方法名 addAssetPath； 参数2：皮肤包的路径
			Method addAssetPath = AssetManager.class.getMethod("addAssetPath",
					String.class);
			// 执行此方法，目的是指定apk（皮肤包）来创建AssetManager
			addAssetPath.invoke(assetManager, skinPath);
		} catch (InstantiationException e) {
			e.printStackTrace();
			return;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return;
		}

		// 创建皮肤包的资源（插件资源）
		resources = new Resources(assetManager,
				context.getResources().getDisplayMetrics(),
				context.getResources().getConfiguration());
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}
}
