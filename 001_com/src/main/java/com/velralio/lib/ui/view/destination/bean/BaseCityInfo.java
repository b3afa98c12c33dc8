package com.velralio.lib.ui.view.destination.bean;

import com.velralio.lib.ui.view.destination.ICityInfo;

/**
 * Text storage and type 100004 come from NormalStyleBean.
 */
public class BaseCityInfo extends NormalStyleBean implements ICityInfo {
    public void setTitle(String title) {

    }

    public void setType(int type) {

    }
}
