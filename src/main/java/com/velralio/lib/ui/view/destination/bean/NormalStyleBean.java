/*
 * Plain list entry whose text can be set; title and type are protected so subclasses can assign
 * them, and type defaults to a code different from the three block beans.
 */
package com.velralio.lib.ui.view.destination.bean;

import com.velralio.lib.ui.view.destination.ICityInfo;

public class NormalStyleBean implements ICityInfo {
    /**
     * No setter exists here, so the title stays null unless a subclass assigns it.
     */
    protected String title;
    protected String text;
    protected int type = 100004;

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getType() {
        return type;
    }
}
