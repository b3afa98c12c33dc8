/*
 * Predicate callback: accept returns true for objects that satisfy the condition.
 */
package com.velralio.hotel.interfaces;

public interface CollectionFilter {
    /**
     * 满足条件的true
     */
    public boolean accept(Object mObject);

}
