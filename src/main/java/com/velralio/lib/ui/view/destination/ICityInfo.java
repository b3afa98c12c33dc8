/*
 * Defines the title, text and integer type code that every destination list item exposes to the
 * adapter.
 */
package com.velralio.lib.ui.view.destination;

import com.velralio.lib.ui.view.base.IRecyclerItemBean;

public interface ICityInfo extends IRecyclerItemBean {

    String getTitle();
    String getText();
    int getType();

}
