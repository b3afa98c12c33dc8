/*
 * City data bean whose setters write straight into fields inherited from its parent bean.
 */
package com.velralio.lib.ui.view.destination.bean;

import com.velralio.lib.ui.view.destination.ICityInfo;

/**
 * Text storage and type 100004 come from NormalStyleBean.
 */
public class BaseCityInfo extends NormalStyleBean implements ICityInfo {
    /**
     * Overwrites the inherited text field, because no separate city field exists.
     */
    public void setCity(String city) {
        this.text = city;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public void setType(int type) {
        this.type = type;

    }
}
