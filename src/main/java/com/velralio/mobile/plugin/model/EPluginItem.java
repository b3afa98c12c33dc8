/*
 * Holds one plugin's metadata and runtime handles: its parsed PackageInfo, file paths, the
 * activity, service and receiver entries resolved for it, and the loader, application, assets,
 * resources and context set from outside. setPackageInfo must come before addActivityInfo, because
 * it replaces the activity map and drops entries added earlier. getPackageName, toString and the
 * find methods all read packageInfo, so they need it set first. Two items are equal only by
 * itemId.
 */
package com.velralio.mobile.plugin.model;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.velralio.mobile.plugin.hr.EPluginContextWrapper;
import com.velralio.mobile.plugin.hr.EPluginLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPluginItem {

	private String itemId;

	private PackageInfo packageInfo;

	/**
	 * Starts false and changes only through setInitialized.
	 */
	private boolean initialized = false;

	private String libPath;

	private String iconPath;

	private String themePath;

	private String entryName;

	private String displayName;

	private String dexPath;

	private String apkPath;

	/**
	 * Stays null until the first addServiceInfo call, so getServiceInfos returns null for a plugin
	 * with no services added.
	 */
	private List<ResolveInfo> serviceInfos;

	private List<ResolveInfo> receiverInfos;

	private ResolveInfo launcherInfo;

	/**
	 * Keyed by activity class name, so adding a second entry with the same name replaces the
	 * first.
	 */
	private Map<String, ResolveInfo> activityMap;

	/**
	 * These transient fields are skipped by Java serialization, while contextWrapper is not.
	 */
	private transient EPluginLoader loader;

	private transient Application application;

	private transient AssetManager assets;

	private transient Resources resources;

	private EPluginContextWrapper contextWrapper;

	public EPluginItem() {
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (EPluginItem.class != object.getClass())
			return false;
		EPluginItem other = (EPluginItem) object;
		// A null itemId makes this item unequal to every other instance, even one whose itemId is
		// also null. This matches hashCode, which falls back to the identity hash.
		if (itemId == null) {
			return false;
		} else if (!itemId.equals(other.itemId))
			return false;
		return true;
	}

	public String getApkPath() {
		return apkPath;
	}

	public ResolveInfo getLauncherInfo() {
		return launcherInfo;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	@Override
	public int hashCode() {
		// Equal items share an itemId, so hashing the id keeps them in the same hash bucket.
		return itemId == null ? super.hashCode() : itemId.hashCode();
	}

	public String getPackageName() {
		// Throws NullPointerException until setPackageInfo has supplied a value.
		return packageInfo.packageName;
	}

	public String getLibPath() {
		return libPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getThemePath() {
		return themePath;
	}

	public String getEntryName() {
		return entryName;
	}

	public List<ResolveInfo> getServiceInfos() {
		return serviceInfos;
	}

	public Resources getResources() {
		return resources;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public String toString() {
		// Goes through getPackageName, so it needs packageInfo to be set.
		return super.toString() + "[ id=" + itemId + ", pkg=" + getPackageName() + " ]";
	}

	/**
	 * Scans the manifest's declared activities by exact class name instead of reading activityMap.
	 * It returns null when none are declared or none match.
	 */
	public ActivityInfo findActivity(String className) {
		if (packageInfo.activities == null)
			return null;
		for (ActivityInfo activityInfo : packageInfo.activities) {
			if (activityInfo.name.equals(className))
				return activityInfo;
		}
		return null;
	}

	public void setDexPath(String dexPath) {
		this.dexPath = dexPath;
	}

	public String getDexPath() {
		return dexPath;
	}

	public void setLibPath(String libPath) {
		this.libPath = libPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setThemePath(String themePath) {
		this.themePath = themePath;
	}

	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void addServiceInfo(ResolveInfo resolveInfo) {
		if (serviceInfos == null) {
			serviceInfos = new ArrayList<ResolveInfo>();
		}
		serviceInfos.add(resolveInfo);
	}

	public void addReceiverInfo(ResolveInfo resolveInfo) {
		if (receiverInfos == null) {
			receiverInfos = new ArrayList<ResolveInfo>();
		}
		receiverInfos.add(resolveInfo);
	}

	public void addActivityInfo(ResolveInfo resolveInfo) {
		if (activityMap == null) {
			activityMap = new HashMap<String, ResolveInfo>();
		}
		// The map is created lazily here only if setPackageInfo has not run; a later
		// setPackageInfo call will discard it.
		activityMap.put(resolveInfo.activityInfo.name, resolveInfo);
		// the first activity declaring MAIN/LAUNCHER becomes the plugin's entry activity
		if (launcherInfo == null) {
			IntentFilter filter = resolveInfo.filter;
			// Both tests run on the same filter. An entry with MAIN but no LAUNCHER, or LAUNCHER
			// on a filter without MAIN, is stored in the map but does not become launcherInfo.
			if (filter != null && filter.hasAction(Intent.ACTION_MAIN) && resolveInfo.filter.hasCategory(Intent.CATEGORY_LAUNCHER)) {
				launcherInfo = resolveInfo;
			}
		}
	}

	public Application getApplication() {
		return application;
	}

	public AssetManager getAssets() {
		return assets;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
		// Sizing from activities.length requires the activities array to be non-null, or a
		// NullPointerException follows.
		this.activityMap = new HashMap<String, ResolveInfo>(packageInfo.activities.length);
	}

	public void setLoader(EPluginLoader loader) {
		this.loader = loader;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void setAssets(AssetManager assets) {
		this.assets = assets;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public ServiceInfo findService(String serviceName) {
		// Same linear exact-name scan as findActivity, over the manifest's services array.
		ServiceInfo[] serviceInfos = packageInfo.services;
		if (serviceInfos == null)
			return null;
		for (ServiceInfo serviceInfo : serviceInfos) {
			if (serviceInfo.name.equals(serviceName))
				return serviceInfo;
		}
		return null;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public ActivityInfo findReceiver(String receiverName) {
		// Receivers are held as ActivityInfo in PackageInfo, so this returns that type.
		ActivityInfo[] activityInfos = packageInfo.receivers;
		if (activityInfos == null)
			return null;
		for (ActivityInfo activityInfo : activityInfos) {
			if (activityInfo.name.equals(receiverName))
				return activityInfo;
		}
		return null;
	}

	public EPluginLoader getLoader() {
		return loader;
	}

	/**
	 * Returns the same object as getLoader.
	 */
	public EPluginLoader getClassLoader() {
		return loader;
	}

	public EPluginContextWrapper getPluginContext() {
		return contextWrapper;
	}

	public List<ResolveInfo> getReceivers() {
		return receiverInfos;
	}

	/** The folder the plugin's apk was installed to. */
	public File getPluginDir() {
		// File.getParentFile gives null for a bare name with no directory, so "plugin.apk" yields
		// null. A null apkPath throws NullPointerException.
		return new File(apkPath).getParentFile();
	}

	public EPluginContextWrapper getContextWrapper() {
		return contextWrapper;
	}

	public void setContextWrapper(EPluginContextWrapper contextWrapper) {
		this.contextWrapper = contextWrapper;
	}

	public void setLayoutInflaterFactory(LayoutInflater.Factory wrapper) {
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

}
