/*
 * Adapts a framework Fragment to the permission helper: requests go through the fragment's
 * requestPermissions, rationale checks through shouldShowRequestPermissionRationale, and the
 * context is the fragment's activity, null while detached.
 */
package com.velralio.utils.permissions;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;

class FrameworkFragmentPermissionHelper extends BaseFrameworkPermissionsHelper<Fragment> {

  public FrameworkFragmentPermissionHelper(Fragment host) {
    super(host);
  }

  @SuppressLint("NewApi")
  @Override
  public void requestPermissions(int requestCode, String... perms) {
      getHost().requestPermissions(perms, requestCode);
  }

  @SuppressLint("NewApi")
  @Override
  public boolean shouldShowRationale(String perm) {
    return getHost().shouldShowRequestPermissionRationale(perm);
  }

  @Override
  public Context getContext() {
      return getHost().getActivity();
  }

}
