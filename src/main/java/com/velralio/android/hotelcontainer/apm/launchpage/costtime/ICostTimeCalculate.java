/*
 * Declares an empty interface that implementers need provide nothing for.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.costtime;

public interface ICostTimeCalculate {

}
