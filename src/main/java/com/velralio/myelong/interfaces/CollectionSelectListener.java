package com.velralio.myelong.interfaces;

import com.velralio.myelong.entity.others.CollectionCityInfo;
import com.velralio.myelong.entity.others.CollectionClassifyInfo;

/**
 * Choices made in the favourites' city and category windows.
 */
public interface CollectionSelectListener {
    void onCitySelected(CollectionCityInfo cityInfo);

    void onClassifySelected(CollectionClassifyInfo classifyInfo);

    /** A window closed; by default the same as the city window closing. */
    default void onSelectDismissed() {
        onCitySelectDismissed();
    }

    default void onCitySelectDismissed() {
    }
}
