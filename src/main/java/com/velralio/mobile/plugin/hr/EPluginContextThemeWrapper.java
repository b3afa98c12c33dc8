/*
 * Plugin context whose theme is created lazily from the plugin's own Resources on the first
 * getTheme call and reused afterwards, so styles resolve against plugin resource ids.
 */
package com.velralio.mobile.plugin.hr;

import android.content.Context;
import android.content.res.Resources;

import com.velralio.mobile.plugin.model.EPluginItem;

public class EPluginContextThemeWrapper extends EPluginContextWrapper {

  private Resources.Theme theme;

  @Override
  public Resources.Theme getTheme() {
    if (theme == null) {
      theme = getResources().newTheme();
    }
    return theme;
  }

  public EPluginContextThemeWrapper(Context base, EPluginItem pluginItem) {
    super(base, pluginItem);
  }

}
