package com.velralio.infrastructure.entity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ordered list of entities (a group of cities, countries, filter items ...).
 */
public class Group<T> extends ArrayList<T> implements ElongTravelEntity {
    private static final long serialVersionUID = 1L;

    public Group() {
        super();
    }

    public Group(Collection<? extends T> items) {
        super(items);
    }
}
