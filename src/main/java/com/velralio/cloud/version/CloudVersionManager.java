/*
 * Keeps one shared instance that updates a plugin's saved record after its download finishes,
 * using the cloud info for its order.
 */
package com.velralio.cloud.version;

import android.content.Context;

import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.db.dao.PluginDAO;
import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.entity.PluginInfo;

public class CloudVersionManager {
    static ElongCloudManager cloudManager;
    private static CloudVersionManager instance = null;
    private static Context context;
    private static PluginDAO pluginDao;

    private CloudVersionManager() {
    }

    /**
     * Context is captured only on the first call and cloudManager only while unset. pluginDao is
     * re-chosen on every call: the shared ElongCloudManager DAO when present, otherwise a new one
     * on the stored context.
     */
    public static CloudVersionManager getInstance(Context context, ElongCloudManager cloudManager) {
        if (instance == null) {
            instance = new CloudVersionManager();
            CloudVersionManager.context = context;
        }
        if (null != ElongCloudManager.pluginDao) {
            pluginDao = ElongCloudManager.pluginDao;
        } else {
            pluginDao = new PluginDAO(CloudVersionManager.context);
        }
        if (null == CloudVersionManager.cloudManager) {
            CloudVersionManager.cloudManager = cloudManager;
        }

        return instance;
    }

    public void updatePlugin(String result, String pluginName) {
        // Expects a saved record for pluginName. When cloud info for its order id exists, the
        // version bounds, MD5 and data version are copied from it. The path becomes result, the
        // update flag and URL are cleared, and the order id is reset to 0 before saving.
        PluginInfo info = pluginDao.findByName(pluginName);
        //更新数据
        CloudInfo downloadPlugin = ElongCloudManager.getInstance(context).getCloudInfo(info.getOrderId());
        if (downloadPlugin != null) {
            info.setMinVersion(downloadPlugin.getAppMinVersion());
            info.setMaxVersion(downloadPlugin.getAppMaxVersion());
            info.setMd5(downloadPlugin.getActionParam().getMd5());
            info.setVersion(downloadPlugin.getActionParam().getDataVersion());
        }
        info.setPath(result);
        info.setIsNeedUpdate(false);
        info.setUpdateUrl(null);
        info.setOrderId(0);

        pluginDao.save(info);

    }
}
