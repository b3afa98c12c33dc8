/*
 * Child-first DexClassLoader for one component dex. Names containing the framework activity or
 * service base name are looked up in this dex before any parent, while every other name takes the
 * usual parent-first route.
 */
package com.velralio.mobile.plugin.hr;

import com.velralio.mobile.plugin.model.EPluginItem;

import dalvik.system.DexClassLoader;

public class EPluginActivityLoader extends DexClassLoader {

  public EPluginActivityLoader(String dexPath, String optimizedDirectory,
                               String libraryPath, ClassLoader parent, EPluginItem epluginItem) {
    super(dexPath, optimizedDirectory, libraryPath, parent);
  }

  @Override
  public Class<?> loadClass(String name, boolean resolve)
    throws ClassNotFoundException {
    if (!name.contains("com.velralio.mobile.plugin.baseactivity") && !name.contains("com.velralio.mobile.plugin.baseservice")) {
      return super.loadClass(name, resolve);
    }
    Class clazz = null;
    clazz = findLoadedClass(name);
    if (clazz == null) {
      // findClass throws ClassNotFoundException when this dex lacks the class; the parent is not
      // tried for these names.
      clazz = findClass(name);
    }

    if (resolve) {
      resolveClass(clazz);
    }
    return clazz;
  }

}
