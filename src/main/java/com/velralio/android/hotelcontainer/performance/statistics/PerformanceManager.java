/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.velralio.android.hotelcontainer.performance.statistics;

public class PerformanceManager {

}
