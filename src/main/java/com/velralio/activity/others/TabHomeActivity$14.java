/*
 * Dialog listener that asks the location manager singleton for a new fix only when the positive
 * button (-1) is pressed.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;

import com.velralio.utils.BDLocationManager;

class TabHomeActivity$14
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == -1)
      BDLocationManager.getInstance().locate();
  }
}
