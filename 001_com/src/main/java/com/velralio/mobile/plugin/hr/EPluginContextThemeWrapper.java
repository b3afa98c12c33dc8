package com.velralio.mobile.plugin.hr;

import android.content.res.Resources;

public class EPluginContextThemeWrapper extends EPluginContextWrapper {

  private Resources.Theme theme;

  @Override
  public Resources.Theme getTheme() {
    // Created lazily from this context's resources and reused on every later call.
    if (theme == null) {
      theme = getResources().newTheme();
    }
    return theme;
  }

  protected EPluginContextThemeWrapper() {
    super(null, null);
  }

}
