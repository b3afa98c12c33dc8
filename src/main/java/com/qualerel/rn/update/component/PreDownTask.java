/*
 * Runs the local side of the pre-download on rnUpdate: it clears packages built under an older
 * configuration, prunes old common packages and runs the local project update, then starts the
 * network pre-download.
 */
package com.qualerel.rn.update.component;

import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.entity.obj.DownType;

class PreDownTask implements Runnable
{
    PreDownManager manager;

    @Override
    public void run()
    {
        // Config-change cleanup runs first, so cleanOldPackages and the update see the directory
        // as it is after any deletion.
        manager.clearOnConfigChange();

        manager.cleanOldPackages();


        // Both outcomes of the local update lead to startPreDownload, so a local failure does not
        // stop the network pre-download.
        if (!manager.rnUpdate.updateProject(RNConfig.getInstance().getContext(), new IUpdateCallBack()
        {
            @Override
            public void onStateChanged(StateType stateType, DownType downType)
            {
            }

            @Override
            public void onDownloaded(DownType downType)
            {
                manager.startPreDownload();
            }

            @Override
            public void onError(ErrType type, DownType downType, Exception exception, Object result)
            {
                manager.startPreDownload();
            }
        }, manager.PROJECTNAME))
        {
            // 未进行本地更新时，直接开始预下载
            manager.startPreDownload();
        }
    }
}
