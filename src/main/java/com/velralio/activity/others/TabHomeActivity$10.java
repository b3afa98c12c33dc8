/*
 * Dialog button listener that dials the service number from the tel string resource through the
 * activity.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;

class TabHomeActivity$10
  implements DialogInterface.OnClickListener
{
  TabHomeActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Internal builds skip the call.
    if (!IConfig.isInternalBuild())
      Utils.callServerPhone(this.activity, this.activity.getString(R.string.tel));
  }
}
