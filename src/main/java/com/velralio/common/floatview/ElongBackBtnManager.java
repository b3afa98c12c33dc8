/*
 * A lazily created singleton that saves the list of external-app back-button entries as fastjson
 * text in a preference file. It parses the list back for DeepLinkBackUtils to match against deep
 * links.
 */
package com.velralio.common.floatview;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.cloud.entity.ExternApps;

import java.util.List;

public class ElongBackBtnManager {

    /**
     * Volatile so that double-checked locking publishes a fully constructed instance.
     */
    private static volatile ElongBackBtnManager instance;

    private ElongBackBtnManager() {

    }

    public static ElongBackBtnManager getInstance(Context context) {

        if (instance == null) {
            synchronized (ElongBackBtnManager.class) {
                if (instance == null) {
                    // The context is checked only when the instance is first created; later calls
                    // accept null.
                    if (context == null) {
                        throw new NullPointerException("ElongBackBtnManager.getInstance() context is null !");
                    }
                    context = context.getApplicationContext();
                    instance = new ElongBackBtnManager();
                }
            }
        }

        return instance;
    }

    public void saveExternApps(List<ExternApps> externApps) {

        // A null or empty list is ignored, so the previously saved list is kept.
        if (externApps == null || externApps.size() <= 0) {
            return;
        }
        BasePrefUtil.putStringToFile("Extern_Apps", "Extern_Apps_link", JSON.toJSONString(externApps));
    }

    public List<ExternApps> getExternApps() {

        String str = BasePrefUtil.getStringFromFile("Extern_Apps", "Extern_Apps_link");
        // Returns null rather than an empty list when nothing is stored; callers check for null.
        if (str == null || str.equals("")) {
            return null;
        } else {
            List<ExternApps> externAppsList = JSON.parseObject(str, new TypeReference<List<ExternApps>>() {
            });
            if (externAppsList != null) {
                return externAppsList;
            }
        }
        return null;
    }
}
