/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.inter;

public interface IAutoPageSpeed {

}
