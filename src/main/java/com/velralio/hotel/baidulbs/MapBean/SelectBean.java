/*
 * Holds two independent flags for one list row, selected and highlighted, which the POI adapters
 * read when binding a row to pick its styling.
 */
package com.velralio.hotel.baidulbs.MapBean;

public class SelectBean {
    private boolean selected;    // 是否被选中
    private boolean highlighted;

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
