/*
 * Context for one plugin item: it keeps the host base context for package identity, cache, package
 * manager and preferences, but substitutes the plugin's ApplicationInfo copy, assets, resources,
 * class loader and files directory. An inflater given to setInflater is returned for
 * LAYOUT_INFLATER_SERVICE, so views inflated through this context use it instead of the system
 * one.
 */
package com.velralio.mobile.plugin.hr;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.utils.EPluginDepotUtil;

import java.io.File;

public class EPluginContextWrapper extends ContextWrapper {

  private ApplicationInfo pluginAppInfo;
  private EPluginItem pluginItem;
  private File pluginFilesDir;
  private LayoutInflater inflater;

  public EPluginContextWrapper(Context base, EPluginItem pluginItem) {
    super(base);
    this.pluginItem = pluginItem;
    // Starts from a copy of the host ApplicationInfo, then points sourceDir at the plugin APK,
    // dataDir at the plugin lib path and nativeLibraryDir at the plugin's own, so code reading
    // these paths sees plugin files.
    pluginAppInfo = new ApplicationInfo(super.getApplicationInfo());
    pluginAppInfo.sourceDir = pluginItem.getApkPath();
    pluginAppInfo.dataDir = pluginItem.getLibPath();
    pluginAppInfo.nativeLibraryDir = pluginItem.getPackageInfo().applicationInfo.nativeLibraryDir;
    pluginFilesDir = EPluginDepotUtil.getFilesDir(pluginItem);

  }

  @Override
  public Context getApplicationContext() {
    return super.getApplicationContext();
  }

  @Override
  public ApplicationInfo getApplicationInfo() {
    return this.pluginAppInfo;
  }

  @Override
  public AssetManager getAssets() {
    return pluginItem.getAssets();
  }

  @Override
  public File getCacheDir() {
    return super.getCacheDir();
  }

  @Override
  public ClassLoader getClassLoader() {
    return pluginItem.getLoader();
  }

  @Override
  public File getFilesDir() {
    // The directory is created on demand whenever it is missing at the time of the call.
    if (!pluginFilesDir.exists()) {
      pluginFilesDir.mkdirs();
    }
    return pluginFilesDir;
  }

  @Override
  public String getPackageCodePath() {
    return super.getPackageCodePath();
  }

  @Override
  public PackageManager getPackageManager() {
    return super.getPackageManager();
  }

  @Override
  public String getPackageName() {
    return super.getPackageName();
  }

  @Override
  public String getPackageResourcePath() {
    return super.getPackageResourcePath();
  }

  @Override
  public Resources getResources() {
    return pluginItem.getResources();
  }

  @Override
  public SharedPreferences getSharedPreferences(String name, int mode) {
    // The requested mode is ignored and the name is used unchanged, so a plugin and the host
    // asking for the same name get the same preferences file.
    return super.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  @Override
  public Resources.Theme getTheme() {
    return super.getTheme();
  }

  /**
   * The inflater (with the plugin's view factory) that this context hands out.
   */
  public void setInflater(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  @Override
  public Object getSystemService(String name) {
    // Only the inflater lookup is intercepted, and only after setInflater; before that, and for
    // every other service, the base context answers.
    if (LAYOUT_INFLATER_SERVICE.equals(name) && inflater != null) {
      return inflater;
    }
    return super.getSystemService(name);
  }

}
