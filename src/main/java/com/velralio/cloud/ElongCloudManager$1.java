/*
 * StartDownloadListener whose two callbacks, download result and run-status change, both do
 * nothing.
 */
package com.velralio.cloud;

import com.velralio.cloud.listener.StartDownloadListener;

class ElongCloudManager$1
  implements StartDownloadListener
{
  @Override
  public void onDownloadResult(String uid, String token, boolean finish) {

  }

  @Override
  public void onRunStatusChanged(int runStatus) {

  }
}
