package com.velralio.communication;

import com.velralio.communication.entity.ABTestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A/B test choices of plugin pages. Route applies them to the loaded page configs the next time
 * a route is chosen (chooseABTestPage), then clears isNewDataUpdataFlag.
 */
public class ABTest {
    static List<ABTestEntity> list = new ArrayList<ABTestEntity>();
    static boolean isNewDataUpdataFlag = false;

    /**
     * A later choice for the same package and page replaces the earlier one.
     */
    public static synchronized void setData(String packageName, String page, String key) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ABTestEntity entity = list.get(i);
            if (entity.packageName.equals(packageName) && entity.page.equals(page)) {
                list.remove(i);
            }
        }
        list.add(new ABTestEntity(packageName, page, key));
        isNewDataUpdataFlag = true;
    }
}
